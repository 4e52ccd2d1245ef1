/*
 * Lists the current user's own entries in a period, one row per OneselfPartake, showing the entry
 * time, a count whose number is colored red, and the codes bought. Rows reuse a holder kept in the
 * view tag. setItems replaces the data and addItems appends to it, and each then refreshes the
 * attached view.
 */
package com.obbetia.ttg.detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.ttg.data.TTGOneselfPartakeResp;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class OneselfPartakeAdapter extends BaseAdapter {
    private List<TTGOneselfPartakeResp.OneselfPartake> oneselfPartakes = new ArrayList<TTGOneselfPartakeResp.OneselfPartake>();
    private Context context;

    public OneselfPartakeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return oneselfPartakes.size();
    }

    @Override
    public Object getItem(int position) {
        return oneselfPartakes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OneselfPartakeHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ttg_oneself_partake, parent, false);
            holder = new OneselfPartakeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OneselfPartakeHolder) convertView.getTag();
        }

        TTGOneselfPartakeResp.OneselfPartake oneselfPartake = (TTGOneselfPartakeResp.OneselfPartake) getItem(position);
        holder.timeText.setText("参与时间" + oneselfPartake.order_time);
        // buildCountSpan depends on this exact shape: a five-character prefix and a two-character
        // suffix around the number.
        holder.countText.setText(buildCountSpan("参与次数：" + oneselfPartake.buy_times + "人次"));

        List<Integer> codes = oneselfPartake.buy_code;
        StringBuilder codeSb = new StringBuilder();
        codeSb.append("号码：");
        // The label and three codes go on the first line, then four codes per line, and a break is
        // added only when another code follows. With 8 codes, indices 0–2, 3–6 and 7 land on three
        // lines. A null buy_code skips the loop and leaves only the label.
        if(codes != null)
        for(int i = 0; i < codes.size(); i++) {
            codeSb.append(codes.get(i)).append("，");
            if(i == 2 && i < codes.size() - 1)
                codeSb.append("\n");
            if(i >= 6 && (i - 6) % 4 == 0 && i < codes.size() - 1)
                codeSb.append("\n");
        }

        // Drops the last character. Normally that is the trailing "，" (no line break follows the
        // last code), and the "：" when there are no codes.
        holder.numText.setText(codeSb.substring(0, codeSb.length()-1).toString());

        return convertView;
    }

    public void addItems(List<TTGOneselfPartakeResp.OneselfPartake> items) {
        // Appends for paging; a null list makes addAll throw NullPointerException.
        this.oneselfPartakes.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<TTGOneselfPartakeResp.OneselfPartake> items) {
        // Cleared first so a reload shows no stale rows.
        this.oneselfPartakes.clear();
        this.oneselfPartakes.addAll(items);
        notifyDataSetChanged();
    }

    private Spannable buildCountSpan(String text) {
        Spannable spanText = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#c02240"));
        // Colors from index 5 up to two characters before the end, which covers only the count.
        // For "参与次数：12人次" (9 characters) the span is 5 to 7, which is the "12".
        spanText.setSpan(span, 5, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    static class OneselfPartakeHolder {
        TextView timeText;
        TextView countText;
        TextView numText;

        public OneselfPartakeHolder(View itemView) {
            timeText = (TextView) itemView.findViewById(R.id.tv_ttg_partake_time_oneself);
            countText = (TextView) itemView.findViewById(R.id.tv_ttg_partake_count_oneself);
            numText = (TextView) itemView.findViewById(R.id.tv_ttg_all_partake_num_oneself);
        }
    }
}
