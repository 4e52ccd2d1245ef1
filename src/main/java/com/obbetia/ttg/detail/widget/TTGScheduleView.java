/*
 * Shows the status of a goods period. setScheduleData stores the period info and ids, updates the
 * period header and the partake module, and then shows one of three sections by status: a sales
 * progress bar, an award countdown, or the winner with the lucky number. The countdown runs
 * through InverseTimingUtils, whose ticks go to TimeChangeListener; that listener writes into
 * luckyNumText and calls the optional OnInverseFinishListener. Two click listeners read goodsId,
 * periodId and periodInfo from this view's package-visible fields, so those fields hold the latest
 * non-null period.
 */
package com.obbetia.ttg.detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.detail.widget.CircleImageView;
import com.obbetia.ttg.data.TTGDetailResp;
import com.obbetia.ttg.data.TTGOrderResp;
import com.obbetia.ttg.util.InverseTimingUtils;
import com.obbetia.utils.android.TimeDiffUtils;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

public class TTGScheduleView extends LinearLayout {
    /**
     * Package-visible so the click and time listeners can start activities and log events with it.
     */
    Context context;
    
    private PeriodsView periodsView;
    private RelativeLayout scheduleLayout;
    private ProgressBar progressBar;
    private TextView totalText;
    private TextView deficiencyText;
    private RelativeLayout awardLayout;
    private CircleImageView avatarView;
    private TextView winnerText;
    private TextView partakeCountText;
    private TextView publishTimeText;
    private FrameLayout luckyNumLayout;
    /**
     * Shared by two states: it holds the countdown text for status 2 and the lucky code for status
     * 4.
     */
    TextView luckyNumText;
    private InverseTimingUtils timingUtils;
    private PartakeModuleView partakeModuleView;

    TTGDetailResp.PeriodInfo periodInfo; // info of current periods
    /**
     * Set together with periodInfo and read by the click listeners.
     */
    String goodsId;
    String periodId;
    
