/*
 * Screen with a remote-adaptation action button and an operation banner. onCreate sets the layout
 * and right button, then fills the banner from OpPositionManager's position list 17, adding a
 * BannerView only when that list is non-empty. The right button checks for a current remoter with
 * a non-empty show name. Without one, it logs a warning and shows the add-remote hint; with one,
 * it records an adapter-click event.
 */
package com.obbetia.irredkey.activity.remoter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.skyclientcenter.home.widget.BannerView;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.List;

public class RemoterActivity extends BaseActionBarActivity {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_remoter);
        setRightButton(getString(R.string.remote_adaptation));

        initBanner();
        loadBanner();

        checkCurRemoter();
    }

    private LinearLayout bannerContainer;

    private void initBanner() {
        bannerContainer = (LinearLayout) findViewById(R.id.ll_banner);
    }

    private void loadBanner() {
        // Old banner views are removed first, so calling this again does not stack a second
        // banner.
        bannerContainer.removeAllViews();
        List<OperationPositionResp.OperationPosition> positions = OpPositionManager.getInstance().getOpPositionList(17);
        if (positions != null && positions.size() > 0) {
            BannerView banner = new BannerView(context);
            banner.setChanelBanner(positions);
            bannerContainer.addView(banner);
        }
    }

    private void checkCurRemoter()
    {
        LocalRemoterManager.getInstance().getCurRemoter();
    }
    
    private void resetLearnState()
    {
    }


    /**
     * Returns null when LocalRemoterManager has no current remoter; the caller treats null and an
     * empty name alike.
     */
    private String getCurRemoterName()
    {
        String name = null;
        DeviceRemoter curRemoter = LocalRemoterManager.getInstance().getCurRemoter();
        if (curRemoter != null) {
            name = curRemoter.getShowName();
        }
        
        return name;

    }

    @Override
    public void onRightButtonClicked(View v) {
        super.onRightButtonClicked(v);
        String name = getCurRemoterName();
        // A missing or empty name means there is no remoter to adapt, so the method returns before
        // tracking anything.
        if(name==null||name.length()==0){
            Log.w(TAG, "no device to learn.");
            UIHelper.showMessage(RemoterActivity.this, R.string.add_romote_hint);
            return;
        }
        
        resetLearnState();
        EventTracker.trackAdapterClick(RemoterActivity.this);
    }
    
    /**
     * Finishes the activity and returns true to report that the back click was handled.
     */
    @Override
    public boolean onBackClicked()
    {
        RemoterActivity.this.finish();
        return true;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();


    }

}
