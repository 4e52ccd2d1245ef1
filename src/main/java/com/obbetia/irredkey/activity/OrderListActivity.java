/*
 * Shows the signed-in user's orders in a pull-to-refresh list, and sends the user to login when no
 * one is signed in. onCreate builds the list and adapter, registers dataListener with the shared
 * MyOrdersManager and asks it to load the current page. onRestart and a successful result for
 * request code 1 repeat that register-then-load step. The adapter reads the activity's orders list
 * directly, and updateEmptyState switches the empty text and refreshes the adapter from that list.
 * The listener is removed in onDestroy.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.AppManager;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.OrderBean;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.helper.MyOrdersManager;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单记录页
 * 
 */
public class OrderListActivity extends BaseActionBarActivity {

	Context context;
	// 列表
	PullToRefreshListView orderListView;
	OrderAdapter orderAdapter;
	List<OrderBean> orders;
	// 页
	int page = 0;
	int pageOffset = 0;
	boolean hasMoreData = false;
	
	boolean isLoaded = false;

	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	/**
	 * Every load path sets this to true before it calls loadAllOrders; onRestart starts a load
	 * only while it is still false.
	 */
	private boolean needsReload = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no signed-in user, the class name is stored in the intent as jumpClassName and
		// login is opened. No view, adapter or listener is set up in that case, so orders,
		// orderAdapter and imageLoader stay null.
		if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
			getIntent().putExtra("jumpClassName", this.getLocalClassName());
			UIHelper.toLogin(this);
			// 判断是否登录
		} else {
			context = this;
			AppManager.getInstance().addActivity(this);
			setWhiteActionBar();
			setTitle("其他订单");
			setContentView(R.layout.activity_order_list);
			setCompatibleFitSystemWindow();		
			setRightButtonText("我要评价");
			orders = new ArrayList<OrderBean>();
			imageLoader = ImageLoader.getInstance();
			// Images are cached in memory and on disk and are drawn with rounded corners of radius
			// 80.
			imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(80))
															.cacheOnDisk(true).build();
			// 侦听器注册和初始化订单列表
			initListView();
			needsReload = true;
			showLoading();
			// The listener is registered before the load request so that the result of this load
			// has somewhere to arrive.
			MyOrdersManager.getInstance().addListener(dataListener);
			MyOrdersManager.getInstance().loadAllOrders(page);
		}
	}

	/**
	 * 设置右键文本
	 */
	private void setRightButtonText(String text) {
		setRightButton(text);
		mRightButton.setTextColor(getResources().getColor(R.color.black));
		// The cast requires the right button to sit in a LinearLayout; the width of 120 is in
		// pixels, as LayoutParams sizes are.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRightButton
				.getLayoutParams();
		// 此处控制按钮大小
		lp.width = 120;
		mRightButton.setLayoutParams(lp);

	}

	// 右键点击侦听器
	@Override
	public void onRightButtonClicked(View v) {
		UIHelper.forwardTargetActivity(context, OrderEvaluateListActivity.class, null, false);
	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
		DebugLog.debug(TAG, "onRestart....");
		UserInfo u = UserInfoCenter.getInstance().getUserInfo();
		String userId = u != null ? u.getUserId() : "";
		// With no user or an empty user id, the page closes instead of reloading.
		if (u == null || TextUtils.isEmpty(userId)) {
			this.finish();
		} else {
			if (!needsReload) {
				needsReload = true;
				showLoading();
				MyOrdersManager.getInstance().addListener(dataListener);
				MyOrdersManager.getInstance().loadAllOrders(page);
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyOrdersManager.getInstance().removeListener(dataListener);
	}

	/**
	 * 初始化订单列表视图
	 */
	private void initListView() {
		orderListView = (PullToRefreshListView) this
				.findViewById(R.id.order_list);
		// Mode.BOTH enables both pull-down and pull-up refresh, and both go to the
		// OrderListRefreshListener built with this activity.
		orderListView.setMode(PullToRefreshBase.Mode.BOTH);
		orderAdapter = new OrderAdapter(context);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnRefreshListener(new OrderListRefreshListener(this));

		orderListView.setOnItemClickListener(new OrderListItemClickListener(this));
	}

	/**
	 * 处理页面返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.debug(TAG, "onActivityResult." + requestCode + ", "
				+ resultCode);
		switch (requestCode) {
		// Request code 1 with RESULT_OK reloads the current page; any other code, or a cancelled
		// result, leaves the list as it is.
		case 1:
			if (resultCode == RESULT_OK) {
				needsReload = true;
				showLoading();
				MyOrdersManager.getInstance().addListener(
						dataListener);
				MyOrdersManager.getInstance().loadAllOrders(page);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This is a field initializer, so the listener exists before onCreate registers it, and
	 * onDestroy removes that same instance.
	 */
	MyOrdersManager.OrdersListener dataListener = new OrderListLoadCallback(this);
	
	/**
	 * 更新列表显示
	 */
	final void updateEmptyState() {
		if (orders.size() != 0) {
			findViewById(R.id.empty_text).setVisibility(View.GONE);
		} else {
			findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
		}
		orderAdapter.notifyDataSetChanged();
	}

	/**
	 * 订单列表适配器
	 * 
	 * 
	 */
	class OrderAdapter extends BaseAdapter {

		private Context context;

		private LayoutInflater inflater;

		public OrderAdapter(Context c) {
			context = c;
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Returns 0 while orders is null.
			return orders == null ? 0 : orders.size();
		}

		public OrderBean getOrder(int pos) {
			return orders.get(pos);
		}

		@Override
		public Object getItem(int position) {
			return getOrder(position);
		}

		public long getItemId(int position) {
			return position;
		}

		private class OrderViewHolder {
			TextView title;
			TextView time;
			TextView status;
			ImageView productImage;
			TextView productDesc;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			OrderViewHolder holder;
			// A row is inflated only when no recycled view is passed in; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				holder = new OrderViewHolder();
				convertView = inflater.inflate(
						R.layout.activity_order_list_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.status = (TextView) convertView.findViewById(R.id.tv_status);
				holder.productImage = (ImageView) convertView.findViewById(R.id.iv_product);
				holder.productDesc = (TextView) convertView.findViewById(R.id.tv_product_desc);
				convertView.setTag(holder);
			} else {
				holder = (OrderViewHolder) convertView.getTag();
			}

			OrderBean order = orders.get(position);
			holder.title.setText(order.orderName);
			holder.time.setText(order.orderTime);
			holder.productDesc.setText(order.productDesc);
			holder.status.setText(order.orderStatusDesc);
			// Status id 3 gets the done color and every other id gets the in-progress color. Both
			// branches set a color because a recycled row keeps its previous one.
			if(order.orderStatusId == 3) {
				holder.status.setTextColor(getResources().getColor(R.color.order_item_state_done));
			} else {
				holder.status.setTextColor(getResources().getColor(R.color.order_item_state_doing));
			}
			// The image comes from orderImgResUrl if it is set, else from productImg, else from
			// the drawable orderImgResId. Each branch sets an image, so a recycled row never shows
			// the previous order's picture.
			if(!TextUtils.isEmpty(order.orderImgResUrl)) {
				imageLoader.displayImage(order.orderImgResUrl, holder.productImage, imageOptions);
			} else if(!TextUtils.isEmpty(order.productImg)){
				imageLoader.displayImage(order.productImg, holder.productImage, imageOptions);
			} else {
				holder.productImage.setImageResource(order.orderImgResId);
			}
			
			return convertView;
		}
	}

}
