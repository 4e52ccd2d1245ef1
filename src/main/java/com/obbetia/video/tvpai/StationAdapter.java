/*
 * Backs the station list of the TV station wall with an in-memory list of Station rows and one
 * selected index. The list is either replaced, for a refresh, or appended, for a further page.
 * Each change, including a new selection, calls notifyDataSetChanged so visible rows rebind. Rows
 * are inflated once and recycled through a ViewHolder tag, and bindData colours the selected row
 * differently from the rest.
 */
package com.obbetia.video.tvpai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.video.data.tvstation.Station;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class StationAdapter extends BaseAdapter
{
    private Context context;

    /**
     * Owned by the adapter: replaceStations and appendStations copy elements in rather than
     * keeping the caller's list.
     */
    private List<Station> stations = new ArrayList<Station>();

    /**
     * Starts at 0, so the first row is highlighted as soon as data arrives; it is not reset when
     * the list is replaced.
     */
    private int selectedIndex = 0;

    public StationAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Clears first, so a replace shows only the new page; a null argument makes addAll throw after
     * the old rows are already gone.
     */
    public void replaceStations(List<Station> stations)
    {
        this.stations.clear();
        this.stations.addAll(stations);
        notifyDataSetChanged();
    }

    public void appendStations(List<Station> stations)
    {
        this.stations.addAll(stations);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index)
    {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when selectedIndex is out of range, e.g. index 0 while the
     * list is still empty.
     */
    public Station getSelectedStation()
    {
        Station selectedStation = null;
        try
        {
            selectedStation = this.stations.get(selectedIndex);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return selectedStation;
    }

    @Override
    public int getCount()
    {
        return stations.size();
    }

    @Override
    public Object getItem(int position)
    {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position is the id, so ids shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            // Inflated with a null parent, so the item root's layout params are not applied from a
            // parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_station_wall_list_item, null);
            holder = new ViewHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so every visible row is re-coloured against the
        // current selectedIndex.
        holder.bindData(stations.get(position), position);
        return convertView;
    }

    class ViewHolder
    {
        public TextView tvName;

        public void initViews(View v)
        {
            tvName = (TextView) v.findViewById(R.id.tv_station_wall_list_item_tvname);
        }

        public void bindData(Station station, int position)
        {
            tvName.setText(station.tvst_name);
            // selectedIndex is read from the outer adapter at bind time, which is why
            // setSelectedIndex must notify for the highlight to move.
            if (selectedIndex == position)
            {
                tvName.setTextColor(context.getResources().getColor(R.color.main));
                tvName.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            else
            {
                tvName.setTextColor(context.getResources().getColor(R.color.text_black_333333));
                tvName.setBackgroundColor(context.getResources().getColor(R.color.color_e5e5e5));
            }
        }
    }
}
