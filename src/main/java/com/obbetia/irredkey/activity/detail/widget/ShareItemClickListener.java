/*
 * Maps a tap in the share grid to an action. Positions 0 to 7 follow the icon and label order,
 * each naming a share platform except 5, which copies the link. Any platform found is shared
 * through shareTo; the tap is then logged and the dialog closed.
 */
package com.obbetia.irredkey.activity.detail.widget;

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String platform = null;
        switch (position) {
            case 0:
                platform = Wechat.NAME;
                break;
            case 1:
                platform = WechatMoments.NAME;
                break;
            case 2:
                platform = SinaWeibo.NAME;
                break;
            case 3:
                platform = QQ.NAME;
                break;
            case 4:
                platform = QZone.NAME;
                break;
            // Copy link sets no platform, so shareTo is skipped below.
            case 5:
                dialog.copyLink();
                break;
            case 6:
                platform = ShortMessage.NAME;
                break;
            case 7:
                platform = WechatFavorite.NAME;
                break;
        }
        if (platform!=null) {
            dialog.shareTo(platform);
        }
        // Logging and dismissing happen for every tap, copy link included.
        dialog.recordShareEvent(position);
        dialog.dismiss();
    }
}
