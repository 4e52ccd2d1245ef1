/*
 * Side menu with a user header (avatar, name, points line), a remoter list with a footer, and an
 * add button. The host activity must implement LeftMenuCallback; onAttach throws otherwise, and
 * only onAddClicked is called here. onResume fills the header from UserInfoCenter: for a logged-in
 * user it shows nick name, points and avatar; otherwise it shows defaults, with operation position
 * 10 supplying the points text. Data changes are forwarded to LeftMenuHandler as message 0. A
 * static receiver turns a URI extra into a BaoxiuCard and queries that card's device brand.
 */
package com.obbetia.irredkey.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;
import com.quaritra.iot.api.base.DataChangeListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.UserInfoActivity;
import com.obbetia.irredkey.activity.adapter.RemoterListAdapter;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.device.NetworkChecker;
import com.obbetia.irredkey.font.FontHelper;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.utils.BaoxiuCardUtil;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

/**
 * @Description:侧滑菜单
 */
public class LeftMenuFragment extends Fragment implements View.OnClickListener, DataChangeListener {
    private TextView nameView;
    private TextView titleView;
    private ImageView avatarView;
    private TextView pointView;
    public RemoterListAdapter menuAdapter;
    private ListView menuList;

    private LeftMenuCallback callback;
    /**
     * LeftMenuHandler is given this fragment; onDataChange sends it message 0.
     */
    private Handler handler = new LeftMenuHandler(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View menuLayout = inflater.inflate(R.layout.fragment_menu_list, container, false);
        // On KitKat and later, the spacer is made visible and given the status bar height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int barHeight = DimensUtils.getStatusBarHeight(getActivity());
            View statusBarView = menuLayout.findViewById(R.id.under_statusbar);
            statusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            Log.d("LeftMenu", params.height + " -> " + barHeight);
            params.height = barHeight;
            statusBarView.setLayoutParams(params);
        }
        bindViews(menuLayout);
        return menuLayout;
    }

    private void bindViews(View layout){
        avatarView = (ImageView) layout.findViewById(R.id.head_pic);
        avatarView.setOnClickListener(this);
        nameView = (TextView) layout.findViewById(R.id.tv_user_name);
        nameView.setOnClickListener(this);
        nameView.setText(getString(R.string.str_login));
        pointView = (TextView) layout.findViewById(R.id.tv_point);
        pointView.setOnClickListener(this);
        // Operation position 10 supplies the points text shown to logged-out users.
        OperationPositionResp.OperationPosition op = OpPositionManager.getInstance().getOpPosition(10);
		pointView.setSelected(true);
		// With no entry the point view keeps its layout text. With an entry but empty text it is
		// hidden until onResume sets its text.
		if(op != null){
			if(!TextUtils.isEmpty(op.text)){
				pointView.setText(op.text);
			}else{
				pointView.setVisibility(View.GONE);
			}
		}
        titleView = (TextView) layout.findViewById(R.id.textView_title);
        FontHelper.applyTypeface(titleView);
        FontHelper.applyTypeface(nameView);

        menuList = (ListView) layout.findViewById(R.id.menu_listview);
        menuAdapter = new RemoterListAdapter(getActivity());
        // getLastPosition is always 0 here, so the first entry is selected.
        DebugLog.verbose("LeftMenu", "wkp last postion:" + getLastPosition());
        menuAdapter.setSelectedPosition(getLastPosition());

        // The footer is added before setAdapter, which older ListView versions require.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_remote_list_footer, null);
        menuList.addFooterView(footerView);
        menuList.setAdapter(menuAdapter);

        Button button = (Button) layout.findViewById(R.id.left_item_add);
        FontHelper.applyTypeface(button);
        button.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Enforces the callback contract at attach time by throwing if the activity does not
        // implement it.
        if (activity instanceof LeftMenuCallback){
            callback = (LeftMenuCallback)activity;
        } else {
            throw new IllegalThreadStateException("Activity 必须实现该Fragment的SwitchCallback接口!");
        }
    }

    @Override
    public void onClick(View view) {
        // All three header views share one action. A logged-in user opens UserInfoActivity tracked
        // as user info. A logged-out user with network opens the same screen tracked as login.
        // With no network only a message is shown.
        switch (view.getId()){
            case R.id.head_pic:
            case R.id.tv_user_name:
            case R.id.tv_point:{
                if(UserInfoCenter.getInstance().getUserInfo() != null){
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    EventTracker.trackLeftUserInfo(getActivity());
                }else{
                    if (NetworkChecker.isNetworkAvailable(getActivity())) {
                        startActivity(new Intent(getActivity(), UserInfoActivity.class));
                        EventTracker.trackLeftLogin(getActivity());
                    } else {
                        UIHelper.showMessage(getActivity(), R.string.network_check);
                    }
                }
                break;
            }
            case R.id.left_item_add:
                notifyAddClicked();
                break;
        }
    }

    public int getLastPosition(){
        return 0;
    }

    /**
     * Resets the selection to getLastPosition, then invalidates and redraws the list.
     */
    final void refreshMenu(){
        menuAdapter.setSelectedPosition(getLastPosition());
        menuAdapter.notifyDataSetInvalidated();
        menuAdapter.notifyDataSetChanged();

    }

    private void notifyAddClicked(){
        if (callback != null) {
            callback.onAddClicked();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reverses the GONE that bindViews may have set; the text is filled below.
        if(pointView != null)
            pointView.setVisibility(View.VISIBLE);
        // Views are null until onCreateView has run, hence the checks.
        if (UserInfoCenter.getInstance().getUserInfo() != null){
            if(nameView != null)
            nameView.setText(UserInfoCenter.getInstance().getUserInfo().nick_name);
            if(pointView != null)
                pointView.setText(getString(R.string.integral)+":"+ UserInfoCenter.getInstance().getPointNumber());
            if (avatarView != null){
                String url = UserInfoCenter.getInstance().getUserInfo().avatar;
                if (!TextUtils.isEmpty(url)){
                    ImageLoader.getInstance().displayImage(url, avatarView, UILUtils.getMemDiscOptionForUser());
                }
            }
        } else {
            if(avatarView != null)
            avatarView.setImageDrawable(getResources().getDrawable(R.drawable.default_icon));
            if(nameView != null)
            nameView.setText(R.string.str_login);
            if(pointView != null){
                // Logged out: uses the position-10 text when it exists and is non-empty, else the
                // default string.
                OperationPositionResp.OperationPosition op = OpPositionManager.getInstance().getOpPosition(10);
				if(op != null){
					if(!TextUtils.isEmpty(op.text)){
						pointView.setText(op.text);
					}else{
						pointView.setText(R.string.leftmenu_unlogin_default);
					}
				}else
					pointView.setText(R.string.leftmenu_unlogin_default);
            }
        }
        // The list is refreshed on every resume, after the header.
        refreshMenu();

    }

	@Override
	public void onDataChange() {
		Log.e("onDataChange", "onDataChange------");
		// Handling is passed to LeftMenuHandler instead of done in this callback.
		this.handler.sendEmptyMessage(0);

	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Prevents add clicks from reaching a detached host.
		this.callback = null;
	}
	@Override
	public void onPause() {
		super.onPause();
		Log.d("onPause", "onPause---------");
	}
	/**
	 * onAddClicked is called by the add button; onSwitchRequested is not called here.
	 */
	public interface LeftMenuCallback{
        void onSwitchRequested(int position, String itemName, boolean closeMenu);
        void onAddClicked();
    }

    public static class RemoteBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                // The "extra_bxk_uri_data" extra must be present for the parse.
                Uri uri = Uri.parse(intent.getStringExtra("extra_bxk_uri_data"));
                if(!BeanUtils.isEmpty(uri)){
                    BaoxiuCard baoxiucard = BxkHelper.parseUri(uri);
                    // Only the parsed card's type and brand are passed on.
                    BaoxiuCardUtil.queryDeviceBrand(baoxiucard.type, baoxiucard.brand);
                }
            }
        }
    }

}
