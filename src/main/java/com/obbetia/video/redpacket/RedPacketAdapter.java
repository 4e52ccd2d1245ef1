/*
 * List adapter for the feed of grabbed red packets. insertPacket pushes each new RedPacket to the
 * top of an in-memory list. getView renders rows through a view holder that shows the avatar, a
 * masked mobile number, the reward text and the address. Rows are recycled by storing the holder
 * in the row view's tag, so bindViews runs once per inflated row and bind runs on every display.
 */
package com.obbetia.video.redpacket;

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
import com.obbetia.video.data.redpacket.RedPacket;
import com.obbetia.video.localdata.FormatUtil;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class RedPacketAdapter extends BaseAdapter {

    private List<RedPacket> packets = new ArrayList<RedPacket>();
    private Context context;

    public RedPacketAdapter(Context context){
        this.context = context;
    }

    // newest packet goes on top, at most 10 are kept
    public void insertPacket(RedPacket packet) {
        packets.add(0, packet);
        // With 10 rows already present the insert makes 11, and removing index 10 drops the row
        // that was previously last.
        if (getCount() > 10) {
            packets.remove(10);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return packets.size();
    }

    @Override
    public Object getItem(int position) {
        return packets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever insertPacket adds a row at the top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params of the item layout's root are
            // not applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.red_packet_list_item, null);
            holder = new RedPacketViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RedPacketViewHolder)convertView.getTag();
        }
        holder.bind(packets.get(position));
        return convertView;
    }

    class RedPacketViewHolder {
        public ImageView avatarView;
        public TextView mobileView;
        public TextView infoView;
        public TextView returnCashView;
        public TextView addressView;
        public TextView timeView;

        public void bindViews(View view) {
            avatarView = (ImageView) view.findViewById(R.id.red_packet_list_item_avatar_iv);
            mobileView = (TextView) view.findViewById(R.id.red_packet_list_item_mobile_tv);
            infoView = (TextView) view.findViewById(R.id.red_packet_list_item_info_tv);
            returnCashView = (TextView) view.findViewById(R.id.red_packet_list_item_return_cash_tv);
            addressView = (TextView) view.findViewById(R.id.red_packet_list_item_address_tv);
            timeView = (TextView) view.findViewById(R.id.red_packet_list_item_time_tv);
        }

        public void bind(RedPacket packet) {
            ImageLoader.getInstance().displayImage(packet.avatar, avatarView, UILUtils.getMemDiscOptionForUser());
            // mask the middle digits of the mobile number
            if (!TextUtils.isEmpty(packet.mobile) && packet.mobile.length() > 8) {
                // The pattern needs 11 consecutive digits: 12345678901 becomes 123****8901, while
                // a 9 or 10 digit number passes the length check but is shown unchanged because
                // nothing matches.
                mobileView.setText(packet.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            } else {
                mobileView.setText(packet.mobile);
            }
            infoView.setText(formatReward(packet.coin, packet.redpack_type));
            // The return-cash label is hidden for every row.
            returnCashView.setVisibility(View.GONE);
            addressView.setText(packet.address);
        }

        /**
         * Builds the reward line by type. Type 1 appends the FormatUtil-formatted coin with the
         * gold-coin unit. Type 2 appends the raw count with the points unit, so 150 gives 抢到150积分.
         * Type 3 appends the formatted amount with the balance unit, and any other type yields
         * only the prefix.
         */
        private String formatReward(int coin, int type) {
            String reward = "抢到";
            if (type == 1) {
                reward = "抢到" + FormatUtil.formatPrice(coin)  + "金币";
            } else if (type == 2) {
                reward = "抢到" + coin + "积分";
            } else if (type == 3) {
                reward = "抢到" + FormatUtil.formatPrice(coin) + "余额";
            }
            return reward;
        }
    }
}
