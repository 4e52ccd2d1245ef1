/*
 * Supplies the cells of the set-top-box key grid. Each cell is an inflated TagImageView showing
 * its key's default drawable, with a new STBKeyTouchListener for its position. Images come from
 * three parallel arrays (default, pressed and released), and key values come from keyCodes, all
 * indexed by grid position. The listener reads these back through the adapter's package-visible
 * fields, and also reaches the fragment through them to send or learn codes.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.irredkey.activity.views.TagImageView;
import com.zcl.zredkey.R;

public class STBGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * The key value for each grid position. For example, position 3 uses 14 and shows the tv_num_1
     * images. Positions 1 and 12 hold 0 and are ignored by the touch listener.
     */
    int[] keyCodes = new int[] { 25, 0, 6, 14, 15, 16, 17, 18, 19, 20, 21, 22, 0, 13, 0 };
    private int[] defaultImages = { R.drawable.popup_signal_d, R.drawable.tv_num_d, R.drawable.popup_mute_d,
            R.drawable.tv_num_1_d, R.drawable.tv_num_2_d, R.drawable.tv_num_3_d,
            R.drawable.tv_num_4_d, R.drawable.tv_num_5_d, R.drawable.tv_num_6_d,
            R.drawable.tv_num_7_d, R.drawable.tv_num_8_d, R.drawable.tv_num_9_d,
            R.drawable.tv_num_d, R.drawable.tv_num_0_d };
    private LayoutInflater inflater;
    /**
     * A single shared field that each getView call overwrites, rather than a local variable.
     */
    private ViewHolder holder;
    int[] releaseImages = { R.drawable.popup_signal_d, R.drawable.tv_num_d, R.drawable.popup_mute_d,
            R.drawable.tv_num_1_d, R.drawable.tv_num_2_d, R.drawable.tv_num_3_d,
            R.drawable.tv_num_4_d, R.drawable.tv_num_5_d, R.drawable.tv_num_6_d,
            R.drawable.tv_num_7_d, R.drawable.tv_num_8_d, R.drawable.tv_num_9_d,
            R.drawable.tv_num_d, R.drawable.tv_num_0_d };
    /**
     * Positions 1 and 12 use tv_num_d in all three arrays, so those cells look the same whether
     * pressed or not.
     */
    int[] pressedImages = { R.drawable.popup_signal_s, R.drawable.tv_num_d, R.drawable.popup_mute_s,
            R.drawable.tv_num_1_s, R.drawable.tv_num_2_s, R.drawable.tv_num_3_s,
            R.drawable.tv_num_4_s, R.drawable.tv_num_5_s, R.drawable.tv_num_6_s,
            R.drawable.tv_num_7_s, R.drawable.tv_num_8_s, R.drawable.tv_num_9_s,
            R.drawable.tv_num_d, R.drawable.tv_num_0_s };
    STBFragment fragment;

    public STBGridAdapter(Context context, STBFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows defaultImages, which gives 14 cells at positions 0 to 13. Only those
        // indexes of keyCodes and the image arrays are ever read.
        return defaultImages.length;
    }

    @Override
    public Object getItem(int position) {
        return defaultImages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item, null);

            holder = new ViewHolder();
            holder.imageView = (TagImageView) convertView.findViewById(R.id.tagimageview_item);
            holder.imageView.setTag(Integer.valueOf(position));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is set again on every bind, so a reused cell always shows the image for
        // its current position.
        holder.imageView.setBackgroundResource(defaultImages[position]);
        // A new listener is attached on every bind, so a reused cell always reports the position
        // it is now showing.
        holder.imageView.setOnTouchListener(new STBKeyTouchListener(this, position));

        return convertView;
    }

    static class ViewHolder {
        TagImageView imageView;
    }
}
