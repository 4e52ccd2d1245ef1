/*
 * Supplies rows for a ranking list. Each row shows a user's avatar, a partly masked mobile number,
 * address, gold, points, balance and today/total participation counts. The adapter keeps its own
 * list: setRankList replaces its contents and appendRankList extends it, and each calls
 * notifyDataSetChanged so the list view redraws. getView inflates a row only when no recycled view
 * is offered and caches the row's child views in a RankViewHolder tag. bindRankItem then fills
 * those views from the entry at that position.
 */
package com.obbetia.video.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.redpacket.RedpacketRankList;
import com.obbetia.video.localdata.FormatUtil;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class RedPacketRankAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<RedpacketRankList> rankList;

    public RedPacketRankAdapter(Context context) {
        this.context = context;
        // Starts empty, so getCount is 0 until a list is set. Elements are copied in with addAll,
        // so later adds or removals on the caller's list do not reach this one.
        this.rankList = new ArrayList<RedpacketRankList>();
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        View v;
        if (convertView == null) {
            holder = new RankViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.layout_red_packet_rank_item, null);

            holder.avatarView = (ImageView) v.findViewById(R.id.rank_item_avatar);
            holder.mobileView = (TextView) v.findViewById(R.id.rank_item_tv_mobile);
            holder.addressView = (TextView) v.findViewById(R.id.rank_item_tv_address);
            holder.goldView = (TextView) v.findViewById(R.id.rank_item_tv_gold);
            holder.integralView = (TextView) v.findViewById(R.id.rank_item_tv_integral);
            holder.balanceView = (TextView) v.findViewById(R.id.rank_item_tv_balance);
            holder.participateView = (TextView) v.findViewById(R.id.rank_item_tv_participate_percent);
            // The tag lets a recycled row skip the findViewById lookups, and the else branch
            // relies on every convertView having been built here with this tag.
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (RankViewHolder) v.getTag();
        }

        // Rebinds on every call, because a recycled row still shows its previous entry.
        bindRankItem(holder, rankList.get(position));
        return v;
    }

    @Override
    public void onClick(View v) {

    }

    private void bindRankItem(RankViewHolder viewHolder, RedpacketRankList rank) {
        // Loads rank.avatar into the avatar view with the options from
        // UILUtils.getMemDiscOptionForUser.
        ImageLoader.getInstance().displayImage(rank.avatar, viewHolder.avatarView, UILUtils.getMemDiscOptionForUser());
        if (!TextUtils.isEmpty(rank.mobile) && rank.mobile.length() > 8) {
            // Masks the middle four digits of an eleven-digit run, e.g. 13812345678 becomes
            // 138****5678. Values of 9 or 10 digits contain no such run and pass through
            // unchanged.
            viewHolder.mobileView.setText(rank.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            // Null, empty or values of up to eight characters are shown as they are.
            viewHolder.mobileView.setText(rank.mobile);
        }
        viewHolder.addressView.setText(rank.address);
        // Gold and balance go through FormatUtil.formatPrice, while integral and the two
        // participation counts are concatenated as they are.
        viewHolder.goldView.setText("金币：" + FormatUtil.formatPrice(rank.gold));
        viewHolder.integralView.setText("积分：" + rank.integral);
        viewHolder.balanceView.setText("余额：" + FormatUtil.formatPrice(rank.balance));
        viewHolder.participateView.setText("今/总参与次数：" + rank.today_times + "/" + rank.all_times);
    }

    /**
     * Clears first, so the rows match the given list exactly.
     */
    public void setRankList(List<RedpacketRankList> rankList) {
        this.rankList.clear();
        this.rankList.addAll(rankList);
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing rows, so rows already shown keep their positions; duplicates are not
     * filtered.
     */
    public void appendRankList(List<RedpacketRankList> rankList) {
        this.rankList.addAll(rankList);
        notifyDataSetChanged();
    }

    /**
     * 内部类，避免重复inflate出来view
     */
    private class RankViewHolder {
        /**
         * These child views are looked up once per inflated row and reused on every bind.
         */
        private ImageView avatarView;
        private TextView mobileView;
        private TextView addressView;
        private TextView goldView;
        private TextView integralView;
        private TextView balanceView;
        private TextView participateView;
    }
}
