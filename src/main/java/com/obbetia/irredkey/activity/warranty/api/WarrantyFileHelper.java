/*
 * Lazily created singleton of UI and file helpers for the warranty screens. It builds the
 * card-created URI and broadcasts it, asks before dialing a number and hands the dial to
 * DialPhoneListener, resolves and creates the app's folder on external storage, deletes single
 * files, compares an ImageView's drawable with a resource, and opens PDFs. When no PDF viewer
 * exists it falls back to a toast or a dialog. No state is shared apart from the instance itself.
 */
package com.obbetia.irredkey.activity.warranty.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.obbetia.irredkey.activity.warranty.bean.GlobalWarrantyObject;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.zcl.zredkey.R;

import java.io.File;

public class WarrantyFileHelper {

    private static WarrantyFileHelper INSTANCE = null;

    private WarrantyFileHelper() {
    }

    /**
     * The first call creates the instance inside a class lock; later calls return the same object.
     */
    public static WarrantyFileHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (WarrantyFileHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WarrantyFileHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns true when both drawables' current states share one ConstantState, which is how
     * drawables loaded from the same resource compare.
     */
    public boolean isSameDrawable(Context context, ImageView goodsImageView, int res) {
        return goodsImageView.getDrawable()
                .getCurrent()
                .getConstantState()
                .equals(context.getResources().getDrawable(res).getCurrent().getConstantState());
    }

    /**
     * The extra carries the string from buildBxkUri, so only the brand and type from the object
     * reach receivers.
     */
    public void sendCreatedBroadcast(Context context, GlobalWarrantyObject object) {
        String bxkUri = buildBxkUri(object);
        Intent intent = new Intent("com.jalrolor.app.sdk.dzbxk.obbetia.ACTION_bxkCreatedNotification");
        intent.putExtra("extra_bxk_uri_data", bxkUri);
        context.sendBroadcast(intent);
    }

    public void deleteFile(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return;
        }
        File needDeleteFile = new File(filename);
        // Directories are skipped and the delete result is ignored, so a failed delete is silent.
        if (!needDeleteFile.isDirectory() && needDeleteFile.exists()) {
            needDeleteFile.delete();
        }
    }

    /**
     * Every query parameter is written with an empty value except pinpaiStr and leixingStr, which
     * take object.brand and object.type as they are; for brand X and type Y the URI contains
     * pinpaiStr=X&leixingStr=Y.
     */
    public String buildBxkUri(GlobalWarrantyObject object) {
        StringBuilder builder = new StringBuilder();
        builder.append("app://bxk.vendor.example/").append("bxkCreatedNotification.aspx?").append("userid=")
                .append("").append("&gcode=").append("").append("&bxkid=").append("").append("&bxkuuid=")
                .append("").append("&pinpaiCode=").append("").append("&leixingCode=").append("");
        builder.append("&pinpaiStr=").append(object.brand).append("&leixingStr=").append(object.type)
                .append("&xinghao=").append("").append("&buy_date=").append("").append("&fapiao=")
                .append("").append("&wy=").append("").append("&after_salephone=").append("")
                .append("&product_img=").append("").append("&fullgcode=").append("").append("&manual=")
                .append("").append("&introduction=").append("").append("&is_qrcode=").append("")
                .append("&dev_vuid=").append("").append("&rtime=").append("");
        DebugLog.debug("uri->buildServiceUri->", builder.toString());
        return builder.toString();
    }

    /**
     * The negative button has no listener, so it only closes the dialog.
     */
    public void showDialPrompt(final Context context, final String phoneNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("确定要拨打" + phoneNumber + "吗?");
        builder.setPositiveButton(R.string.warranty_dialog_ok, new DialPhoneListener(this, context, phoneNumber));
        builder.setNegativeButton(R.string.warranty_dialog_no, null);
        builder.show();
    }

    /**
     * Returns external storage/<package name>, or that folder's child dirName when dirName is
     * non-empty; the File is returned even if mkdirs fails.
     */
    public File getWarrantyDir(String dirName) {
        //外部存储目录/包名
        File warrantyDir = new File(Environment.getExternalStorageDirectory(), MyApplication.getAppContext().getPackageName());
        if (TextUtils.isEmpty(dirName)) {
            ensureDirectory(warrantyDir);
        } else {
            warrantyDir = new File(warrantyDir, dirName);
            ensureDirectory(warrantyDir);
        }
        return warrantyDir;
    }

    /**
     * True if the folder already exists or mkdirs created it.
     */
    private boolean ensureDirectory(File dir) {
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

    public void openPdf(Context context, File pdf) {
        Intent intent=new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.fromFile(pdf);
        intent.setDataAndType(data,"application/pdf");
        try {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }catch (ActivityNotFoundException e) {

            // A dialog needs an Activity window, so other contexts get a long toast instead.
            if (!(context instanceof Activity)) {
                Toast.makeText(context, "请安装pdf阅读器后打开说明书", Toast.LENGTH_LONG).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("请安装pdf阅读器后打开说明书");
            builder.setPositiveButton(R.string.warranty_dialog_ok, null);
            builder.show();

        }

    }


}
