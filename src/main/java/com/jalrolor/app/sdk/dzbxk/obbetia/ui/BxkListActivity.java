/*
 * Shows the signed-in user's warranty cards in a fragment, with a button to create a card and a
 * scan action in the action bar. Without a session no fragment is added and the scan item is
 * hidden; card clicks and the add button both go through BxkHelper.openBxk.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.jalrolor.app.common.utils.ToastUtils;
import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCardBase;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;
import com.shwy.jalrolor.utils.LogUtils;

public class BxkListActivity extends MyBaseCenterTitleActivity implements View.OnClickListener, ObbetiaHomeBaoxiuCardFragment.OnCardClickListener {

	@Override
	protected boolean checkIntent(Intent intent) {
		// Accepts any intent, unlike MyBaseCenterTitleActivity, which returns false.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.debug("BxksActivity", "onCreate()");
		if (!this.isFinishing()) {
			setContentView(R.layout.content_frame);
			findViewById(R.id.button_add).setOnClickListener(this);
			Bundle args = new Bundle();
			if (DzbxkSdk.getInstance().hasSession()) {
				// Builds a where-clause such as COLUMNS[13]='42' so the fragment lists only this
				// user's cards.
				StringBuilder filter = new StringBuilder();
				filter.append(BaoxiuCard.COLUMNS[13]);
				filter.append("='").append(DzbxkSdk.getInstance().userId).append("'");
				args.putString("bxkfilter", filter.toString());
				args.putBoolean("extra_hasOptionsMenu", false);
				ObbetiaHomeBaoxiuCardFragment fragment = ObbetiaHomeBaoxiuCardFragment.newInstance(args);
				fragment.setOnCardClickListener(this);
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "HomeBaoxiuCardFragment").commit();	
			}
			
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.debug("BxksActivity", "onDestroy()");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The string resource id doubles as the menu item id, which onPrepareOptionsMenu and
		// onOptionsItemSelected match against.
		MenuItem item = menu.add(0,  R.string.menu_scan, 1,  R.string.menu_scan);
		MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (!DzbxkSdk.getInstance().hasSession()) {
			MenuItem item = menu.findItem(R.string.menu_scan);
			item.setVisible(false);
		} else {
			MenuItem item = menu.findItem(R.string.menu_scan);
			item.setVisible(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		} else if (itemId == R.string.menu_scan) {
			// The scanner opens only when userKey is non-empty; otherwise a toast tells the user
			// to refresh the token.
			if (!TextUtils.isEmpty(DzbxkSdk.getInstance().userKey)) {
				DzbxkSdk.openCaptureActivity(activityContext);
			} else {
				ToastUtils.showToast(activityContext, activityContext.getString(R.string.get_token_on_refresh));
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onCardClick(BaoxiuCardBase baoxiuCardBase, int position) {
		if (baoxiuCardBase != null) {
			// The fragment must deliver a BaoxiuCard here, or this cast throws.
			BaoxiuCard baoxiuCard = (BaoxiuCard) baoxiuCardBase;
			BxkHelper.openBxk(activityContext, BxkHelper.TYPE_VIEW, baoxiuCard);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_add) {
			// An empty card is passed for creation.
			BxkHelper.openBxk(activityContext, BxkHelper.TYPE_CREATE, new BaoxiuCard());
		}
	}
}
