/*
 * Builds an invitation share picture on a worker thread. On the bitmap from NativeBusiness it
 * draws a centred yellow line naming the inviter, a second centred line with the invite code
 * beneath it, and the head picture centred at the top, then saves the result to a media file. If
 * the bitmap is missing or the save fails, the invite dialog is dismissed. On success an
 * InviteShareRunnable is posted to the UI thread with the second line as the share text.
 */
package com.obbetia.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.obbetia.utils.FileUtil;
import com.obbetia.utils.ImageUtil;

import java.io.File;

class InviteImageTask implements Runnable {

    final String inviterName;
    final String inviteCode;
    final NativeBusiness business;

    InviteImageTask(NativeBusiness business, String inviterName, String inviteCode) {
        this.business = business;
        this.inviterName = inviterName;
        this.inviteCode = inviteCode;
    }

    @Override
    public void run() {
        Bitmap bitmap = business.openBitmap();
        if (bitmap == null) {
            Log.e(business.TAG, "handleShareAchievementByPic. bitmap is null");
            business.mInviteDlg.dismiss();
        } else {
            Canvas cs = new Canvas(bitmap);
            Paint pt = new Paint();
            pt.setColor(Color.parseColor("#FFF100"));
            pt.setTextSize(30);
            pt.setAntiAlias(true);
            String str = inviterName + "邀请你参加指尖到家欧洲杯活动";
            Rect bounds = new Rect();
            pt.getTextBounds(str, 0, str.length(), bounds);
            // Only the first line is width-checked. If it fills the bitmap at 30 px the shared
            // Paint drops to 28 px, and that smaller size then also applies to the invite-code
            // line.
            if (bounds.width() >= bitmap.getWidth()) {
                pt.setTextSize(28);
                pt.getTextBounds(str, 0, str.length(), bounds);
            }

            // 绘文本
            cs.drawText(str, (bitmap.getWidth() - bounds.width()) / 2, 106, pt);
            // 绘文本
            String inviteText = "填写我的邀请码" + inviteCode + "注册，一起竞猜赚足球币吧！";
            Rect inviteTextBounds = new Rect();
            pt.getTextBounds(inviteText, 0, inviteText.length(), inviteTextBounds);
            cs.drawText(inviteText, (bitmap.getWidth() - inviteTextBounds.width()) / 2, inviteTextBounds.height() + 110, pt);

            // 绘头像
            Bitmap header = business.getHeadPicBitmap();
            if (header != null) {
                cs.drawBitmap(header, (bitmap.getWidth() - header.getWidth()) / 2 + 0, 2, pt);
                // As in AchievementImageTask, the head bitmap is recycled as soon as it has been
                // drawn.
                if (! header.isRecycled()) {
                    header.recycle();
                }
            }
            // 保存文件
            File outputFilePath = FileUtil.getOutputMediaFile(1);
            if (! ImageUtil.saveBitmapToFile(bitmap, outputFilePath.getAbsolutePath())) {
                Log.e(business.TAG, "handleShareAchievementByPic. save bitmap fail");
                business.mInviteDlg.dismiss();
            } else {
                // The share text is the invite-code line, not the line naming the inviter.
                business.getActivity().runOnUiThread(new InviteShareRunnable(this, inviteText, outputFilePath));
            }
        }
    }
}
