/*
 * Keeps its own copy of a long video's episodes and draws each as a centred TextView with the
 * episode number, at a text size given in sp. The selected row is white on orange, the rest dark
 * grey on light grey. Taps go to the listener with the row's current position; the selection
 * changes only through setSelectedPosition, which rebinds every row.
 */
package com.obbetia.video.tvpai;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetia.video.data.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of episode buttons of a long video (one per episode, labelled with its number); one
 * episode is selected, and that is the one pushed to the TV.
 */
public class EpisodeDataAdapter extends RecyclerView.Adapter<EpisodeDataAdapter.EpisodeHolder> {

    /** Told when an episode button is tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<Video> videos = new ArrayList<>();
    private final int textSize;
    /**
     * -1 means no episode is selected; replaceVideos does not reset it.
     */
    private int selectedPosition = -1;
    private OnItemClickListener itemClickListener;

    /** textSize: the size of the episode numbers, in sp. */
    public EpisodeDataAdapter(int textSize) {
        this.textSize = textSize;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The selection index is left as it is, so after a shorter list getSelectedVideo may return
     * null or whatever episode now sits at that index.
     */
    public void replaceVideos(List<Video> list) {
        videos.clear();
        videos.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The selected episode, or null when none is selected. */
    public Video getSelectedVideo() {
        // Example: with 3 episodes, positions -1 and 3 give null and position 2 gives the third
        // episode.
        return selectedPosition >= 0 && selectedPosition < videos.size() ? videos.get(selectedPosition) : null;
    }

    /**
     * Same result as getSelectedVideo.
     */
    public Video getCurrentVideo() {
        return getSelectedVideo();
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // The unit is sp, so the numbers scale with the user's font size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setPadding(24, 12, 24, 12);
        return new EpisodeHolder(view);
    }

    @Override
    public void onBindViewHolder(final EpisodeHolder holder, int position) {
        Video video = videos.get(position);
        // The label is the video's episodes value, not the list position.
        holder.text.setText(String.valueOf(video.episodes));
        boolean selected = position == selectedPosition;
        holder.text.setTextColor(selected ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
        holder.text.setBackgroundColor(selected ? Color.rgb(0xff, 0x66, 0x33) : Color.rgb(0xe5, 0xe5, 0xe5));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class EpisodeHolder extends RecyclerView.ViewHolder {
        final TextView text;

        EpisodeHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
