/*
 * Adapts an array of followed shops to a list, ordered by recent activity. setShops stores the
 * array and calls refreshShops, which fills each shop's unread count and last activity time from
 * its chat conversation (keyed by im_account), takes the later of that and the follow time, sorts
 * the array in place and redraws. getView binds avatar, name and an unread dot, and tags each row
 * with its shop for StoreClickListener. Because the field keeps the caller's array, the sort
 * reorders that same array.
 */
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

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.data.SkyStoreResp;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class FollowedStoreListAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader
			.getInstance();
	private SkyStoreResp.SkyShopDetail[] shops;
	private LayoutInflater inflater;
	String myAddress;
	public double latitude  = 0;
    public double longitude = 0;

	Context context;
	
	@Override
	public Object getItem(int position) {
		return getShop(position);
	}

	public FollowedStoreListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array counts as empty, which is how clearShops empties the list.
		return shops == null ? 0 : shops.length;
	}

	public SkyStoreResp.SkyShopDetail getShop(
			int position) {
		// Only a null array gives null; a position past the end throws
		// ArrayIndexOutOfBoundsException.
		return shops == null ? null : shops[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreViewHolder holder;
		// Rows are recycled: a new view caches its children in a StoreViewHolder kept as the tag,
		// and a reused view takes them back from the tag.
		if (convertView == null) {
			holder = new StoreViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_obbetia_store_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_store_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_store_name);
			holder.lastMessageView = (TextView) convertView
					.findViewById(R.id.tv_last_message);
			holder.newMessageView = (ImageView) convertView
					.findViewById(R.id.iv_new_message);
			holder.itemWrap = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_wrap);
			convertView.setTag(holder);
		} else {
			holder = (StoreViewHolder) convertView.getTag();
		}
		SkyStoreResp.SkyShopDetail shop = getShop(position);
		// The image is set in both branches so a recycled row never keeps the previous shop's
		// avatar.
		if (!TextUtils.isEmpty(shop.avatar)) {
			imageLoader.displayImage(shop.avatar,
					holder.iconView, UILUtils.getMemDiscOption());
		} else {
			holder.iconView.setImageResource(R.drawable.store_icon_head);
		}
		holder.nameView.setText(shop.shop_name);
		holder.lastMessageView.setText("");
		// Visibility is set both ways for the same reason: a recycled row must not keep a stale
		// unread dot.
		if (shop.unReadMsgCnt != 0) {
			holder.newMessageView.setVisibility(View.VISIBLE);
		}	
		else
			holder.newMessageView.setVisibility(View.GONE);
		// The row wrapper carries its shop as the tag so the click listener can tell which shop
		// was tapped.
		holder.itemWrap.setTag(shop);
		holder.itemWrap.setOnClickListener(new StoreClickListener(this));
		return convertView;
	}

	public void setShops(SkyStoreResp.SkyShopDetail[] shops) {
		this.shops = shops;
		refreshShops();
	}

	/** Updates unread counts and last activity times from the chat history, then sorts the shops. */
	public void refreshShops(){
		if(shops != null){
			for(int i=0;i<shops.length;i++){
				SkyStoreResp.SkyShopDetail shop = shops[i];
				EMConversation conversation = null;
				EMMessage msg = null;
				// An IllegalStateException from the chat SDK is swallowed; the remaining
				// assignments are skipped, so unReadMsgCnt keeps its earlier value and, with no
				// message read, the activity time falls back to 0.
				try{
					conversation = EMChatManager.getInstance().getConversation(shop.im_account); 
					msg = conversation.getLastMessage();
					shop.unReadMsgCnt = conversation.getUnreadMsgCount();
				}
				catch(IllegalStateException e){
					
				}
				// Without a last message the time is 0, so the follow time alone decides the
				// position.
				if(msg != null)	{
					shop.lastActiveTime = msg.getMsgTime();
				}  else
					shop.lastActiveTime = 0;
				// follow_time is read as "yyyy-MM-dd HH:mm:ss" in the device's zone. A last
				// message at 10:00 and a follow at 12:00 the same day give the 12:00 time; an
				// unparsable string keeps the message time.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				try {
					Date tmp = sdf.parse(shop.follow_time);
					if(tmp.getTime() > shop.lastActiveTime){
						shop.lastActiveTime = tmp.getTime();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// The order comes from StoreActiveTimeComparator, run on the times just filled in.
			Arrays.sort(shops, new StoreActiveTimeComparator(FollowedStoreListAdapter.this));
			notifyDataSetChanged();
		}
	}
	
	public void clearShops(){
		this.shops= null;
		notifyDataSetChanged();
	}

	private class StoreViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView lastMessageView;
		ImageView newMessageView;
		RelativeLayout itemWrap;
	}

	public void setMyAddress(String myAddress) {
		this.myAddress = myAddress;
	}

	public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
	
}
