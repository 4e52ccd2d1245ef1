/*
 * Opens the album tapped in the cover list. It points the shared image grid, its adapter and the
 * current-album holder at that bucket, then starts the disperse animation and fades the covers
 * out. It also saves the bucket name so the next launch reopens it. After the disperse duration it
 * posts ShowAlbumTask to switch the fragment into image mode.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obbetia.skyclientcenter.local.media.CurrentAlbumHolder;
import com.obbetia.skyclientcenter.local.media.ViewHolderUtils;
import com.zcl.zredkey.R;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {


    final LocalAlbumFragment albumFragment;

    AlbumItemClickListener(LocalAlbumFragment fragment) {
        this.albumFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // Taps are ignored while the cover list is still scrolling, and also when the event did
        // not come from the cover list.
        if (adapterView == albumFragment.albumListView && albumFragment.albumListIdle) {
            // Kept so that scrollToSelected can replay this click later.
            albumFragment.selectedPosition = position;
            albumFragment.selectedView = itemView;
            albumFragment.imageGrid.setTouchable(true);

            // show the image grid
            albumFragment.imageGrid.setVisibility(View.VISIBLE);

            CurrentAlbumHolder.getInstance().setImages(albumFragment.albumAdapter.getImagesForGroup(position));
            ImageView coverImage = (ImageView) ViewHolderUtils.findViewCached(itemView, R.id.ivCover);
            // Width used by the collect animation in showImages when the grid folds back into
            // covers.
            albumFragment.coverWidth = coverImage.getWidth();
            albumFragment.getWindowTop(coverImage);
            // The grid opens at its top, so the later collect starts from offset 0.
            albumFragment.scrollX = 0;
            String groupKey = albumFragment.albumAdapter.getGroupKey(position);
            albumFragment.imagesAdapter.changeCursor(albumFragment.queryImages(groupKey));
            albumFragment.imagesAdapter.setImages(albumFragment.albumAdapter.getImagesForGroup(position));
            albumFragment.imagesAdapter.startDisperse(0, albumFragment.scrollX);
            albumFragment.fadeOutCover();
            // commit() writes synchronously, so setupViews can read this key on the next start.
            albumFragment.preferences.edit().putString("ALBUM_NAME_LASH_OPEN", groupKey).commit();
            // The title and right button change only after the disperse animation has had its full
            // duration.
            albumFragment.imageGrid.postDelayed(new ShowAlbumTask(this, groupKey), albumFragment.imagesAdapter.getDisperseDuration());
        }
    }
}
