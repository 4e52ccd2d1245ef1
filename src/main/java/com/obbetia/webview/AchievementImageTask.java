/*
 * Renders an achievement share picture off the UI thread. It draws a centred yellow caption, built
 * from the player name and match count, onto the bitmap from the shared NativeBusiness, then draws
 * the head picture centred at the top. The result is saved to a media file. If the bitmap is
 * missing or the save fails, the share dialog is dismissed; on success an AchievementShareRunnable
 * is posted to the activity's UI thread to hand the caption and file on for sharing.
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

class AchievementImageTask implements Runnable {

    final String playerName;
    final int matchCount;
    final NativeBusiness business;

    AchievementImageTask(NativeBusiness business, String playerName, int matchCount) {
        this.business = business;
        this.playerName = playerName;
        this.matchCount = matchCount;
    }

    @Override
    public void run() {

        // The bitmap has to be mutable, because the Canvas below draws straight into it.
        Bitmap bitmap = business.openBitmap();
        if (bitmap == null) {
            Log.e(business.TAG, "handleShareAchievementByPic. bitmap is null");
            business.mShareDlg.dismiss();
        } else {
            Canvas cs = new Canvas(bitmap);
            Paint pt = new Paint();
            pt.setColor(Color.parseColor("#FFF100"));
            pt.setTextSize(30);
            pt.setAntiAlias(true);
            String str = "我是" + playerName + ",已累计猜中" + matchCount + "场,不服快来挑战!";
            Rect bounds = new Rect();
            pt.getTextBounds(str, 0, str.length(), bounds);
            // If the caption measured at 30 px is at least as wide as the bitmap, it is measured
            // again at 28 px. This is the only size step.
            if (bounds.width() >= bitmap.getWidth()) {
                pt.setTextSize(28);
                pt.getTextBounds(str, 0, str.length(), bounds);
            }

            // 绘文本
            cs.drawText(str, (bitmap.getWidth() - bounds.width()) / 2, 112, pt);

            // 绘头像
            Bitmap header = business.getHeadPicBitmap();
            if (header != null) {
                // The head picture is centred horizontally and placed 2 px below the top edge.
                cs.drawBitmap(header, (bitmap.getWidth() - header.getWidth()) / 2 + 0, 2, pt);
                // The head bitmap is recycled right after drawing, so it cannot be drawn again
                // once this task has run.
                if (! header.isRecycled()) {
                    header.recycle();
                }
            }
            // 保存文件
            File outputFilePath = FileUtil.getOutputMediaFile(1);
            if (! ImageUtil.saveBitmapToFile(bitmap, outputFilePath.getAbsolutePath())) {
                Log.e(business.TAG, "handleShareAchievementByPic. save bitmap fail");
                business.mShareDlg.dismiss();
            } else {
                // On success only the UI-thread runnable dismisses the dialog, so the dialog stays
                // up until sharing is started.
                business.getActivity().runOnUiThread(new AchievementShareRunnable(this, str, outputFilePath));
            }
        }

    }

}
