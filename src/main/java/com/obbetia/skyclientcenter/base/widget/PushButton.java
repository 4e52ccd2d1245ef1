/*
 * A full-width coloured button with an inflated icon-and-text row centred on it. It can switch to
 * a loading state that hides the row and draws three pulsing dots. A daemon Timer posts an empty
 * message to a Handler that invalidates the view, and each onDraw while loading moves the dot
 * animation one step. Clicks reach the PushButtonListener only when not loading. mBgColor holds
 * the current colour so that the pressed look and its release follow showAddVieo and showAlready.
 */
package com.obbetia.skyclientcenter.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.utils.DimensUtils;
import com.zcl.zredkey.R;

import java.util.Timer;
import java.util.TimerTask;

public class PushButton extends RelativeLayout {
    /**
     * 每次调用draw将半径增加的像素数
     * */
    private static final float PX_CHANGE_UNIT = 0.5F;
    /**
     * 初始半径
     * */
    private static final float R_DEFAULT_PX = 7;
    /**
     * 最大半径
     * */
    private static final float R_MAX_PX = 10;
    /**
     * 整个PushButton高度(背景色)
     * */
    private static final float BG_HEIGHT_PX = 80;
    /**
     * 点之间的间隔
     */

    private static final float BALL_GAP_PX = 38;
    PushButtonListener mListener;
    /**
     * Base dot radius in px, from 3.5 dp. mRChangeRange is how far, in px, a dot grows above it.
     */
    private float mDefaultR;
    private float mRChangeRange;

    private float[] mCurAdjust; // 当前位置的半径调整
    private int nCurPos = 0; // 当前动变大的位置
    private int nLastPos = 2; // 上一个变小的位置

    private Paint mPaint;
    private Context mContext;
    private View vBg;
    private int mViewWidth;
    private int mViewHeight;
    private int mScreenWidth;
    private int mScreenHeight;
    private View vContent;

    public PushButton(Context context, AttributeSet attr) {
        super(context, attr);
        // ViewGroups skip onDraw by default; without this the dots would never be drawn.
        setWillNotDraw(false);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        initView();
        // Field initialisers run before the constructor body, so timerTask and mHandler already
        // exist here.
        startTimer();

    }

    private Timer mTimer;

