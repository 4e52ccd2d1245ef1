/*
 * Builds and fills one product row in an order's detail screen, backed by the OrderData given to
 * the constructor. It mirrors ServiceHolder, but it shows quantity, spec name and unit price,
 * hides rows with no quantity, and tags the comment intent with a different source value. Evaluate
 * clicks build a comment intent and pass it to the registered ProductCommentListener, and row
 * clicks open the service detail screen.
 */
package com.obbetia.irredkey.activity.order.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obbetia.irredkey.activity.detail.DetailActivity;
import com.obbetia.irredkey.activity.order.CreateCommentActivity;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.data.OrderDetailResp;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.view.OrderDetailServiceView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.OrderData;
import com.obbetia.utils.android.PriceUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

public class ServiceProductHolder extends OrderListItemHolder<OrderServiceItem> implements OrderDetailServiceView.ServiceClickListener {
	private OrderDetailServiceView productView;
	private Context context;

	private ProductCommentListener commentListener;

	private OrderData order;

	public ServiceProductHolder(OrderData order) {
		this.order = order;
	}

	@Override
	public View createView(Context context) {
		DebugLog.debug("EBusinessProductHolder", "inflate");
		this.context = context;
		productView = new OrderDetailServiceView(context, 101);
		return productView;
	}

	@Override
	public void bindData(int position, OrderServiceItem bean, int listSize) {
		DebugLog.debug("EBusinessProductHolder", "setData");
		if (bean != null) {
			if (position == 0) {
				productView.hideDivider();
			}
			// A service_num of zero or less hides the whole row; otherwise the count is shown.
			if (bean.service_num <= 0) {
				productView.setVisibility(View.GONE);
			} else {
				productView.setVisibility(View.VISIBLE);
				productView.setProductNum(bean.service_num);
			}

			updateEvaluation(bean.is_comment == 1, productView);

			productView.setServiceName(bean.service_name);
			// The spec name takes the provider line's place, and that line is hidden when sd_name
			// is null or empty.
			if (!TextUtils.isEmpty(bean.sd_name)) {
				productView.showServiceProvider();
				productView.setServiceProvider(bean.sd_name);
			} else {
				productView.hideServiceProvider();
			}
			// Prices of zero or less show "¥0" without going through PriceUtils.getPrice.
			if (bean.standard_price > 0) {
				productView.setProblem("¥" + PriceUtils.getPrice(bean.standard_price));
			} else {
				productView.setProblem("¥0");
			}
			String thumbnail = bean.service_thumbnail;
			ImageView serviceIcon = productView.getServiceIcon();
			// An empty thumbnail cancels any pending load into this reused icon and shows the
			// default image.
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


	@Override
	public void onEvaluateClick(int position, int requestCode) {
		if (order != null) {
			// Position indexes order.product_msg, so the bound items must come from that list in
			// the same order; a null order skips the whole handler.
			OrderServiceItem bean = order.product_msg.get(position);

			Intent intent = new Intent(context, CreateCommentActivity.class);
			Bundle bundle = new Bundle();
			// This source value is the one difference from the intent that ServiceHolder builds.
			bundle.putString("source", "zjmall");
			bundle.putString("order_code", order.order_code);
			bundle.putInt("service_id", bean.service_id);
			bundle.putString("service_name", bean.service_name);
			bundle.putString("address", order.address);
			bundle.putInt("position", position);
			bundle.putInt("service_id_no",order.product_msg.get(position).service_id_no);
			intent.putExtras(bundle);

			// If no listener is set the intent is dropped, while the analytics event below is
			// still logged.
			if (commentListener != null) {
				commentListener.onProductCommentIntent(intent);
			}

			Map map = new HashMap();
			map.put("service_type", bean.service_type + "");
			map.put("service_name", bean.service_name);
			MobclickAgent.onEvent(context, "click_orderdetail_evaluate", map);
		}
	}

	/**
	 * Evaluate shows only for orders whose converted status equals STATE_COMPLETED, with the
	 * evaluated flag taken from is_comment == 1; other statuses hide it, and a null order changes
	 * nothing.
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
	public void onItemClick(int serviceId, int requestCode) {
		Intent intent = new Intent(context, DetailActivity.class);
		// The service id is passed to the detail screen as a string extra.
		intent.putExtra("service_id", serviceId + "");
		context.startActivity(intent);
	}

	public void setCommentListener(ProductCommentListener commentListener) {
		this.commentListener = commentListener;
	}


	/**
	 * Receives the finished comment intent; launching it is left to the implementer.
	 */
	public interface ProductCommentListener {
		void onProductCommentIntent(Intent intent);
	}
}
