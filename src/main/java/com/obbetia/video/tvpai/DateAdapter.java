/*
 * Holds its own copy of the schedule dates and draws each as a centred TextView, orange when it is
 * the selected position and dark grey otherwise. Taps are only passed to the listener; the owner
 * then calls setSelectedPosition, which rebinds every row.
 */
package com.obbetia.video.tvpai;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetia.video.data.tvstation.DateResp;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of schedule dates over the programme list; the selected date is highlighted. Today is
 * the first date the server sends, and it starts selected.
 */
public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateHolder> {

    /** Told when a date is tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<DateResp.Day> dates = new ArrayList<>();
    /**
     * Index into dates; replaceDates keeps it unless it would fall past the end of the new list.
     */
    private int selectedPosition = 0;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void replaceDates(List<DateResp.Day> list) {
        dates.clear();
        dates.addAll(list);
        // Example: with position 5 selected, a new list of 3 dates resets the selection to 0; an
        // empty list also gives 0.
        if (selectedPosition >= dates.size()) {
            selectedPosition = 0;
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Needs at least one date; with an empty list get(0) throws.
     */
    public DateResp.Day getSelectedDate() {
        return dates.get(selectedPosition);
    }

    @Override
    public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 12, 24, 12);
        return new DateHolder(view);
    }

    @Override
    public void onBindViewHolder(final DateHolder holder, int position) {
        DateResp.Day day = dates.get(position);
        // A day without a week shows only its date string; otherwise week and date sit on two
        // lines.
        holder.text.setText(day.week == null ? day.date_str : day.week + "\n" + day.date_str);
        boolean selected = position == selectedPosition;
        holder.text.setTextColor(selected ? Color.rgb(0xff, 0x66, 0x33) : Color.rgb(0x33, 0x33, 0x33));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time, so the listener gets the position
                    // the row holds when tapped rather than a value captured at bind.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        final TextView text;

        DateHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
