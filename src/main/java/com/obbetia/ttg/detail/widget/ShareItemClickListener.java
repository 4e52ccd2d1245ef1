/*
 * Turns a tap on a share grid cell into an action by position, following the order of
 * ShareDialog's icon and name arrays. Positions 0–4 and 6–7 pick a ShareSDK platform and share
 * through the dialog, 5 copies the link, and any other position does nothing. In every case the
 * dialog is then notified and dismissed.
 */
package com.obbetia.ttg.detail.widget;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareDialog dialog;

    ShareItemClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stays null for the copy-link cell and for unknown positions, so shareToPlatform is
        // skipped for them.
        String platform = null;

        switch (position) {
            case 0:
                // 点击微信好友
                platform = Wechat.NAME;
                break;
            case 1:
                // 点击朋友圈
                platform = WechatMoments.NAME;
                break;
            case 2:
                // 点击新浪微博
                platform = SinaWeibo.NAME;
                break;
            case 3:
                // 点击QQ好友
                platform = QQ.NAME;
                break;
            case 4:
                // 点击QQ空间
                platform = QZone.NAME;
                break;
            case 5:
                // 点击复制链接
                dialog.copyLink();
                break;
            case 6:
                // 点击信息
                platform = ShortMessage.NAME;
                break;
            case 7:
                // 点击微信收藏
                platform = WechatFavorite.NAME;
                break;
            default:
                break;
        }

        if (platform != null) {
            dialog.shareToPlatform(platform);
        }

        dialog.onPlatformSelected(position);
        // Runs after the share or copy call returns, for every position.
        dialog.dismiss();
    }
}
