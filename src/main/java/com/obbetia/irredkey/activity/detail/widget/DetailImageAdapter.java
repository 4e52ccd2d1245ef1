/*
 * Shows a list of detail images, each scaled to the full screen width with its height kept in
 * proportion to a width:height string carried by the item. Screen size is read once in the
 * constructor and reused for every row. Rows are recycled through an ImageHolder tag, and Picasso
 * fills each ImageView with a loading placeholder first. setItems copies new data in and refreshes
 * the list.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbetia.irredkey.data.DetailImageTextItem;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class DetailImageAdapter extends BaseAdapter implements
        View.OnClickListener{

    private List<DetailImageTextItem> items;
    private Context context;
    /**
     * Measured once when the adapter is built, so they do not follow later changes to the display
     * size.
     */
    private int screenWidth;
    int screenHeight;
    private class ImageHolder {
        ImageView image;
    }

    public DetailImageAdapter(Context ctx)
    {
        context = ctx;
        items = new ArrayList<DetailImageTextItem>();
        screenWidth = getScreenWidth(context);
        screenHeight = getScreenHeight(context);
    }

    public int getScreenHeight(Context context)
    {
        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        int screenHeight = mDisplayMetrics.heightPixels;
        return screenHeight;
    }

    public static int getScreenWidth(Context context)
    {
        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        int screenWidth = mDisplayMetrics.widthPixels;
        return screenWidth;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent)
    {
        ImageHolder holder = null;


        if (convertView == null)
        {
            holder = new ImageHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_detail_imgs_list, null);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.iv_desc);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ImageHolder) convertView.getTag();
        }

        DetailImageTextItem item = items.get(position);



        // The cast only works while iv_desc sits directly in a LinearLayout in the row layout.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // item.size must not be null; it is expected in the form width:height.
        String [] wh = item.size.split(":");

        int width = screenWidth;
        int height = screenHeight;
        // Without a colon the row falls back to the screen size, giving scale 1 and a row as tall
        // as the screen.
        if(wh!=null&&wh.length>1)
        {
            width = Integer.valueOf(wh[0]);
            height = Integer.valueOf(wh[1]);
        }
        // Example: screen width 1080 and size 540:300 give scale 2.0, so the row is 1080 by 600.
        float scale = (float)(screenWidth * 1.0) / width;
        llp.width = screenWidth;
        llp.height = (int) (height * scale);
        holder.image.setLayoutParams(llp);
        // A null or blank URL is turned into null, which makes Picasso show only the placeholder
        // without making a request.
        Picasso.with(context).load(item.pic_url == null || item.pic_url.trim().isEmpty() ? null : item.pic_url)
                .placeholder(R.drawable.img_bg_loading)
                .into(holder.image);
        return convertView;
    }

    @Override
    public void onClick(View v)
    {

    }

    public void setItems(List<DetailImageTextItem> data){
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }



}
