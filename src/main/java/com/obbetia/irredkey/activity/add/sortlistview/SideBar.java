/*
 * Draws a vertical strip of "#" and A–Z and reports which letter the finger is over. A touch's y
 * position maps to an index, which is highlighted, shown in an optional overlay TextView and sent
 * to the listener, but only when it changes. Lifting the finger clears the highlight and hides the
 * overlay.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zcl.zredkey.R;

public class SideBar extends View {

    public static String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private int selectedIndex = -1;

    private OnTouchingLetterChangedListener listener;

    private TextView textView;
    private Paint paint = new Paint();

    private Context context;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewHeight = getHeight();
        int viewWidth = getWidth();
        // Integer division; for example, a height of 550 gives 20px per letter, leaving 10px
        // unused at the bottom.
        int itemPxHeight = viewHeight / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(0xFF585858);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Set on every pass because paint.reset() at the end of each letter clears all
            // settings, including the highlight.
            paint.setTextSize((int) context.getResources().getDimension(R.dimen.DIMEN_40PX));

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = viewWidth / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of each cell: with 20px cells, "#" is drawn at 20
            // and "A" at 40.
            float yPos = itemPxHeight * i + itemPxHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Scales y over the full height. For example, a height of 540 and y = 45 give 2.25,
        // truncated to 2, which is "B". Touches below the view give 27 or more and are ignored.
        final int letterIndex = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            // Every action except ACTION_UP lands here, including down, move and cancel.
            default:
                // No repeated callbacks while the finger stays on the same letter.
                if (oldChoose != letterIndex) {
                    if (letterIndex >= 0 && letterIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[letterIndex]);
                        }

                        if (textView != null) {
                            textView.setText(LETTERS[letterIndex]);
                            textView.setVisibility(VISIBLE);
                        }

                        selectedIndex = letterIndex;
                        invalidate();
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                // Resetting to -1 lets the next touch on the same letter fire again.
                selectedIndex = -1;
                invalidate();

                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }

                break;
        }
        // Always consumes the event, so the strip keeps receiving the whole gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }


    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
