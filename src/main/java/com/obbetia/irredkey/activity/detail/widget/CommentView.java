/*
 * Inflates a comment card layout and fills it from a DetailResp.CommentItem. After construction,
 * callers hand an item to setData, which stores it and runs bindData. bindData writes a masked
 * mobile number, a GMT+08 date, a star score, the trimmed content, an address with a fallback, and
 * an avatar loaded through ImageLoader. A null item leaves the views as they were.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CommentView extends LinearLayout {

	private TextView userNameView;
	private TextView timeView;
	private StarView scoreView;
	private TextView contentView;

	private TextView districtView;
	private ImageView avatarView;
	
	private LinearLayout addressContainer;
	private LinearLayout rootView;

	private Context context;
	private DetailResp.CommentItem comment;

	public CommentView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public CommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * All three constructors end here, so every lookup below resolves against the layout merged
	 * into this view.
	 */
	private void initView() {
		DebugLog.debug("CommentView", "initView");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_comment_view, this);
		rootView=(LinearLayout)findViewById(R.id.ll_root_view);
		userNameView = (TextView) findViewById(R.id.comment_user_name);
		timeView = (TextView) findViewById(R.id.tv_comment_time);
		scoreView = (StarView) findViewById(R.id.sv_score);
		contentView = (TextView) findViewById(R.id.tv_comment_content);
		districtView = (TextView) findViewById(R.id.tv_order_district);
		avatarView = (ImageView) findViewById(R.id.civ_avatar);
		addressContainer=(LinearLayout)findViewById(R.id.ll_address_container);

	}
	public void setData(DetailResp.CommentItem comment) {
		this.comment = comment;
		bindData();
	}

	private void bindData() {
		if (comment != null) {
			// With a null mobile the name view shows the unknown-user text.
			if(comment.mobile!=null){
				userNameView.setText(maskMobile(comment.mobile));
			} else {
				userNameView.setText(maskMobile(null));
			}
			timeView.setText(formatDate(comment.comment_tick));
			// The score arrives in hundredths, so 450 becomes 4.5F for the star view.
			scoreView.setScore((float) (comment.comment_score * 1.0) / 100.0F);
			contentView.setText(comment.comment_content == null ? "" : comment.comment_content.trim());
			// An empty or null address shows the fixed fallback text instead.
			districtView.setText(TextUtils.isEmpty(comment.address)?"未知地址":comment.address.trim());
			ImageLoader.getInstance().displayImage(comment.avatar,avatarView,UILUtils.getMemDiscOptionForUser());
		}
	}

	/** Hides the middle digits of the mobile number. */
	private String maskMobile(String mobile) {
		// Keeps the first three characters and everything from index 7 on, so 13812345678 becomes
		// 138****5678. A non-empty value shorter than 7 characters makes substring throw.
		if (TextUtils.isEmpty(mobile))
			return "未知用户";
		StringBuffer buffer = new StringBuffer(mobile.substring(0, 3));
		buffer.append("****");
		buffer.append(mobile.substring(7));
		return buffer.toString();
	}

	/** Formats a tick in seconds as a date in GMT+08. */
	private String formatDate(String tick) {
		// The tick is in seconds, and appending "000" turns "1500000000" into 1500000000000
		// milliseconds for Date. A null or non-numeric tick makes the builder or Long.valueOf
		// throw.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		// Fixing the zone makes the shown day independent of the device's zone.
		format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		String timeStr = new StringBuilder(tick).append("000").toString();
		Long time = Long.valueOf(timeStr);
		String s = format.format(new Date(time));
		return TextUtils.isEmpty(s) ? "" : s;
	}

}