    public TTGScheduleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TTGScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TTGScheduleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }
    
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_schedule_module, this);
        periodsView = (PeriodsView) findViewById(R.id.periods_ttg_detail);
        scheduleLayout = (RelativeLayout) findViewById(R.id.fl_ttg_schedule);
        progressBar = (ProgressBar) findViewById(R.id.pb_ttg_detail_schedule);
        totalText = (TextView) findViewById(R.id.tv_ttg_detail_schedule_total);
        deficiencyText = (TextView) findViewById(R.id.tv_ttg_detail_schedule_deficiency);
        awardLayout = (RelativeLayout) findViewById(R.id.rl_win_award);
        avatarView = (CircleImageView) findViewById(R.id.civ_ttg_avatar);
        winnerText = (TextView) findViewById(R.id.tv_ttg_award_winner);
        partakeCountText = (TextView) findViewById(R.id.tv_ttg_partake_count);
        publishTimeText = (TextView) findViewById(R.id.tv_ttg_publish_time);
        luckyNumLayout = (FrameLayout) findViewById(R.id.fl_ttg_detail_schedule_lucky_num);
        luckyNumText = (TextView) findViewById(R.id.tv_ttg_detail_schedule_lucky_num);
        partakeModuleView = (PartakeModuleView) findViewById(R.id.view_partake_ttg_detail);
        bindListeners();
    }
    
    private void bindListeners() {
        // When clicked, goto compute detail
        luckyNumLayout.setOnClickListener(new ComputeDetailClickListener(this));
        // When clicked, goto partake detail
        partakeModuleView.setOnClickListener(new ParticipateClickListener(this));
    }
    
    /**
     * A null periodInfo hides the view and keeps the previous ids and info. A later non-null
     * periodInfo makes the view visible again.
     */
    public void setScheduleData(TTGDetailResp.PeriodInfo periodInfo, String goodsId, String periodId) {
        if(periodInfo != null) {
            this.goodsId = goodsId;
            this.periodId = periodId;
            this.periodInfo = periodInfo;

            // 期数改变
            periodsView.setPeriods(periodInfo.period_id, periodInfo.status);

            partakeModuleView.setInfo(periodInfo);

            // Made visible before updateStatusView runs, which may hide the whole view again for
            // an unknown status.
            this.setVisibility(View.VISIBLE);
            updateStatusView();

        } else {
            this.setVisibility(View.GONE);
        }
    }
    
    /**进度条、倒计时、中奖信息视图切换*/
    private void updateStatusView() {
        // Each branch chooses which of the three sections show. A status outside 1–4 hides the
        // view and leaves the sections as they were.
        switch (periodInfo.status) {
        case 1:
        case 3:
            // show progress
            showProgressState();
            break;
        case 2:
            // show open award countdown
            showCountdownState();
            break;
        case 4:
            // show winner info
            showWinnerState();
            break;
        default:
            // gone
            this.setVisibility(View.GONE);
            break;
        }
    }

    private void showProgressState() {
        if(periodInfo == null)
            return;

        setSectionVisibility(true, false, false);

        // Status 1 and 3 differ only in the bar drawable and in the total text's color (dark for
        // 1, grey for 3).
        if(periodInfo.status == 1) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_ttg_detail_progress));
        } else {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_ttg_detail_over_time_progress));
        }

        // Max is the total person-times and progress is the sold ones, so the bar fills as entries
        // sell. The remaining count below is their difference: 100 total and 64 sold shows 36.
        progressBar.setMax(periodInfo.total_person_times);
        progressBar.setProgress(periodInfo.sell_person_times);
        totalText.setText(buildColoredText(String.format(context.getResources().getString(R.string.ttg_channel_item_total
                ), periodInfo.total_person_times), periodInfo.status ==
                1 ? "#333333" : "#666666"));

        deficiencyText.setText(buildColoredText(String.format(context.getResources().getString(R.string.ttg_channel_item_deficiency),
                periodInfo.total_person_times - periodInfo.sell_person_times), "#c02240"));
    }

    private void showCountdownState() {
        if(periodInfo == null)
            return;

        // A tick of zero or less changes nothing and leaves the section layout untouched.
        if(periodInfo.open_award_tick > 0) {
            setSectionVisibility(false, false, true);

            // Each call stops the previous timer before creating a new one.
            stopTiming();
            timingUtils = new InverseTimingUtils();
            // count down to 15 seconds after the open award time
            if(periodInfo.open_award_tick * 1000 >= TimeDiffUtils.getRightTime()) {
                // The 15 seconds are added to periodInfo itself, not to a copy.
                periodInfo.open_award_tick += 15;
                timingUtils.inverseTime(0, periodInfo.open_award_tick * 1000, timeChangeListener);
            }
        }
    }

    private void showWinnerState() {
        // Without award_order_info, the previous sections and texts stay as they were.
        if(periodInfo == null || periodInfo.award_order_info == null)
            return;

        setSectionVisibility(false, true, true);

        TTGOrderResp.OrderItem orderItem = periodInfo.award_order_info;
        // set image to avatar view
        if(!TextUtils.isEmpty(orderItem.avatar)) {
            // With no avatar URL, the image view keeps whatever it showed before.
            Picasso.with(context).load(orderItem.avatar).placeholder(R.drawable.default_icon).into(avatarView);
        }
        // set data of winner
        winnerText.setText(String.format(context.getResources().getString(R.string.award_winner), maskPhone(orderItem.mobile)));
        partakeCountText.setText(buildColoredText(String.format(context.getResources().getString(R.string.partake_count), orderItem.buy_times), "#c02240"));
        publishTimeText.setText(String.format(context.getResources().getString(R.string.publish_time), orderItem.order_time));
        luckyNumText.setText("幸运号码 " + periodInfo.award_code);
    }

    private void setSectionVisibility(boolean scheduleVisible, boolean awardVisible,
                             boolean luckyNumVisible) {
        scheduleLayout.setVisibility(scheduleVisible ? View.VISIBLE : View.GONE);
        awardLayout.setVisibility(awardVisible ? View.VISIBLE : View.GONE);
        luckyNumLayout.setVisibility(luckyNumVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Colors from index 3 up to two characters before the end, so the formatted resource strings
     * must keep a three-character prefix and a two-character suffix around the value.
     */
    private Spannable buildColoredText(String text, String colorName) {
        Spannable spanText = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colorName));
        spanText.setSpan(span, 3, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Keeps the first three characters and everything from index 7 on, with four asterisks in
     * between: "12345678901" becomes "123****8901". Null or empty gives "", and a value shorter
     * than seven characters makes substring throw StringIndexOutOfBoundsException.
     */
    private String maskPhone(String phone) {
        return !TextUtils.isEmpty(phone) ? new StringBuffer(phone.substring(0, 3)).
                append("****").append(phone.substring(7)).toString() : "";
    }

    /**
     * Field initializers run before the constructor bodies, so this listener exists by the time
     * any timer starts.
     */
    private InverseTimingUtils.OnTimeChangeListener timeChangeListener = new TimeChangeListener(this);

    /**
     * Does nothing before the first countdown; otherwise it stops the latest timer.
     */
    public void stopTiming() {
        if(timingUtils != null)
            timingUtils.stopRun();
    }

    /**
     * Optional; TimeChangeListener checks it for null before calling it when the countdown ends.
     */
    OnInverseFinishListener finishListener;

    public void setOnInverseFinishListener(OnInverseFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface OnInverseFinishListener {
        void onInverseFinish();
    }
}
