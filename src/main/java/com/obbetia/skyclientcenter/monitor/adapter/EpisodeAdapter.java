/*
 * List adapter for episode rows. setEpisodes replaces the backing list and appends a placeholder
 * entry with index -1, which getView labels 更多 instead of a number. Selection comes from three
 * sources, a per-episode select flag, a selected URL and a selected episode index, and a row is
 * highlighted if any of them matches. Rows are inflated from item_monitor_segment, and their text
 * view is found through ViewHolderUtils.
 */
package com.obbetia.skyclientcenter.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.skyclientcenter.local.media.ViewHolderUtils;
import com.obbetia.skyclientcenter.monitor.bean.SkyVodDetailEpisode;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class EpisodeAdapter extends BaseAdapter {
    List<SkyVodDetailEpisode> episodeList;

    Context context;

    int selectedIndex = -1;

    private String selectedUrl;

    /**
     * Because the placeholder is always appended, getCount is at least one after any setEpisodes
     * call, even one given an empty list.
     */
    public void setEpisodes(List<SkyVodDetailEpisode> episodes) {
        this.episodeList.clear();
        this.episodeList.addAll(episodes);
        //添加一个假更多
        SkyVodDetailEpisode more = new SkyVodDetailEpisode();
        more.setEpisodeIndex(-1);
        more.setEpisodeEpisodeUrl("none");
        this.episodeList.add(more);
    }

    /**
     * Unlike setEpisodes, this leaves no placeholder. Neither method calls notifyDataSetChanged.
     */
    public void clear() {
        this.episodeList.clear();
    }

    public EpisodeAdapter(Context context) {
        this.episodeList = new ArrayList<>();

        this.context = context;
    }

    @Override
    public int getCount() {
        return episodeList.size();
    }

    /**
     * Returns null for positions past the end; a negative position goes to List.get, which throws.
     */
    public SkyVodDetailEpisode getEpisode(int position) {
        if (episodeList.size() <= position) {
            return null;
        } else {
            return episodeList.get(position);
        }
    }

    @Override
    public Object getItem(int position) {
        return getEpisode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_monitor_segment, null);
        }
        SkyVodDetailEpisode episode = getEpisode(position);
        TextView tvSegment = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.tvSegment);
        if (episode.getEpisodeIndex() != -1)
            tvSegment.setText(episode.getEpisodeIndex() + "");
        else
            tvSegment.setText("更多");
        // A row is highlighted if its select flag, selectedUrl, or selectedIndex matches.
        // selectedIndex is compared with the episode index, not the row position. A selectedIndex
        // of -1 matches no row, so the placeholder is not highlighted by it.
        if (episode.isSelect() || episode.getEpisodeEpisodeUrl().equals(selectedUrl) || (selectedIndex != -1 && episode.getEpisodeIndex() == selectedIndex))
            tvSegment.setSelected(true);
        else
            tvSegment.setSelected(false);
        return convertView;
    }

    /**
     * The index is an episode number matched against getEpisodeIndex, not a row position; -1 turns
     * this source off.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Here index is a row position: every select flag is cleared and only that row's flag is set.
     * An index at or past the end changes nothing.
     */
    public void selectEpisode(int index) {
        if (episodeList.size() > index) {
            for (SkyVodDetailEpisode skyVodDetailEpisode : episodeList) {
                skyVodDetailEpisode.setSelect(false);
            }
            episodeList.get(index).setSelect(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the flag on each episode whose url equals the given url, so duplicates are all
     * selected. It does not call notifyDataSetChanged.
     */
    public void setSelectedUrl(String url) {
        selectedUrl = url;
        for (SkyVodDetailEpisode skyVodDetailEpisode : episodeList) {
            skyVodDetailEpisode.setSelect(false);
            if (skyVodDetailEpisode.getEpisodeEpisodeUrl().equals(selectedUrl))
                skyVodDetailEpisode.setSelect(true);
        }
    }
}
