/*
 * A bottom-anchored dialog with a four-column grid of share targets. Tapping a cell goes to
 * ShareItemClickListener, which either copies the product link or passes a platform name to
 * shareToPlatform, which builds a OnekeyShare request from the detail data. setDetailData has to
 * be called before a cell is tapped, because both paths read detailData. The grid adapter takes
 * icons and labels by position from the two parallel arrays, and when it draws the first cell it
 * sets the grid's side padding from that cell's width.
 */
package com.obbetia.ttg.detail.widget;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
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

import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.ttg.data.TTGDetailResp;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.lang.ref.WeakReference;

public class ShareDialog extends Dialog {
    private Context context;
    private GridView gridView;
    private TTGDetailResp.DetailData detailData;

    /**
     * Parallel to shareNames and to the position cases in ShareItemClickListener; reordering one
     * without the others sends taps to the wrong target.
     */
    public int[] shareIcons = { R.drawable.weixin_share_icon,
            R.drawable.weixin_share_friends_icon, R.drawable.wibo_share_icon,
            R.drawable.qq_share_icon, R.drawable.qq_space_share_icon,
            R.drawable.linking_share_icon, R.drawable.information_share_icon,R.drawable.collection_share_icon };
    public String[] shareNames = { "微信好友", "朋友圈", "新浪微博", "QQ好友", "QQ空间","复制链接","信息","微信收藏" };

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setupViews();
    }

    public ShareDialog(Context context) {
        this(context, R.style.ShareStyleDialog);
        this.context = context;
        configureWindow();
        setupViews();
    }

    /**
     * Pins the window to the bottom edge at full width; only the one-argument constructor applies
     * this.
     */
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void setupViews() {
        initGrid();
        bindItemClick();
    }

    private void bindItemClick() {
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
    }

    void onPlatformSelected(int platformIndex) {

    }

    final void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the raw share URL, without the uid parameter that shareToPlatform adds.
        clipboard.setText(detailData.share_info.url);
        ToastUtils.showShort(context, "已复制链接！");
    }

    void shareToPlatform(String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("指尖到家.天天购 : " + detailData.goods_title);
        oks.setText(detailData.share_info.content);
        // The same uid-tagged URL is used for the title link, the link and the site link, so each
        // platform's card points to it.
        String sharedUrl = appendUid(detailData.share_info.url);
        oks.setTitleUrl(sharedUrl);
        oks.setImageUrl(detailData.share_info.thumbnail);
        oks.setComment("快点来评论吧！");
        oks.setUrl(sharedUrl);
        oks.setSite("指尖到家");
        oks.setSiteUrl(sharedUrl);
        oks.setDialogMode();
        oks.setPlatform(platform);
        oks.show(context);
    }

    /**
     * Adds uid=<user id> as a query parameter before any "#" fragment. It uses "&" when a "?"
     * already comes before the fragment and "?" otherwise. For "a?x=1#f" with uid 42 the result is
     * "a?x=1&uid=42#f", and for "a" it is "a?uid=42". With no user info or an empty id, the URL is
     * returned unchanged.
     */
    private String appendUid(String url) {
        String uid;
        if(UserInfoCenter.getInstance().getUserInfo() == null) {
            uid = "";
        } else {
            uid = UserInfoCenter.getInstance().getUserInfo().getUserId();
        }

        if(!TextUtils.isEmpty(uid)) {
            int sharpIndex = url.indexOf("#");
            // without a fragment, the parameter goes at the end
            if (sharpIndex < 0) {
                sharpIndex = url.length();
            }
            StringBuilder sb = new StringBuilder(url);
            sb.insert(sharpIndex, (url.substring(0, sharpIndex).contains("?") ? "&" : "?") + "uid=" + uid);
            url = sb.toString();
        }

        return url;
    }

    private void initGrid() {
        setContentView(R.layout.layout_ttg_share_dialog_view);
        gridView = (GridView) findViewById(R.id.gv_ttg_share_grid);
        // Four columns matches the divisor used in computeItemWidth.
        gridView.setNumColumns(4);
        ShareGridAdapter adapter = new ShareGridAdapter(this);
        gridView.setAdapter(adapter);
    }

    private void setGridPadding(int padding) {
        gridView.setPadding(padding, 0, padding, 0);
    }

    public void setDetailData(TTGDetailResp.DetailData data) {
        this.detailData = data;
    }

    static class ShareItemHolder {
        ImageView iconView;
        TextView nameText;
    }

    static class ShareGridAdapter extends BaseAdapter {
        /**
         * Weak, so the adapter holds no strong link back to its dialog.
         */
        WeakReference<ShareDialog> dialogRef = null;

        public ShareGridAdapter(ShareDialog dialog) {
            dialogRef = new WeakReference<ShareDialog>(dialog);
        }

        @Override
        public int getCount() {
            return dialogRef.get().shareIcons.length;
        }

        @Override
        public Object getItem(int position) {
            // There are no item objects; cells are built by position from the dialog's arrays.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            ShareDialog dialog = dialogRef.get();
            ShareItemHolder holder;
            if (contentView == null) {
                holder = new ShareItemHolder();
                contentView = View.inflate(dialog.context,
                        R.layout.item_ttg_share_grid_view, null);
                holder.iconView = (ImageView) contentView
                        .findViewById(R.id.iv_ttg_share_grid_item);
                holder.nameText = (TextView) contentView
                        .findViewById(R.id.tv_ttg_share_grid_item);
                contentView.setTag(holder);
            } else {
                holder = (ShareItemHolder) contentView.getTag();
            }

            holder.iconView
                    .setImageResource(dialog.shareIcons[position]);
            holder.nameText.setText(dialog.shareNames[position]);

            // Padding is recomputed only when the first cell is bound, using that cell's measured
            // width at that moment.
            if (position == 0) {
                computeItemWidth(contentView.getMeasuredWidth());
            }

            return contentView;
        }

        /** 根据格子宽度计算网格左右内边距（每行4个格子） **/
        private void computeItemWidth(int itemWidth) {
            WindowManager manager = (WindowManager) dialogRef.get().context
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = manager.getDefaultDisplay().getWidth();
            // The width left over after four cells is split into five gaps and then divided by
            // four. With a 1080 screen and 200 cells: (1080 - 800) / 5 / 4 = 14 on each side.
            int padding = (int) ((width - itemWidth * 4) / 5.0 / 4.0);
            dialogRef.get().setGridPadding(padding);
        }
    }
}
