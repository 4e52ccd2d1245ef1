/*
 * Builds and fills one row of the e-commerce order list. createView must run first: it inflates
 * the layout and caches the child views and the context, and bindData reuses them for each
 * position. bindData renders status, products and price, then attaches a fresh
 * EBusinessOrderClickListener to the right-hand button, passing itself so the listener can reach
 * the fragment and context. A single product is shown as name, spec and one image, and several
 * products are shown as a scrolling strip of images.
 */
package com.obbetia.irredkey.activity.order.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.EBusinessOrderListData;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.data.OrderDetailResp;
import com.obbetia.irredkey.activity.order.data.OrderItemData;
import com.obbetia.irredkey.activity.order.fragment.EBusinessOrderListFragment;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.PriceUtils;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.util.List;

public class EBusinessOrderHolder extends OrderListItemHolder<EBusinessOrderListData> {
	private ImageView icon;
	private TextView statusText, nameText, descText, priceText;
	private View divider, divideLine;
	private RelativeLayout buttonContainer;
	private LinearLayout showGoodContainer;
	private LinearLayout goodIconContainer;
	private TextView leftText;
	private TextView rightText;
	private HorizontalScrollView scrollView;
	/**
	 * Set in createView and read by EBusinessOrderClickListener for analytics and for starting
	 * activities.
	 */
	Context context;
	private LinearLayout descContainer;

	/**
	 * Owning list fragment, reached by the click listener through this holder; the listener checks
	 * it for null.
	 */
	EBusinessOrderListFragment fragment;

	public EBusinessOrderHolder(EBusinessOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public View createView(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.item_ebusiness_order_list, null);
		//订单状态布局
		divider = view.findViewById(R.id.divider);
		statusText = (TextView) view.findViewById(R.id.tv_status);
		//订单详情布局
		nameText = (TextView) view.findViewById(R.id.tv_name);
		descText = (TextView) view.findViewById(R.id.tv_desc);
		priceText = (TextView) view.findViewById(R.id.tv_price);

		leftText = (TextView) view.findViewById(R.id.tv_left);
		rightText = (TextView) view.findViewById(R.id.tv_right);
		icon = (ImageView) view.findViewById(R.id.iv_icon);
		//按钮横线布局
		divideLine = view.findViewById(R.id.divide_line);
		buttonContainer = (RelativeLayout) view.findViewById(R.id.rl_btn_container);
		//单个商品是否处于显示状态
		showGoodContainer = (LinearLayout) view.findViewById(R.id.ll_show_good_container);
		goodIconContainer = (LinearLayout) view.findViewById(R.id.ll_good_icon_container);
		scrollView = (HorizontalScrollView) view.findViewById(R.id.horizontal_scroll_view);
		descContainer = (LinearLayout) view.findViewById(R.id.ll_desc_container);
		return view;
	}

