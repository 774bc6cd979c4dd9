// Stand-in for the loaderspack library (not served): a quarter arc that turns while it is shown.
package com.agrawalsuneet.loaderspack.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgressLoader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float start;

    /**
     * Here attrs go only to View, with a fixed colour and stroke. The library reads them from XML
     * attributes.
     */
    public ArcProgressLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
        paint.setColor(Color.parseColor("#2C8DF5"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, start, 90f, false, paint);
        start = (start + 12f) % 360f;
        if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
