/*
 * Opens the local media details screen for the tile that was tapped.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.obbetia.skyclientcenter.local.activity.LocalDetailsActivity;
import com.obbetia.utils.android.PermissionsManager;
import com.zcl.zredkey.R;

class ResourceClickListener  implements View.OnClickListener {
    final LocalResourceFragment fragment;
    ResourceClickListener(LocalResourceFragment f){fragment = f;}

    @Override
    public void onClick(View view) {
        // From Android M, storage read access is a runtime permission, so it is checked on every
        // tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = PermissionsManager.getInstance().hasPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (!hasPermission) {
                // The request uses code 1 and the tap is dropped; the user must tap again once
                // access is granted.
                fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        Intent intent;
        // MediaType selects the list to show: 0 for the album tile, which also passes the image
        // count, 1 for video and 2 for audio. Any other view id does nothing.
        switch(view.getId()){
            case R.id.album:
                intent = new Intent(view.getContext(), LocalDetailsActivity.class);
                intent.putExtra("count", fragment.resourceCounter.getImageCount());
                intent.putExtra("MediaType", 0);
                fragment.startActivity(intent);
                break;
            case R.id.video:
                intent = new Intent(view.getContext(), LocalDetailsActivity.class);
                intent.putExtra("MediaType", 1);
                fragment.startActivity(intent);
                break;
            case R.id.audio:
                intent = new Intent(view.getContext(), LocalDetailsActivity.class);
                intent.putExtra("MediaType", 2);
                fragment.startActivity(intent);
                break;
        }
    }
}