	@Override
	public void bindData(int position, EBusinessOrderListData bean, int listSize) {
		// A null bean leaves the row untouched. Only the final row, where position equals listSize
		// - 1, shows its divider; e.g. with 5 rows only position 4 does.
		if (bean != null) {
			//显示最后一个分割线
			if (position == listSize - 1) {
				divider.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.GONE);
			}

			bindStatus(bean);
			bindClickListener(position, bean);
		}
	}


	private void bindStatus(EBusinessOrderListData bean) {
		if (bean == null) {
			return;
		}
		// Converted status code; bindClickListener derives the listener's status with the same
		// call, so the button label and its action come from one value.
		int orderStatus = OrderDetailResp.getOrderStatus(bean.order_status);
		//根据订单状态显示或隐藏下方按钮布局,显示按钮时左侧按钮隐藏
		switch (orderStatus) {
			//以下状态隐藏下方布局
			case 1:
			case 6:
			case 7:
			case 8:
			case 10:
				// These five codes hide the divide line and the whole button row.
				divideLine.setVisibility(View.GONE);
				buttonContainer.setVisibility(View.GONE);
				break;

			// The three showing cases make the row visible, hide the left button and change only
			// the right button's label.
			case 5:
				divideLine.setVisibility(View.VISIBLE);
				buttonContainer.setVisibility(View.VISIBLE);
				leftText.setVisibility(View.GONE);
				rightText.setText("报修报装");
				break;
			case 0:
				divideLine.setVisibility(View.VISIBLE);
				buttonContainer.setVisibility(View.VISIBLE);
				leftText.setVisibility(View.GONE);
				rightText.setText("去支付");
				break;
			case 34:
				divideLine.setVisibility(View.VISIBLE);
				buttonContainer.setVisibility(View.VISIBLE);
				leftText.setVisibility(View.GONE);
				rightText.setText("确认收货");
				break;
		}

		// The status text uses OrderItemData's mapping of the raw code, not the converted
		// orderStatus, and falls back to an empty string.
		String statusName = OrderItemData.getOrderStatus(bean.order_status);
		if (!TextUtils.isEmpty(statusName)) {
			statusText.setText(statusName);
		} else {
			statusText.setText("");
		}

		List<EBusinessOrderListData.ProductMsgBean> productMsg = bean.product_msg;
		// With no products the method returns here, before the product views and the price line
		// are touched.
		if (productMsg == null || productMsg.size() <= 0) {
			return;
		}
		String price = "0";
		int count = 0;
		if (productMsg.size() == 1) {
			DebugLog.debug("EBusinessOrderHolder", "只有一种商品---productMsg.size()=" + productMsg.size());
			showGoodContainer.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			String model = productMsg.get(0).model;
			String serviceName = productMsg.get(0).service_name;
			String sdName = productMsg.get(0).sd_name;
			count += productMsg.get(0).service_num;
			// Name is service_name followed directly by model with no separator, skipping
			// whichever is null; e.g. a null service_name and model "X1" give "X1".
			String showName = "";
			if (serviceName != null) {
				showName += serviceName;
			}
			if (model != null) {
				showName += model;
			}
			DebugLog.debug("EBusinessOrderHolder", "showName=" + showName);
			nameText.setText(showName);
			if (sdName != null) {
				DebugLog.debug("EBusinessOrderHolder", "sdName=" + sdName);
				descText.setText(sdName);
			} else {
				descText.setText("");

			}
			//加载商品图标
			if (!TextUtils.isEmpty(productMsg.get(0).service_thumbnail)) {
				Picasso.with(context).load(productMsg.get(0).service_thumbnail)
						.placeholder(R.drawable.icon_banner_default).error(R.drawable.icon_banner_default).into(icon);
			} else {
				// cancelRequest stops any load still pending for this reused ImageView, so it
				// cannot later replace the default image set next.
				Picasso.with(context).cancelRequest(icon);
				icon.setImageResource(R.drawable.icon_banner_default);
			}

		} else if (productMsg.size() >
				1) {

			LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			iconLayoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.left_margin);
			iconLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.order_list_iv_height);
			iconLayoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.order_list_iv_width);
			// Clears icons left by an earlier bind of this reused view before one icon is added
			// per product.
			goodIconContainer.removeAllViews();
			for (EBusinessOrderListData.ProductMsgBean productMsgBean : productMsg) {
				count += productMsgBean.service_num;
				// The running total is clamped at zero after each addition; e.g. quantities 2, -5,
				// 1 give 2, then 0, then 1.
				if (count < 0) {
					count = 0;
				}
				DebugLog.debug("EBusinessOrderHolder", "不止一种商品---productMsg.size()=" + productMsg.size());
				showGoodContainer.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				ImageView iconItem = new ImageView(context);
				iconItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iconItem.setLayoutParams(iconLayoutParams);
				iconItem.setClickable(false);
				// Without a thumbnail the new ImageView is added with no image, since the
				// placeholder is only set through Picasso.
				if (!TextUtils.isEmpty(productMsgBean.service_thumbnail)) {
					Picasso.with(context).load(productMsgBean.service_thumbnail)
							.placeholder(R.drawable.icon_banner_default)
							.error(R.drawable.icon_banner_default)
							.into(iconItem);
				}
				goodIconContainer.addView(iconItem);

			}
		}

		// Only a positive amount is formatted by PriceUtils.getPrice; otherwise the "0" default
		// stays.
		if (bean.order_money > 0) {
			price = PriceUtils.getPrice(bean.order_money);
		}
		//这里设定商品数量和价格样式
		String eBusinessPriceDesc = context.getResources().getString(R.string.ebusiness_price_desc);
		// The format string takes the item count and a price text; unpaid and closed orders get
		// the amount-due prefix, all others the amount-paid prefix.
		if (orderStatus == OrderDetailConstant.STATE_NO_PAY || orderStatus == OrderDetailConstant.STATE_CLOSE) {
			priceText.setText(String.format(eBusinessPriceDesc, count + "", "需支付 ¥" + price));
		} else {
			priceText.setText(String.format(eBusinessPriceDesc, count + "", "实付款 ¥" + price));
		}

	}

	private void bindClickListener(int position, EBusinessOrderListData bean) {
		if (bean == null) {
			return;
		}
		int status = OrderDetailResp.getOrderStatus(bean.order_status);
		String orderCode = bean.order_code;
		// Each bind installs a new listener, replacing the old one, so it carries this row's
		// status, code and position.
		rightText.setOnClickListener(new EBusinessOrderClickListener(this, status, orderCode, position));
	}

}