    private void startTimer() {
        // Daemon timer firing every 30 ms from construction on, whether or not progress is shown;
        // it is cancelled on detach and started again on the next attach.
        mTimer = new Timer(true);
        mTimer.schedule(timerTask, 0, 20 + 10);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTimer == null) {
            // A fresh task is needed because a TimerTask can be scheduled only once, and the old
            // one was tied to the cancelled Timer.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(0);
                }
            };
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Drops invalidate messages the timer queued before it was cancelled.
        mHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    private void initView() {
        mScreenWidth = DimensUtils.getDeviceWidth(mContext);
        mScreenHeight = DimensUtils.getDeviceHeight(mContext);
        mViewWidth = mScreenWidth;
        // Half of the density-scaled 80, for example 80 px at density 2.0. The dots are centred
        // vertically in this height.
        mViewHeight = (int) (getResources().getDisplayMetrics().density * BG_HEIGHT_PX / 2);
        mDefaultR = DimensUtils.dp2Px(mContext, 3.5f);
        mRChangeRange = DimensUtils.dp2Px(mContext, 1.5f);
        mCurAdjust = new float[3];
        mCurAdjust[0] = 0;
        mCurAdjust[1] = 0;
        mCurAdjust[2] = 0;
        setBackgroundColor(Color.parseColor("#3eaf5a"));
        setOnClickListener(BtnOnClickedLis);
        vBg = new View(mContext);
        LayoutParams params = new LayoutParams(mViewWidth, mViewHeight);
        vBg.setLayoutParams(params);
        addView(vBg);

        vContent = LayoutInflater.from(mContext).inflate(R.layout.view_push_button, null);
        RelativeLayout.LayoutParams f = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        f.addRule(CENTER_IN_PARENT);
        vContent.setLayoutParams(f);
        addView(vContent);
    }

    public void setListener(PushButtonListener mListener) {
        this.mListener = mListener;
    }

    boolean isProgressRunning = false;

    private int mBgColor = Color.parseColor("#3eaf5a");

    public void showProgress() {
        isProgressRunning = true;
        // INVISIBLE rather than GONE keeps the row's layout space.
        vContent.setVisibility(INVISIBLE);
    }

    public void showContent() {
        isProgressRunning = false;
        vContent.setVisibility(VISIBLE);
    }

    public void showAddVieo() {
        ImageView icon = (ImageView) vContent.findViewById(R.id.post_video_button);
        icon.setImageResource(R.drawable.add_site); // 添加此视频
        TextView tv = (TextView) vContent.findViewById(R.id.post_video_tv);
        // Stored before it is applied, so the press handling in onTouchEvent restores this colour.
        mBgColor = Color.parseColor("#3eaf5a");
        setBackgroundColor(mBgColor);
        tv.setText("添加此视频");
    }

    public void showAlready() {
        ImageView icon = (ImageView) vContent.findViewById(R.id.post_video_button);
        icon.setImageResource(R.drawable.added_icon); // 已添加应是黄色
        TextView tv = (TextView) vContent.findViewById(R.id.post_video_tv);
        mBgColor = Color.parseColor("#fab400");
        setBackgroundColor(mBgColor);
        tv.setText("已添加");
    }

    public boolean isLoading() {
        return isProgressRunning;
    }

    View.OnClickListener BtnOnClickedLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null && !isProgressRunning) {
                mListener.onPushButtonClicked();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
        case MotionEvent.ACTION_DOWN:
            // The current background colour with alpha 0x66 as the pressed look; UP and CANCEL both
            // restore it so it does not stay pressed.
            setBackgroundColor((mBgColor & 0x00ffffff) | 0x66000000);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            setBackgroundColor(mBgColor);
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isProgressRunning)
            drawProgress(canvas);

    }

    private void drawProgress(Canvas canvas) {
        // Once the growing dot reaches the full range, the pulse moves on. The old shrinking slot
        // is zeroed and the growing dot becomes the shrinking one. If dp2Px(1.5f) gives 3, a dot
        // grows in six 0.5 px steps, about 180 ms when each 30 ms tick causes one draw.
        if (mCurAdjust[nCurPos] >= mRChangeRange) {
            mCurAdjust[nLastPos] = 0;
            nextPos();
        }
        for (int i = 0; i < 3; i++) {
            // Centres the three dots on the view's middle, spaced dp2Px(19) apart: at width/2 -
            // gap, width/2 and width/2 + gap.
            int x = (mViewWidth / 2) + ((i - 1) * DimensUtils.dp2Px(mContext, BALL_GAP_PX / 2));
            int y = mViewHeight / 2;
            canvas.drawCircle(x, y, mDefaultR + mCurAdjust[i], mPaint);
        }
        if (mCurAdjust[nCurPos] < mRChangeRange)
            mCurAdjust[nCurPos] += PX_CHANGE_UNIT;
        // The previous dot shrinks at the same rate as the new one grows, so the two pulses cross
        // over.
        if (mCurAdjust[nLastPos] > 0) {
            mCurAdjust[nLastPos] -= PX_CHANGE_UNIT;
        }

    }

    private void nextPos() {
        nLastPos = nCurPos;
        // Cycles 0, 1, 2, 0, so the pulse walks from the left dot to the right one and wraps.
        if (nCurPos == 2)
            nCurPos = 0;
        else
            nCurPos++;
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    };
    /**
     * Created without a Looper, so it is bound to the thread that built the view. Messages from
     * the timer thread end up calling invalidate on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    public interface PushButtonListener {
        public void onPushButtonClicked();
    }

}
