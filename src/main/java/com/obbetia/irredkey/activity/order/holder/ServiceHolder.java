/*
 * Builds and fills one service row in an order's detail screen, backed by the OrderData given to
 * the constructor. createView creates an OrderDetailServiceView, and bindData fills it and
 * registers this holder as its click listener. Tapping the row opens the service detail screen.
 * Tapping evaluate builds a comment intent from the order, hands it to the registered
 * ServiceCommentListener instead of starting it, then logs an analytics event.
 */
package com.obbetia.irredkey.activity.order.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.obbetia.irredkey.activity.detail.DetailActivity;
import com.obbetia.irredkey.activity.order.CreateCommentActivity;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.data.OrderDetailResp;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.view.OrderDetailServiceView;
import com.obbetia.irredkey.data.OrderData;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

public class ServiceHolder extends OrderListItemHolder<OrderServiceItem> implements OrderDetailServiceView.ServiceClickListener {
	private OrderDetailServiceView productView;
	private Context context;

	private ServiceCommentListener commentListener;

	/**
	 * Its status decides whether evaluate shows, and its product_msg list is indexed by row
	 * position on evaluate clicks; when it is null, neither happens.
	 */
	private OrderData order;

	public ServiceHolder(OrderData order) {
		this.order = order;
	}

	@Override
	public View createView(Context context) {
		this.context = context;
		productView = new OrderDetailServiceView(context);
		productView.getEvaluateContainer().setGravity(Gravity.CENTER_VERTICAL);
		return productView;
	}

	@Override
	public void bindData(int position, OrderServiceItem bean, int listSize) {
		if (bean != null) {
			// Only the first row hides its divider.
			if (position == 0) {
				productView.hideDivider();
			}
			// An is_comment of 1 marks the service as already evaluated; any other value counts as
			// not evaluated.
			boolean isEvaluated = bean.is_comment == 1;
			updateEvaluation(isEvaluated, productView);
			productView.setServiceProvider("服务商：" + bean.provider_name);

			productView.setProblem(bean.product_description);

			productView.setServiceName(bean.service_name);
			String thumbnail = bean.service_thumbnail;
			ImageView serviceIcon = productView.getServiceIcon();

			if (!TextUtils.isEmpty(thumbnail)) {
				Picasso.with(context).load(thumbnail)
						.placeholder(R.drawable.icon_banner_default)
						.error(R.drawable.icon_banner_default)
						.into(serviceIcon);

			} else {
				Picasso.with(context).cancelRequest(serviceIcon);
				serviceIcon.setImageResource(R.drawable.icon_banner_default);
			}

			int productId = bean.service_id;
			//监听点击事件
			productView.setItemInfo(productId, position, 1, this);

		}
	}

	/**
	 * Shows the evaluate control only when the order's converted status is STATE_COMPLETED,
	 * marking it evaluated or not; other statuses hide it, and a null order leaves it unchanged.
	 */
	private void updateEvaluation(boolean isEvaluated, OrderDetailServiceView productView) {
		if (order != null) {
			int orderStatus = OrderDetailResp.getOrderStatus(order.order_status);
			if (OrderDetailConstant.STATE_COMPLETED == orderStatus) {
				productView.showEvaluate();
				if (isEvaluated) {
					productView.setEvaluated(true);
				} else {
					productView.setEvaluated(false);
				}
			} else {//其他状态不显示评价按钮
				productView.hideEvaluate();
			}
		}
	}


	@Override
	public void onEvaluateClick(int position, int requestCode) {
		if (order != null) {
			// Position indexes order.product_msg, so rows must be bound from that list in the same
			// order.
			OrderServiceItem bean = order.product_msg.get(position);

			Intent intent = new Intent(context, CreateCommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("source", "zjservice");
			bundle.putString("order_code", order.order_code);
			bundle.putInt("service_id", bean.service_id);
			bundle.putString("service_name", bean.service_name);
			bundle.putString("address", order.address);
			bundle.putInt("position", position);
			bundle.putInt("service_id_no",order.product_msg.get(position).service_id_no);
			intent.putExtras(bundle);
			// Without a registered listener the intent is built but never started, while the
			// analytics event below is still logged.
			if (commentListener != null) {
				commentListener.onServiceCommentIntent(intent);
			}

			Map map = new HashMap();
			map.put("service_type", bean.service_type + "");
			map.put("service_name", bean.service_name);
			MobclickAgent.onEvent(context, "click_orderdetail_evaluate", map);
		}
	}

	@Override
	public void onItemClick(int serviceId, int requestCode) {
		Intent intent = new Intent(context, DetailActivity.class);
		// The detail screen receives the service id as a string, e.g. 42 becomes "42".
		intent.putExtra("service_id", serviceId + "");
		context.startActivity(intent);
	}


	public void setCommentListener(ServiceCommentListener commentListener) {
		this.commentListener = commentListener;
	}


	/**
	 * Receives the finished comment intent; starting it is left to the implementer.
	 */
	public interface ServiceCommentListener {
		void onServiceCommentIntent(Intent intent);
	}
}
