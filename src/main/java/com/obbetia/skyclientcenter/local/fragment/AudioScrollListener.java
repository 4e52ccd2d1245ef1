/*
 * Keeps the play controls attached to the playing row while the list scrolls.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.widget.AbsListView;

class AudioScrollListener  implements AbsListView.OnScrollListener {
    final LocalAudioFragment fragment;
    AudioScrollListener(LocalAudioFragment f){fragment=f;}

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first visible 3 and 5 visible rows make rows 3 to 7 visible; if row 7 is
        // playing it binds child 4, the last child.
        if (fragment.playingIndex >= 0) {//如果当前播放项与可视范围内的项对应，更新
            if (fragment.playingIndex >= firstVisibleItem && fragment.playingIndex <= firstVisibleItem+visibleItemCount-1) {
                if(fragment.playingIndex == firstVisibleItem){
                    fragment.bindPlayLayout(view.getChildAt(0));
                }else if(fragment.playingIndex == firstVisibleItem+visibleItemCount-1){
                    fragment.bindPlayLayout(view.getChildAt(visibleItemCount - 1));
                }
            } else {
                // Once the playing row scrolls out of view, the fragment drops its references to
                // that row's views, because recycled views may now show other items.
                fragment.titleView = null;
                fragment.currentTimeView = null;
                fragment.playLayout = null;
            }
        }
    }
}
