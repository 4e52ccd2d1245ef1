/*
 * Opens the route of a tapped mall list row. The item is read from the parent's adapter at the
 * tapped position. A null item or an empty routers string does nothing, and otherwise the route
 * goes to UIHelper.startActivityByURL.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.data.MallListBean;
import com.obbetia.utils.UIHelper;

class MallItemClickListener implements AdapterView.OnItemClickListener {
    final ObbetiaMallList owner;

    MallItemClickListener(ObbetiaMallList owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MallListBean.MallItem mallItem = (MallListBean.MallItem) parent.getAdapter().getItem(position);
        if (mallItem != null && !TextUtils.isEmpty(mallItem.routers)) {
            UIHelper.startActivityByURL(owner.context, mallItem.routers);
        }
    }
}
