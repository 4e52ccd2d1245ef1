/*
 * Backs a grid of search keywords with an in-memory list of Keyword objects and draws each cell
 * from item_search_history_grid with its keyword text. setKeywords replaces the list contents and
 * clearKeywords empties it, and both notify the attached view. The list object is created once in
 * the constructor and only its contents change afterwards.
 */
package com.obbetia.video.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.video.data.Keyword;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class KeywordHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * setKeywords copies elements into this list rather than keeping the caller's list, so later
     * changes to the caller's list do not show here.
     */
    private List<Keyword> keywords;
    private int selectedPosition = 0;

    public KeywordHistoryAdapter(Context context) {
        this.context = context;
        keywords = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return getKeyword(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1; the click listeners
     * pass the clicked position straight in.
     */
    public Keyword getKeyword(int position){
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Cells are recycled: a view is inflated only when none is offered, and the ViewHolder
        // kept in its tag avoids repeating findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history_grid, null);
            viewHolder.keywordText = (TextView) convertView.findViewById(R.id.tv_keyword);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String keyword = keywords.get(position).keywords;
        viewHolder.keywordText.setText(keyword);
        return convertView;
    }

    public void setKeywords(List<Keyword> keywords) {
        // A null argument just empties the list. For example, setKeywords(null) after three
        // keywords leaves getCount() at 0 and still refreshes the view.
        if (this.keywords != null) {
            this.keywords.clear();
            if (keywords != null) {
                this.keywords.addAll(keywords);
            }
            notifyDataSetChanged();
        }
    }

    public void clearKeywords() {
        if (this.keywords != null) {
            this.keywords.clear();
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        TextView keywordText;
    }
}
