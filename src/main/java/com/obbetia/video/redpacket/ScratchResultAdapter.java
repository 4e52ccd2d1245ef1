/*
 * List adapter for scratch-card results. setResults replaces the in-memory list and addResults
 * appends to it, and each is followed by a data-set change notice. getView binds each row through
 * a view holder stored in the row's tag. Every row also gets a fresh ScratchResultClickListener
 * bound to its current result, and the last row hides its divider.
 */
package com.obbetia.video.redpacket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.redpacket.ScratchResult;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class ScratchResultAdapter extends BaseAdapter {

    private List<ScratchResult> results = new ArrayList<ScratchResult>();
    /**
     * Package-visible so that ScratchResultClickListener can start activities from this context.
     */
    Context context;

    public ScratchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given entries into the adapter's own list instead of keeping the caller's list,
     * so later changes to that list are not seen until the next call.
     */
    public void setResults(List<ScratchResult> results) {
        this.results.clear();
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so rows already shown keep their positions.
     */
    public void addResults(List<ScratchResult> results) {
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScratchResultViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scratch_result_list_item, null);
            holder = new ScratchResultViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ScratchResultViewHolder)convertView.getTag();
        }
        holder.bind(results.get(position));
        // the last item has no divider below it
        if (position == results.size() - 1) {
            // Both branches are needed because a recycled row may come from the last position and
            // still have its divider hidden.
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        ScratchResult result = results.get(position);
        // A new listener is set on each call because a recycled row would otherwise keep the
        // listener, and so the result, of the row it last showed.
        convertView.setOnClickListener(new ScratchResultClickListener(ScratchResultAdapter.this, result));
        return convertView;
    }

    class ScratchResultViewHolder {
        public ImageView posterView;
        public TextView idView;
        public TextView typeView;
        public TextView contentView;
        public View dividerView;

        public void bindViews(View view) {
            posterView = (ImageView) view.findViewById(R.id.scratch_result_list_item_poster_iv);
            idView = (TextView) view.findViewById(R.id.scratch_result_list_item_id);
            typeView = (TextView) view.findViewById(R.id.scratch_result_list_item_type);
            contentView = (TextView) view.findViewById(R.id.scratch_result_list_item_content);
            dividerView = view.findViewById(R.id.scratch_result_list_item_divider);
        }

        public void bind(ScratchResult result) {
            ImageLoader.getInstance().displayImage(result.poster_url, posterView, UILUtils.getMemDiscOptionForLogo());
            idView.setText("刮奖号：" + result.ttgua_id);
            typeView.setText("类型：" + result.award_type_name);
            contentView.setText("内容：" + result.content);
        }
    }
}
