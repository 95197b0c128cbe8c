/*
 * Measures and places children in rows, breaking to a new row at the first child that would pass
 * the available width. onMeasure and onLayout apply the same break rule, so the rows placed match
 * the size measured. The layout-param overrides make every child carry MarginLayoutParams, which
 * both passes read.
 */
package dravilio.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new row when the next one does not fit.
 * With horizontal centre gravity each row is centred. Children's margins are honoured.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Only the horizontal part is read: centre-horizontal centres each row, and anything else
     * leaves rows at the left.
     */
    private int gravity = Gravity.LEFT;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    private int spanWidth(View child) {
        // The cast relies on checkLayoutParams and generateLayoutParams below, which give every
        // child MarginLayoutParams.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private int spanHeight(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, every child fits on a single row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int width = 0, height = 0, lineWidth = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins subtracts this view's padding and the child's margins from
            // the spec.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The lineWidth > 0 check keeps a child wider than the row from leaving an empty row;
            // it gets a row of its own instead. With maxWidth 300 and spans of 120, 120 and 120,
            // the third gives 240 + 120 = 360 > 300, so it starts row two.
            if (lineWidth > 0 && lineWidth + spanWidth(child) > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += spanWidth(child);
            lineHeight = Math.max(lineHeight, spanHeight(child));
        }
        // Adds the last row, which the loop never closes; in the example the width is max(240,
        // 120) = 240 plus padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the result within an AT_MOST or EXACTLY limit from the parent.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same available width as onMeasure, taken from the size the view was given.
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        int n = getChildCount();
        int i = 0;
        while (i < n) {
            int start = i, lineWidth = 0, lineHeight = 0;
            for (; i < n; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                // The break leaves i at the child that did not fit, so the next outer pass starts
                // its row with that child. Because lineWidth is then 0, the child always fits, and
                // the loop moves on.
                if (lineWidth > 0 && lineWidth + spanWidth(child) > maxWidth) {
                    break;
                }
                lineWidth += spanWidth(child);
                lineHeight = Math.max(lineHeight, spanHeight(child));
            }
            int x = getPaddingLeft();
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                // For example, a 240-wide row in 300 starts 30 in from the left padding.
                x += (maxWidth - lineWidth) / 2;
            }
            for (int j = start; j < i; j++) {
                View child = getChildAt(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // The child's box starts inside its left and top margins; x then moves past the
                // whole span, including the right margin.
                child.layout(x + lp.leftMargin, y + lp.topMargin,
                        x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
                x += spanWidth(child);
            }
            y += lineHeight;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type are replaced through
        // generateLayoutParams(ViewGroup.LayoutParams), so the casts above hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the layout_margin attributes of children declared in XML.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
