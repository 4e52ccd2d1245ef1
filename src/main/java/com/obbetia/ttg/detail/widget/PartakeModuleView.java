/*
 * Shows the user's stake in a period on the detail page. setInfo picks between a "not
 * participated" text and a container holding the participation count and up to three bought codes.
 * The layout is inflated into this view once at construction, and later calls only toggle
 * visibility and replace text.
 */
package com.obbetia.ttg.detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.ttg.data.TTGDetailResp;
import com.zcl.zredkey.R;

/**
 * T团宝详情页面的参与模块视图（显示用户参与次数和号码）
 */
public class PartakeModuleView extends LinearLayout {
    private Context context;

    private TextView noPartakeText;
    private FrameLayout partakeContainer;
    private TextView partakeCountText;
    private TextView partakeNumText;

    public PartakeModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public PartakeModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PartakeModuleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated layout's children direct children here, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.layout_detail_partake_module, this, true);
        noPartakeText = (TextView) findViewById(R.id.tv_ttg_detail_no_partake);
        partakeContainer = (FrameLayout) findViewById(R.id.fl_ttg_detail_partake_container);
        partakeCountText = (TextView) findViewById(R.id.tv_ttg_detail_partake_count);
        partakeNumText = (TextView) findViewById(R.id.tv_ttg_detail_partake_num);
    }

    /**
     * 根据用户是否参与显示对应的视图
     * @param periodInfo
     */
    public void setInfo(TTGDetailResp.PeriodInfo periodInfo) {
        // Both conditions are needed: a positive user_status with no code list still falls to the
        // not-participated view.
        if (periodInfo.user_status > 0 && periodInfo.buy_codes != null) {
            // 如果用户已参与
            partakeContainer.setVisibility(View.VISIBLE);
            noPartakeText.setVisibility(View.GONE);
            fillPartakeInfo(periodInfo);
        } else {
            // 如果用户未参与
            noPartakeText.setVisibility(View.VISIBLE);
            partakeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 填充信息
     *
     * @param periodInfo
     */
    private void fillPartakeInfo(TTGDetailResp.PeriodInfo periodInfo) {
        // 设置参与次数
        partakeCountText.setText(highlightText("您参与了" + periodInfo.user_status + "人次"));

        // 设置号码，最多显示三个
        StringBuilder codesBuilder = new StringBuilder("号码：");
        // Caps the list at three entries. For example, five codes 11,22,33,44,55 give
        // "号码：11,22,33"; each code is followed by a comma, and the substring below drops the last
        // one.
        int limitCount = periodInfo.buy_codes.size() <= 3 ? periodInfo.buy_codes.size() : 3;
        for (int i = 0; i < limitCount; i++) {
            codesBuilder.append(periodInfo.buy_codes.get(i)).append(",");
        }
        partakeNumText.setText(codesBuilder.substring(0, codesBuilder.length() - 1)
                .toString());
    }

    private Spannable highlightText(String text) {
        Spannable htmlText = new SpannableString(text);
        // The span skips the four-character prefix and the two-character suffix, so only the count
        // is coloured. For example, user_status 12 gives "您参与了12人次", length 8, span 4 to 6.
        htmlText.setSpan(new ForegroundColorSpan(Color.parseColor("#c02240")), 4, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return htmlText;
    }
}
