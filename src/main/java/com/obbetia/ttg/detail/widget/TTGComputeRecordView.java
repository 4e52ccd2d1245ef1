/*
 * Builds the compute detail's record table by hand. bindRecords clears the view, then stacks a
 * table head, a header and rows for the records before, and a header and rows for the records
 * after. Each row shows the order time, that time's clock part without colons, and the buyer's
 * phone, masked when it has 11 or more characters. Rows are inflated one by one, and dividers are
 * plain views added between them.
 */
package com.obbetia.ttg.detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.ttg.data.TTGComputeDetailResp;
import com.zcl.zredkey.R;

import java.util.List;

/**
 * 计算详情界面的计算记录列表
 */
public class TTGComputeRecordView extends LinearLayout {
    /**
     * Used by every inflation; clear() sets it to null, so bindRecords must not run after clear.
     */
    private LayoutInflater inflater;
    private Context context;

    public TTGComputeRecordView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TTGComputeRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TTGComputeRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        this.setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
    }

    public void bindRecords(TTGComputeDetailResp detailResp) {
        // Clearing first lets bindRecords run again on new data without stacking a second table.
        this.removeAllViews();
        addTableHead();
        // With fewer than ten entries the header gains a highlighted note; for example, 7 entries
        // give "前十条 (不足十条)".
        CharSequence beforeRecordCountFlag = detailResp.before_info.size() >= 10 ?
                "前十条" : highlightCount("前十条 (不足十条)");
        addHeader(beforeRecordCountFlag);
        addRecordList(detailResp.before_info);
        CharSequence afterRecordCountFlag = detailResp.after_info.size() >= 10 ?
                "后十条" : highlightCount("后十条 (不足十条)");
        addHeader(afterRecordCountFlag);
        // The after list ends with a divider too, unlike the before list.
        addRecordListWithDividers(detailResp.after_info);
    }

    /**
     * 将记录列表显示在本控件中，最后一条后不加分割线
     *
     * @param list 记录
     */
    private void addRecordList(List<TTGComputeDetailResp.BuyRecordInfo> list) {
        TTGComputeDetailResp.BuyRecordInfo recordInfo;
        for (int i = 0; i < list.size(); i++) {
            recordInfo = list.get(i);
            // The last row skips its divider, so the next header follows directly.
            if (i == list.size() - 1) {
                addRecordRow(recordInfo, false);
            } else {
                addRecordRow(recordInfo, true);
            }
        }
    }

    /**
     * 将记录列表显示在本控件中，每条后都加分割线
     *
     * @param list 记录
     */
    private void addRecordListWithDividers(List<TTGComputeDetailResp.BuyRecordInfo> list) {
        TTGComputeDetailResp.BuyRecordInfo recordInfo;
        for (int i = 0; i < list.size(); i++) {
            recordInfo = list.get(i);
            addRecordRow(recordInfo, true);
        }
    }

    /**
     * 添加一条颜色分割线
     */
    private void addDivider() {
        View dividerView = new View(context);
        // The height comes from a dimension resource and is truncated to whole pixels by the int
        // cast.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)
                context.getResources().getDimension(R.dimen.image_thumbnail_spacing));
        dividerView.setLayoutParams(layoutParams);
        dividerView.setBackgroundResource(R.color.background);
        addView(dividerView);
    }

    /**
     * 设置前十条和后十条标题
     */
    private void addHeader(CharSequence title) {
        View headView = inflateAndAdd(R.layout.item_partake_record_flag);
        TextView headTextView = (TextView) headView.findViewById(R.id.tv_flag_item_compute_view);
        headTextView.setText(title);
    }

    /**
     * 添加记录的一行
     *
     * @param record 记录
     */
    private void addRecordRow(TTGComputeDetailResp.BuyRecordInfo record, boolean isNeedDivider) {
        View item = inflateAndAdd(R.layout.item_partake_record);
        TextView partakeTime = (TextView) item.findViewById(R.id.tv_time_partake_record);
        partakeTime.setText(record.order_time);
        TextView computeTime = (TextView) item.findViewById(R.id.tv_compute_time_partake_record);
        computeTime.setText(extractTime(record.order_time));
        TextView user = (TextView) item.findViewById(R.id.tv_user_partake_record);
        // Numbers shorter than 11 characters are shown unmasked.
        user.setText(record.mobile.length() >= 11 ? maskPhone(record.mobile) : record.mobile);
        if (isNeedDivider) addDivider();
    }

    /**
     * 添加TableHead
     */
    private void addTableHead() {
        inflateAndAdd(R.layout.item_partake_record_head);
    }

    /**
     * 封装inflate和添加
     */
    private View inflateAndAdd(int layoutResId) {
        // A null root means the layout's own root params are ignored, and addView gives each child
        // this vertical LinearLayout's defaults.
        View view = inflater.inflate(layoutResId, null, false);
        addView(view);
        return view;
    }

    /**
     * 取出时间中的时分秒部分并去掉冒号
     */
    private String extractTime(String originalTime) {
        String time = "";
        String[] timeArray = originalTime.split(" ");
        // Only a value with exactly one space yields a result. For example, "day 12:30:05" gives
        // "123005", and anything else gives an empty string.
        if (timeArray != null && timeArray.length == 2) {
            time = timeArray[1].replace(":", "");
        }
        return time;
    }

    /**
     * 高亮显示“不足十条”的提示
     */
    private Spannable highlightCount(String count) {
        Spannable htmlText = new SpannableString(count);
        // The span starts after the three-character label, so only the bracketed note is coloured.
        htmlText.setSpan(new ForegroundColorSpan(Color.parseColor("#c02240")), 3, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return htmlText;
    }

    /**
     * 隐藏手机号中间四位
     */
    private String maskPhone(String mobile) {
        String maskPhone = "";
        if (!TextUtils.isEmpty(mobile)) {
            // Same masking as the comment view: three characters, four asterisks, then everything
            // from index 7.
            StringBuffer tmpBuffer = new StringBuffer(mobile.substring(0, 3));
            tmpBuffer.append("****");
            tmpBuffer.append(mobile.substring(7));
            maskPhone = tmpBuffer.toString();
        }
        return maskPhone;
    }

    public void clear() {
        // Drops the inflater reference, so no rows can be built after this.
        inflater = null;
    }
}
