/*
 * An ImageSpan that centres its drawable vertically against the surrounding text. getSize reshapes
 * the line's font metrics around the middle of the drawable and reports the drawable's right edge
 * as the span width. draw places the drawable midway between the line's top and bottom.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int drawableId) {
        super(context, drawableId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rec = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rec.bottom - rec.top;

            // Example: a 40px drawable with a 32px font gives top 20-8=12 and bottom 20+8=28, so
            // the line reserves 28 above the baseline and 12 below it.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The span's advance is the right edge of the bounds, which equals the width only when the
        // bounds start at x 0.
        return rec.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Saving and restoring keeps the translation from carrying over to anything drawn later on
        // the same canvas.
        canvas.save();
        // Example: for a line from top 0 to bottom 60 with a 40px drawable, transY is
        // (60-0-40)/2+0=10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
