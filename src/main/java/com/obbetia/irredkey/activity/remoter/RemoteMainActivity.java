/*
 * Hosts the remote screen: a FragmentRemote in the fragment container and a left sliding menu
 * holding LeftMenuFragment, where the user picks a remoter type or adds one. Every change of the
 * shown remote view goes through setRemoteFragment, which hands the new fragment to
 * FragmentRemote.setRemoteFrame. A type switch chosen in the menu is either applied at once or
 * stored in pendingSwitchType, which MenuClosedListener applies once the menu has closed. Adding a
 * remote starts AddActivity with request code 11. Its result picks the view and sets
 * resultViewChosen, so the onResume that follows keeps that view.
 */
package com.obbetia.irredkey.activity.remoter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.quaritra.iot.Managers;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.add.AddActivity;
import com.obbetia.irredkey.activity.baseactivity.BaseActivity;
import com.obbetia.irredkey.activity.fragment.LeftMenuFragment;
import com.obbetia.irredkey.activity.fragment.tab.RemoteAddFragment;
import com.obbetia.irredkey.activity.home.fragment.TabFragment;
import com.obbetia.irredkey.activity.remoter.remotes.CustomizeFragment;
import com.obbetia.irredkey.activity.remoter.remotes.CustomizeFragmentNew;
import com.obbetia.irredkey.activity.remoter.remotes.MyFragment;
import com.obbetia.irredkey.activity.remoter.remotes.RemoteNotification;
import com.obbetia.irredkey.activity.views.slidingmenu.SlidingMenu;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.widget.RemoteWidgetProvider;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

