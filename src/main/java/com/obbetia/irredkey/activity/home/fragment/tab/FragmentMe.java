/*
 * "Me" tab fragment that inflates its layout once, hands the views to a MeFragmentController, and
 * forwards clicks and onResume to it. Later onCreateView calls return the same rootView after
 * taking it out of its old parent. A permission result for request code 21 either opens
 * SetupActivity or shows a toast asking to enable storage permission.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbetia.irredkey.activity.SetupActivity;
import com.obbetia.irredkey.base.BaseFragment;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

public class FragmentMe extends BaseFragment implements View.OnClickListener {

	private MeFragmentController meController;

	private View rootView;
    private Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
        // rootView is kept across view recreation, so the controller is built only once.
        if(rootView == null) {
            activity = getActivity();
            rootView = activity.getLayoutInflater().inflate(R.layout.fragment_me, null);
            initController();
        }
        else{
            // A view can have only one parent; adding it to a new container without removing it
            // first would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }
		return rootView;
	}


	/**
	 * 初始化控件
	 */
	private void initController() {
		meController = new MeFragmentController(activity, this, rootView);
		meController.initViews();
	}

	@Override
	public void onClick(View v) {
	    meController.onClick(v);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("FragmentMe", "onResume");
		meController.onResume();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first grant result is checked; an empty array, as when the request is
		// cancelled, does nothing.
		if(requestCode == 21 && grantResults.length > 0){
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				ToastUtils.showGlobalShort("请在系统设置中开启存储权限!");
			}
			else{
				UIHelper.forwardTargetActivity(activity, SetupActivity.class, null, false);
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
