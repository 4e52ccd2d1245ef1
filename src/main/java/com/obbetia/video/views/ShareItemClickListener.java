/*
 * Maps a tapped position in ShareDialog to a ShareSDK platform name and shares to it, then closes
 * the dialog; positions follow the order of the dialog's iconRes and shareNames arrays.
 */
package com.obbetia.video.views;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final ShareDialog dialog;

	ShareItemClickListener(ShareDialog d) {
		dialog = d;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String platformName = null;
		switch (position) {
		case 0:
			platformName = Wechat.NAME;
			break;
		case 1:
			platformName = WechatMoments.NAME;
			break;
		case 2:
			platformName = SinaWeibo.NAME;
			break;
		case 3:
			platformName = QQ.NAME;
			break;
		case 4:
			platformName = QZone.NAME;
			break;
		case 5:
			// Copying the link has no platform, so platformName stays null and no share starts.
			dialog.copyLink();
			break;
		case 6:
			platformName = ShortMessage.NAME;
			break;
		case 7:
			platformName = WechatFavorite.NAME;
			break;
		}
		if (platformName != null) {
			dialog.shareToPlatform(platformName);
		}
		// Called for every tap after any share or copy, and the dialog is always dismissed
		// afterwards.
		dialog.onShareItemSelected(position);
		dialog.dismiss();
	}
}
