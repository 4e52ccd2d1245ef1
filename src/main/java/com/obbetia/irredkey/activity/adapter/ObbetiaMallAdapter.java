package com.obbetia.irredkey.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.bean.ObbetiaMallBean;
import com.obbetia.utils.AmountUtils;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class ObbetiaMallAdapter extends BaseAdapter {
    Context context;
    private List<ObbetiaMallBean> malls;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ObbetiaMallAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        malls = new ArrayList<ObbetiaMallBean>();
    }

    @Override
    public int getCount() {
        return malls.size(); // return the number of records
    }

    /**
     * get specified position item
     *
     * @param position position of the data source
     * @return the mall bean corresponding to the position
     */
    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * get specified position item
     *
     * @param position position of the data source
     * @return the mall bean corresponding to the position
     */
    public ObbetiaMallBean getBean(int position) {
        return malls.get(position);
    }

    public void addMalls(List<ObbetiaMallBean> addressBeans) {
        malls.addAll(addressBeans);
    }

    public void clear() {
        if (malls != null) {
            malls.clear();
        }
    }

    /**
     * Get the item id position
     *
     * @param position of the data source position of the item
     * @return current position to return value
     */
    @Override
    public long getItemId(int position) {
        return position; // return the record ID position
    }

    /**
     * get Position item view contenxt
     *
     * @param position    The data source item position
     * @param convertView item view object
     * @param parent      of the item view component GroupView
     * @return position item view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MallViewHolder mallViewHolder;
        // the first time loaded or convertView is empty
        if (convertView == null) {
            mallViewHolder = new MallViewHolder();
            convertView = inflater.inflate(
                    R.layout.activity_obbetia_mall_list_item, null);

            mallViewHolder.wrap = (RelativeLayout) convertView
                    .findViewById(R.id.rl_item_wrap);
            mallViewHolder.title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            mallViewHolder.desc = (TextView) convertView
                    .findViewById(R.id.tv_desc);
            mallViewHolder.price = (TextView) convertView
                    .findViewById(R.id.tv_price);
            mallViewHolder.image = (ImageView) convertView
                    .findViewById(R.id.iv_img);

            convertView.setTag(mallViewHolder);
        } else {
            mallViewHolder = (MallViewHolder) convertView.getTag();
        }

        ObbetiaMallBean bean = malls.get(position);
        mallViewHolder.title.setText(bean.productName);
        mallViewHolder.desc.setText(bean.productDesc);
        String price = String.format(context.getString(R.string.skyworthmall_price_desc), AmountUtils.changeF2Y(bean.productPrice));
        mallViewHolder.price.setText(price);

        if (!TextUtils.isEmpty(bean.productImgUrl)) {
            imageLoader.displayImage(bean.productImgUrl, mallViewHolder.image, UILUtils.getMemDiscOption());
        } else {
            mallViewHolder.image.setImageResource(R.drawable.store_icon_head);
        }

        mallViewHolder.wrap.setTag(bean);
        mallViewHolder.wrap.setOnClickListener(new MallItemClickListener(this));

        return convertView;
    }

    private class MallViewHolder {
        TextView title;
        TextView desc;
        TextView price;
        ImageView image;
        RelativeLayout wrap;
    }
}
