/*
 * Share sheet built as a dialog whose content is a four-column grid of share targets, filled by
 * ShareGridAdapter from the parallel iconRes and shareNames arrays. Entry i of both arrays is the
 * same target, and their order must match the position switch in ShareItemClickListener. A tap
 * there calls either copyLink or shareToPlatform and then dismisses the dialog. Both of those read
 * shareInfo, so setShareInfo must be called before the user can pick an item.
 */
package com.obbetia.video.views;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.data.ShareInfo;
import com.zcl.zredkey.R;

import java.lang.ref.WeakReference;

public class ShareDialog extends Dialog {
    private Context context;
    // 提供分享图标的GridView
    private GridView shareGrid;
    // 提供对象Content携带的信息
    private ShareInfo shareInfo;

    // 分享列表中的图标
    public int[] iconRes = {R.drawable.weixin_share_icon, R.drawable.weixin_share_friends_icon, R.drawable.wibo_share_icon, R.drawable.qq_share_icon, R.drawable.qq_space_share_icon, R.drawable.linking_share_icon, R.drawable.information_share_icon, R.drawable.collection_share_icon};
    // 分享列表中的标识
    public String[] shareNames = {"微信好友", "朋友圈", "新浪微博", "QQ好友", "QQ空间", "复制链接", "信息", "微信收藏"};

    /**
     * Uses the given theme and builds the grid at once, but leaves the window layout as the theme
     * sets it.
     */
    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        setupContent();
    }

    /**
     * Applies the share dialog style and pins the window to the bottom edge at full screen width.
     */
    public ShareDialog(Context context) {
        this(context, R.style.ShareStyleDialog);

        this.context = context;

        applyWindowLayout();

        setupContent();
    }

    /**
     * 设置分享Dialog显示在底部，并且宽度与屏幕相等
     */
    private void applyWindowLayout() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
    }

    private void setupContent() {
        setupGrid();
        bindGridListener();
    }

    private void bindGridListener() {
        shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
    }

    void onShareItemSelected(int position) {

    }

    /**
     * 复制链接
     */
    final void copyLink() {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(shareInfo.url);
        ToastUtils.showShort(context, "已复制链接！");
    }

    /**
     * 使用Onekeyshare工具分享到第三方平台
     *
     * @param plat 平台标识
     */
    void shareToPlatform(String plat) {
        OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setTitle("大视界：" + shareInfo.title);
        onekeyShare.setText(shareInfo.content);
        // The same URL serves as the title link, the shared link and the site link.
        String videoURL = shareInfo.url;
        onekeyShare.setTitleUrl(videoURL);
        onekeyShare.setImageUrl(shareInfo.thumbnail);
        onekeyShare.setComment("快点来评论吧！");
        onekeyShare.setUrl(videoURL);
        onekeyShare.setSite("大视界");
        onekeyShare.setSiteUrl(videoURL);

        // 设置为dialog模式
        onekeyShare.setDialogMode();
        // The name comes from ShareItemClickListener as one of the ShareSDK platform NAME
        // constants.
        onekeyShare.setPlatform(plat);
        // 启动分享GUI
        onekeyShare.show(context);
    }

    private void setupGrid() {
        // The content view is set first, because findViewById on a dialog searches only its
        // content view.
        setContentView(R.layout.layout_ttg_share_dialog_view);
        shareGrid = (GridView) findViewById(R.id.gv_ttg_share_grid);
        shareGrid.setNumColumns(4);
        ShareGridAdapter adapter = new ShareGridAdapter(this);
        shareGrid.setAdapter(adapter);
    }

    /***
     * 调整GridView距离左右的距离
     *
     * @param padding
     */
    private void setGridPadding(int padding) {
        shareGrid.setPadding(padding, 0, padding, 0);
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    static class ShareGridHolder {
        ImageView icon;
        TextView label;
    }

    /**
     * 适用于分享的GridView的Adapter
     */
    static class ShareGridAdapter extends BaseAdapter {
        /**
         * The weak reference keeps the adapter from holding the dialog alive. Each method
         * dereferences it and expects the dialog to still exist.
         */
        WeakReference<ShareDialog> dialogRef = null;

        public ShareGridAdapter(ShareDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public int getCount() {
            // The count follows iconRes, so shareNames needs at least as many entries.
            return dialogRef.get().iconRes.length;
        }

        @Override
        public Object getItem(int position) {
            // There is no item object here; ShareItemClickListener works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareDialog dialog = dialogRef.get();
            ShareGridHolder holder;
            // A new cell caches its icon and label in a ShareGridHolder set as its tag, and a
            // recycled cell reads them back from that tag.
            if (convertView == null) {
                holder = new ShareGridHolder();
                convertView = View.inflate(dialog.context, R.layout.item_ttg_share_grid_view, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_ttg_share_grid_item);
                holder.label = (TextView) convertView.findViewById(R.id.tv_ttg_share_grid_item);
                convertView.setTag(holder);
            } else {
                holder = (ShareGridHolder) convertView.getTag();
            }
            holder.icon.setImageResource(dialog.iconRes[position]);
            holder.label.setText(dialog.shareNames[position]);

            // The first cell's measured width stands for every cell when the grid padding is
            // computed.
            if (position == 0) {
                // 调整Padding
                adjustGridPadding(convertView.getMeasuredWidth());
            }
            return convertView;
        }

        /***
         * 调整GridView左右的间距
         *
         * @param w 单元格的宽度
         */
        private void adjustGridPadding(int w) {
            int screenWidth = ((WindowManager) dialogRef.get().context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            // The space left beside four cells is split up; for example, a 1080-pixel screen with
            // 200-pixel cells leaves 1080 - 800 = 280, and 280 / 5 / 4 gives 14 pixels of padding
            // on each side.
            double rightWidth = screenWidth - w * 4;
            int padding = (int) (rightWidth / 5 / 4);
            dialogRef.get().setGridPadding(padding);
        }

    }

}
