/*
 * Custom RelativeLayout that shows one award entry. Each constructor inflates the layout and
 * caches the child views, and setData then fills them from an Award. Both images load
 * asynchronously through the shared ImageLoader: the avatar uses the user cache options, and the
 * prize picture uses rounded corners of 8 with a blank placeholder.
 */
package com.obbetia.video.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.redpacket.Award;
import com.obbetia.video.localdata.FormatUtil;
import com.zcl.zredkey.R;

public class BigAwardView extends RelativeLayout {
	private Context context;
	private ImageView awardImage;
	private ImageView avatarView;
	private TextView mobileText;
	private TextView infoText;
	private TextView timeText;
	private TextView returnCashText;
	private TextView addressText;
	
	public BigAwardView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public BigAwardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public BigAwardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		DebugLog.debug("VideoItemView", "initView");

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children to this view, so the
		// findViewById calls below find them.
		inflater.inflate(R.layout.layout_big_award_view, this);
		
		avatarView = (ImageView) findViewById(R.id.big_award_avatar_iv);
		mobileText = (TextView) findViewById(R.id.big_award_mobile_tv);
		infoText = (TextView) findViewById(R.id.big_award_info_tv);
		returnCashText = (TextView) findViewById(R.id.big_award_return_cash_tv);
		addressText =  (TextView) findViewById(R.id.big_award_address_tv);
		timeText = (TextView) findViewById(R.id.big_award_time_tv);
		awardImage = (ImageView) findViewById(R.id.big_award_award_iv);
	}
	
	public void setData(Award award) {
		ImageLoader.getInstance().displayImage(award.avatar, avatarView, UILUtils.getMemDiscOptionForUser());
		// Masking applies only to strings longer than 8 characters, and the regex hides the middle
		// four digits of an 11-digit run, so 13812345678 becomes 138****5678. A value without such
		// a run stays unchanged, and shorter values are shown as given.
		if (!TextUtils.isEmpty(award.mobile) && award.mobile.length() > 8) {
			mobileText.setText(award.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		} else {
			mobileText.setText(award.mobile);
		}
		
		infoText.setText(award.award_speech);
		returnCashText.setText(buildAwardText(award.coin, award.award_type));
		
		addressText.setText(award.address);
		
		ImageLoader.getInstance().displayImage(award.award_pic, awardImage, UILUtils.getMemDiscOptionForRoundCorner(8, R.drawable.blank));
	}
	
	/**
	 * Type 1 yields a cash-back label with the amount passed through FormatUtil.formatPrice, type
	 * 2 yields a fixed lottery label, and any other type yields an empty string.
	 */
	private String buildAwardText(int moneyNum, int awardType) {
		String awardText = "";
		if (awardType == 1) {
			awardText += "返现" + FormatUtil.formatPrice(moneyNum) + "元";
		} else if (awardType == 2) {
			awardText += "" + "抽奖";
		}
		return awardText;
	}
}