public class RemoteMainActivity extends BaseActivity implements LeftMenuFragment.LeftMenuCallback,
        RemoteAddFragment.OnRemoteAddListener, TabFragment.OnTabSelectedListener{
    private static final String TAG = "RemoteMainActivity";
    private SlidingMenu slidingMenu;
    /**
     * Created in onCreate; the headset, key-type and view-switch methods all call into it, so they
     * need onCreate to have run first.
     */
    FragmentRemote remoteFragment;
    private ImageView backButton;
    /**
     * Type id to show once the menu closes, with -1 meaning none; MenuClosedListener consumes it
     * and resets it to -1, and results 22 and 20 clear it.
     */
    int pendingSwitchType = -1;
    /** Set when an add result has chosen the remote view; the resume that follows keeps it once. */
    private boolean resultViewChosen;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_remote_main);
        Log.d(TAG, "onCreate");
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        remoteFragment = new FragmentRemote();

        transaction.add(R.id.fragment_container, remoteFragment);
        transaction.commit();

        setupSlidingMenu();
        backButton = (ImageView) this.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new CloseActivityClickListener(this));
    }



    @Override
    protected void onResume() {
        super.onResume();
        // A plain resume rebuilds the remote view, so a remoter added or removed elsewhere is
        // shown; with no current remoter, this shows RemoteAddFragment. An add result arrives just
        // before this resume, and the view it chose is kept.
        if (!resultViewChosen) setRemoteFragment(getSavedRemoteFragment());
        resultViewChosen = false;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.debug(TAG, "onPause");
    }

    public SlidingMenu getSlidingMenu()
    {
        return slidingMenu;
    }

    @Override
    protected void onIrKeyTypeRecognized(Managers.IrKeyType type) {
        remoteFragment.onRedKeyConnectSuccess(type);
    }



    /**
     * Logs the fragment and delegates to FragmentRemote.setRemoteFrame; this is the one path this
     * activity uses to change the remote view.
     */
    void setRemoteFragment(Fragment frag)
    {
        Log.d(TAG, "setRemoteFragment,frag:" + frag);
        remoteFragment.setRemoteFrame(frag);
    }

    
    /**
     * The base result is not used: after hiding the fragment's top notice and closing its guide
     * dialog, this returns false.
     */
    @Override
    protected boolean isHeadsetStateIgnored(boolean isPlugin) {
        super.isHeadsetStateIgnored(isPlugin);
        remoteFragment.hideTopNotice();
        remoteFragment.dismissGuideDialog();
        DebugLog.debug("test", "->HomeActivity->onHeadSetPlugIn");
        return false;
    }
    
    /**
     * Shows the fragment's top notice and returns false whatever the base method returned.
     */
    @Override
    protected boolean isHeadsetHandled() {
        super.isHeadsetHandled();
        remoteFragment.showTopNotice();
        return false;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult.onActivityResult: " + requestCode + ", resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
        
        // Only request 11, the AddActivity launch from onRemoteAddClicked, gets its own handling;
        // other request codes reach only the menu-closing check below.
        switch (requestCode) {
            case 11: {
                switch (resultCode) {
                    // -1 is Activity.RESULT_OK, meaning a remoter was added. Sliding is turned
                    // off. If a current remoter now exists, its type's view is shown and marked so
                    // the next onResume keeps it. The action report and the widget update
                    // broadcast run even when no current remoter is found.
                    case -1: {
                        slidingMenu.setSlidingEnabled(false);
                        DeviceRemoter curRemoter = LocalRemoterManager.getInstance().getCurRemoter();
                        if (curRemoter != null)
                        {
                            setRemoteFragment(MyFragment.createFragmentForType(curRemoter.getTypeId()));
                            resultViewChosen = true;
                            RemoteNotification.getInstance().refreshNotification();
                        }
                        UIHelper.actionReport(this, 3);
                        RemoteWidgetProvider.sendUpdateBroadcast(this);
                        break;
                    }
                    // Result 22 clears any pending menu switch and shows a CustomizeFragmentNew.
                    // MenuClosedListener does not replace that fragment with the add view, so
                    // closing the menu below leaves it in place.
                    case 22: {
                        pendingSwitchType = -1;
                        slidingMenu.setSlidingEnabled(false);
                        CustomizeFragmentNew cfn = new CustomizeFragmentNew();
                        Bundle bundle = new Bundle();
                        bundle.putInt( "obbetia.bundle_key_titlebar_type", 17 );
                        cfn.setArguments(bundle);

                        setRemoteFragment(cfn);
                        resultViewChosen = true;
                        break;
                    }
                    // Result 20 places a CustomizeFragment in frame_home directly rather than
                    // through setRemoteFragment, and leaves resultViewChosen false, so the next
                    // onResume still rebuilds the remote view.
                    case 20: {
                        pendingSwitchType = -1;
                        slidingMenu.setSlidingEnabled(false);
                        CustomizeFragment fragment = new CustomizeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("obbetia.bundle_key_titlebar_type", 16);
                        bundle.putString("obbetia.bundle_key_titlebar_name", "what is  this....");
                        fragment.setArguments(bundle);
                        this.getSupportFragmentManager().beginTransaction().replace(R.id.frame_home, fragment).commit();
                    }
                }
                break;
            }
        }
        
        // Any result other than 0 (RESULT_CANCELED) closes the menu, whose closed listener is
        // MenuClosedListener.
        if (resultCode != 0) {
            slidingMenu.closeMenu();
        }
    }
    
    /**
     * Builds the left menu in code and attaches it to this activity. The behind offset is 30% of
     * the screen width: on a 1080-pixel-wide display, (int) (1080 * 0.3f) gives 324 pixels.
     */
    private void setupSlidingMenu()
    {
        final DisplayMetrics dm = new DisplayMetrics();    
        getWindowManager().getDefaultDisplay().getMetrics(dm);          
        int w = dm.widthPixels;
        
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(0);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffset((int) (w * 0.3f));

        // 设置menu的渐入渐出效果
        slidingMenu.setFadeDegree(0.750f);

        slidingMenu.setTouchModeAbove(0);
        slidingMenu.attachToActivity(this, 1, true);

        // 为侧滑菜单设置布局
        slidingMenu.setMenu(R.layout.activity_menu);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.frame_menu, new LeftMenuFragment()).commit();
        // The closed listener applies pendingSwitchType, or the add view when there is no remoter,
        // once the menu has closed.
        slidingMenu.setOnClosedListener(new MenuClosedListener(this));
    }
    
    /**
     * With closeMenu true the switch is deferred: the type is stored and MenuClosedListener
     * applies it after the menu closes. Otherwise the view is replaced at once.
     */
    @Override
    public void onSwitchRequested(int typeId, String brand, boolean closeMenu) {
        Log.d(TAG, "switchContent,type:" + typeId + ",name:" + brand + ",hideLeft:" + closeMenu);
        if (closeMenu)
        {
            slidingMenu.closeMenu();
            pendingSwitchType = typeId;
        }
        else
        {
            setRemoteFragment(MyFragment.createFragmentForType(typeId));
        }
    }
    
    @Override
    public void onAddClicked() {
        onRemoteAddClicked();
    }

    @Override
    public void onRemoteAddClicked() {

        Intent intent = new Intent(RemoteMainActivity.this, AddActivity.class);
        this.startActivityForResult(intent, 11);
        DebugLog.debug(TAG, this.getClass().getSimpleName() + "->onRemoteAddClick");
    }

    /**
     * Any tab selection, whatever its index, rebuilds the remote view from the current remoter and
     * sets the content touch mode back to 0.
     */
    @Override
    public void onTabSelected(int index) {
        setRemoteFragment(getSavedRemoteFragment());
        setMenuTouchEnabled(true);
    }

    /**
     * Maps true to touch mode 0, the mode setupSlidingMenu also sets, and false to mode 2.
     */
    private void setMenuTouchEnabled(boolean enable)
    {
        if (enable)
        {
            slidingMenu.setTouchModeAbove(0);
        }
        else
        {
            slidingMenu.setTouchModeAbove(2);
        }
    }
    
    /**
     * Returns RemoteAddFragment when LocalRemoterManager has no current remoter; otherwise returns
     * the view built for that remoter's type id.
     */
    private Fragment getSavedRemoteFragment()
    {
        DeviceRemoter rmt = LocalRemoterManager.getInstance().getCurRemoter();
        DebugLog.debug(TAG, "getSavedRemoteFragment,rmt:" + rmt);
        return rmt == null ? new RemoteAddFragment() : MyFragment.createFragmentForType(rmt.getTypeId());
    }
}
