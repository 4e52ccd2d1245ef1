/*
 * Shows a period title and a status badge. setPeriods formats the title through a string resource.
 * setStatus maps a status from 1 to 4 onto a label from a string array and a background drawable,
 * and hides the badge for any other value.
 */
package com.obbetia.ttg.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

public class PeriodsView extends LinearLayout {
    private TextView titleView;
    private TextView statusView;
    private Context context;


    public PeriodsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PeriodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PeriodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_periods, this, true);
        titleView = (TextView) findViewById(R.id.tv_periods);
        statusView = (TextView) findViewById(R.id.tv_periods_status);
    }

    public void setPeriods(String title, int status) {
        String format = context.getResources().getString(R.string.periods);
        // The resource is a format string whose placeholder receives the title.
        titleView.setText(String.format(format, title));
        setStatus(status);
    }

    public void setStatus(int status) {
        // The range check keeps the array index status - 1 within 0 to 3; for example, status 3
        // reads entry 2.
        if (status >= 1 && status <= 4) {
            String text = context.getResources()
                    .getStringArray(R.array.PeriodsStatus)[status - 1];

            // Statuses 1 and 2 share the in_process_of background; 3 uses already_overtime and 4
            // uses already_pulish.
            if (status != 1 && status != 2) {
                if (status == 4) {
                    statusView.setBackgroundResource(R.drawable.already_pulish);
                } else if (status == 3) {
                    statusView.setBackgroundResource(R.drawable.already_overtime);
                }
            } else {
                statusView.setBackgroundResource(R.drawable.in_process_of);
            }
            statusView.setText(text);
            // Made visible again because an earlier out-of-range status may have hidden it.
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }
}
