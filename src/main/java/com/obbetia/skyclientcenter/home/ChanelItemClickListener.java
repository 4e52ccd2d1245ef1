/*
 * Handles taps on ChanelActivity's category list. It looks up the tapped category in the
 * activity's adapter and opens the screen that matches its media type.
 */
package com.obbetia.skyclientcenter.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.skyclientcenter.home.bean.ResourceCategoryBean;
import com.obbetia.skyclientcenter.local.activity.LocalResourceActivity;
import com.obbetia.utils.UIHelper;

class ChanelItemClickListener implements AdapterView.OnItemClickListener {

    final ChanelActivity activity;

    ChanelItemClickListener(ChanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ResourceCategoryBean category = activity.adapter.getCategory(position);
        // A position for which the adapter returns no category is ignored.
        if (category != null) {
            // mediaType "2" opens the local resource screen with no extras. Any other value,
            // including null, opens SkyVODMainActivity and passes "categoryId" and "categoryName",
            // which that screen reads from its intent.
            if("2".equals(category.mediaType)){
                UIHelper.forwardTargetActivity(activity.context, LocalResourceActivity.class, null, false);
            }else{
                Bundle bundle = new Bundle();
                bundle.putInt("categoryId", category.categoryId);
                bundle.putString("categoryName", category.categoryName);
                UIHelper.forwardTargetActivity(activity.context, SkyVODMainActivity.class, bundle, false);
                Log.d(ChanelActivity.TAG, "categoryName:" + category.categoryName);
            }
        }
    }

}
