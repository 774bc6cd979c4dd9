// Stand-in for the loading-button library (br.com.simplepass:loading-button-android, not served):
// a button that shows a loading state while its work runs.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {
    private CharSequence idleText;
    private boolean animating;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Morphs into the loading state: the label gives way to "…" and taps are ignored. */
    public void startAnimation() {
        if (animating) return;
        animating = true;
        idleText = getText();
        setText("…");
        setEnabled(false);
    }

    public void stopAnimation() {
        animating = false;
    }

    /** Back to the idle button with its label. */
    public void startMorphRevertAnimation() {
        animating = false;
        if (idleText != null) setText(idleText);
        setEnabled(true);
    }
}
