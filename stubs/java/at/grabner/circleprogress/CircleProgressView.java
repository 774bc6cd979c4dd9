// Stand-in for the Circle-Progress-View library (not served): a ring filled to its value (0..100)
// with a text in the centre.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;
    private String text = "";
    private TextMode textMode = TextMode.PERCENT;

    /**
     * In this stub attrs go only to View, and stroke, colours and text size are fixed. The library
     * reads these from its XML attributes.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(16f);
        ring.setColor(Color.parseColor("#E0E0E0"));
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(16f);
        bar.setColor(Color.parseColor("#2ECC71"));
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(40f);
        label.setColor(Color.parseColor("#212121"));
    }

    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextMode(TextMode mode) {
        textMode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ring);
        canvas.drawArc(bounds, -90f, 360f * value / 100f, false, bar);
        String centre = textMode == TextMode.TEXT ? text : textMode == TextMode.PERCENT ? (int) value + "%" : String.valueOf((int) value);
        canvas.drawText(centre, getWidth() / 2f, getHeight() / 2f - (label.descent() + label.ascent()) / 2f, label);
    }
}
