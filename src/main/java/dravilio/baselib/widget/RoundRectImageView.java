/*
 * Clips the view to a rounded rectangle of its own size before the normal image drawing, with a
 * 5dp radius; subclasses choose which corners are rounded by overriding radii.
 */
package dravilio.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image with its four corners rounded (5dp).
 */
public class RoundRectImageView extends ImageView {

    /**
     * Reused on every draw; reset below clears the previous frame's shape.
     */
    private final Path path = new Path();

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners, x and y each. */
    protected float[] radii(float r) {
        return new float[]{r, r, r, r, r, r, r, r};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = 5 * getResources().getDisplayMetrics().density;
        path.reset();
        // The rectangle covers the whole view, padding included.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii(r), Path.Direction.CW);
        // Save and restore keep the clip from applying to whatever is drawn after this view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
