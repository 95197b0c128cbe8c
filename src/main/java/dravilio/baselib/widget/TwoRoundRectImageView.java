package dravilio.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image with only its two top corners rounded (a cover above a caption).
 */
public class TwoRoundRectImageView extends RoundRectImageView {

    public TwoRoundRectImageView(Context context) {
        super(context);
    }

    public TwoRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] radii(float r) {
        return new float[]{r, r, r, r, 0, 0, 0, 0};
    }
}
