/*
 * Shows device problem categories in a grid with one highlighted cell, position 0 at first.
 * setProblems replaces the list and redraws. setSelectedPosition and findPositionByServiceId move
 * the highlight. The view click handler is empty, so selection changes come from callers.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.data.DeviceProblemResp;
import com.obbetia.irredkey.data.DeviceProblemResp.DeviceProblem;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备，问题等adapter
 */
public class DeviceProblemAdapter extends BaseAdapter implements OnClickListener {
    private List<DeviceProblem> problems;
    private Context context;
    /**
     * Starts at 0, so the first category stays highlighted until a caller changes it.
     */
    private int selectedPosition = 0;

    public DeviceProblemAdapter(Context context) {
        this.context = context;
        problems = new ArrayList<DeviceProblemResp.DeviceProblem>();
    }

    @Override
    public int getCount() {
        return problems.size();
    }

    @Override
    public Object getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_grid, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_device);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_device_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DeviceProblem problem = problems.get(position);
        holder.nameText.setText(problem.p_category);

        // The selected cell gets red text and the selected background. The selected icon stays
        // hidden in both branches.
        if (position == selectedPosition) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.red_c02240));
            holder.selectedIcon.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.bg_order_item_selected);

        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_black_333333));
            holder.selectedIcon.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.bg_order_item_normal);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

    private class ViewHolder {
        TextView nameText = null;
        ImageView selectedIcon = null;
    }

    public void setProblems(List<DeviceProblem> problems) {
        this.problems.clear();
        this.problems.addAll(problems);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Scans every entry and selects each match in turn, so when service_ids repeat, the last match
     * wins. Each match causes a redraw through setSelectedPosition. With no match it returns 0 and
     * leaves the selection unchanged. Example: ids [5, 7, 7] with 7 selects and returns 2; with 9
     * it returns 0 and nothing changes.
     */
    public int findPositionByServiceId(int service_id) {
        int size = problems.size();

        int position = 0;
        for (int i = 0; i < size; i++) {
            if (problems.get(i).service_id == service_id) {
                setSelectedPosition(i);
                position = i;
            }
        }

        return position;
    }

}
