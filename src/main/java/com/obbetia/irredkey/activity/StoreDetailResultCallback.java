/*
 * Handles the store-detail network replies for four request codes: follow-status query, follow,
 * unfollow and store info load. Successful follow changes update the shared SkyStoreManager list.
 * attentionButton's tag holds the current follow state as a Boolean, so each branch sets it to
 * match the text it shows.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.api.EventTracker;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.helper.SkyStoreManager;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

/**
 * @ClassName	: StoreDetailResultCallback
 * @Description	: 智能门店 -> 门店详情, 请求结果回调
 */
class StoreDetailResultCallback extends BaseResponseHandler {
	
    final StoreDetailActivity activity;

    StoreDetailResultCallback(StoreDetailActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void process(NetworkResponse response, int requestCode) {
		// The response is parsed once before the switch, so every request code, including
		// unhandled ones, pays for the parse.
		final ResultItem result = response.parse(ResultItem.class);
		switch (requestCode) {
		// 4001 is the status query: the is_friend flag sets both the tag and the follow or
		// unfollow text. A failed check changes nothing.
		case 4001:
			if (activity.checkResult(result)) {
				boolean isFriend = result.getBoolean("is_friend");
				activity.attentionButton.setTag(isFriend);
				if (isFriend) {
					activity.showCancelAttentionText();
				} else {
					activity.showAttentionText();
				}
			}
			break;
		// 4002 is a follow: on success the current shop is added to the manager before the UI
		// flips to the unfollow text and the event is tracked.
		case 4002:
			if (activity.checkResult(result)) {

				SkyStoreManager manager = SkyStoreManager.getInstance();
				manager.addDetail(activity.shopDetail);
				activity.showCancelAttentionText();
				activity.attentionButton.setTag(true);
				EventTracker.trackObbetiaAttentionSucc(StoreDetailActivity.context);
			} else {
				String resultCode = result.getString("code");
				if (activity.checkResultCode(resultCode)) {
					String errorMsg = activity
							.getString(R.string.attention_faile);
					UIHelper.showMessage(StoreDetailActivity.context, errorMsg);
				}
			}
			break;
		// 4003 is an unfollow and mirrors 4002: it removes the shop and sets the tag to false,
		// with no tracking.
		case 4003:
			if (activity.checkResult(result)) {
				SkyStoreManager manager = SkyStoreManager.getInstance();
				manager.removeDetail(activity.shopDetail);
				activity.showAttentionText();
				activity.attentionButton.setTag(false);
			} else {
				String resultCode = result.getString("code");
				if (activity.checkResultCode(resultCode)) {
					String errorMsg = activity
							.getString(R.string.cancel_attention_faile);
					UIHelper.showMessage(StoreDetailActivity.context, errorMsg);
				}
			}
			break;

		// 4005 loads the shop_info object into the page.
		case 4005:
			if (activity.checkResult(result)) {
				final ResultItem info = (ResultItem) result.get("shop_info");
				activity.bindStoreData(info);
			} else {
				final String code = result.getString("code");
				if (activity.checkResultCode(code)) {
					ToastUtils.showGlobalShort(result.getString("msg"));
				}
				// A failed store info load closes the page whether or not the message toast was
				// shown.
				activity.finishActivity();
			}
			break;
		}
	}
}
