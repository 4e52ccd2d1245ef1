/*
 * Bottom dialog that shows eight share targets in a four-column grid and shares or copies the
 * product link for the data given to setData. The icon and label arrays drive the adapter, and
 * their positions match the switch in ShareItemClickListener. That listener calls shareTo or
 * copyLink, then recordShareEvent, then dismisses. setData must be called before any tap, because
 * both actions read the share block from that data.
 */
package com.obbetia.irredkey.activity.detail.widget;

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
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.utils.android.PriceUtils;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShareDialog extends Dialog {

    private GridView gridView;
    /**
     * Parallel to labels by index, and its length sets the grid's item count. Reordering either
     * array changes what each position in ShareItemClickListener shares.
     */
    public int[] iconResIds = {R.drawable.weixin_share_icon, R.drawable.weixin_share_friends_icon,
            R.drawable.wibo_share_icon, R.drawable.qq_share_icon,
            R.drawable.qq_space_share_icon, R.drawable.linking_share_icon,
            R.drawable.information_share_icon, R.drawable.collection_share_icon};
    public String[] labels = {"微信好友","朋友圈","新浪微博","QQ好友","QQ空间","复制链接","信息","微信收藏"};
    private DetailResp.DetailData shareData;
    private Context context;

    /**
     * Also pins the window to the bottom edge at full width, which the two-argument form leaves to
     * the theme.
     */
    public ShareDialog(Context context) {
        this(context, R.style.ShareStyleDialog);
        this.context = context;
        configureWindow();
        init();
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    private void init() {
        initViews();
        bindItemClick();
    }

    private void bindItemClick() {
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * Logs the tapped target's label as the type parameter, so pos must lie within the label
     * array.
     */
    void recordShareEvent(int pos) {
        Map<String, String> singleParam = new HashMap<String, String>();
        singleParam.put("type", labels[pos]);
        MobclickAgent.onEvent(context,"click_detail_share",singleParam);
    }

    /**
     * Copies the share URL as given, without the uid that shareTo adds.
     */
    final void copyLink() {
        ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        copy.setText(shareData.share.url);
        ToastUtils.showShort(context, "已复制链接！");
    }

    /**
     * The uid-tagged URL serves as the title link, content link and site link. setPlatform sends
     * the share straight to the tapped target, and the title joins the product title with the
     * price from PriceUtils.getSharePrice.
     */
    void shareTo(String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("指尖到家 : " + shareData.title + PriceUtils.getSharePrice(shareData.origin_price, shareData.real_price) + "元");
        oks.setText(shareData.share.content);
        String url = appendUid(shareData.share.url);
        oks.setTitleUrl(url);
        oks.setImageUrl(shareData.share.logo);
        oks.setComment("快点来评论吧！");
        oks.setUrl(url);
        oks.setSite("指尖到家");
        oks.setSiteUrl(url);
        oks.setDialogMode();
        oks.setPlatform(platform);
        oks.show(context);
    }

    /**
     * Adds the logged-in user's id as a uid query parameter. With no user info or an empty id, the
     * URL is returned unchanged.
     */
    private String appendUid(String url) {
        String uid = "";
        if (UserInfoCenter.getInstance().getUserInfo() == null) {
            uid = "";
        } else {
            uid = UserInfoCenter.getInstance().getUserInfo().getUserId();
        }
        if(!TextUtils.isEmpty(uid)){
            // the uid query goes in front of the fragment, or at the end if there is none
            int i = url.indexOf("#");
            if (i < 0) {
                i = url.length();
            }
            StringBuilder stringBuilder = new StringBuilder(url);
            // Example: a/b?c=1#d becomes a/b?c=1&uid=7#d, and a/b becomes a/b?uid=7. Only the part
            // before the fragment is checked for an existing query.
            stringBuilder.insert(i,(url.substring(0, i).contains("?") ? "&" : "?")+"uid="+uid);
            url = stringBuilder.toString();
        }
        return url;
    }

    private void initViews() {
        setContentView(R.layout.layout_share_dialog_view);
        gridView = (GridView) findViewById(R.id.gv_share_grid);
        gridView.setNumColumns(4);
        ShareGridAdapter gridAdapter = new ShareGridAdapter(this);
        gridView.setAdapter(gridAdapter);
    }

    private void setGridPadding(int padding) {
        gridView.setPadding(padding, 0, padding, 0);
    }

    public void setData(DetailResp.DetailData detailData) {
        this.shareData = detailData;
    }


    /**
     * Holds the dialog through a WeakReference and reads its icon and label arrays on every call.
     * getItem returns null, and the item id is the position.
     */
    static class ShareGridAdapter extends BaseAdapter {

        WeakReference<ShareDialog> dialogRef = null;

        public ShareGridAdapter(ShareDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public int getCount() {
            return dialogRef.get().iconResIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareDialog outerdDialog = dialogRef.get();
            ShareViewHolder holder = null;
            // Reuses a recycled cell through its view holder tag and inflates only when none is
            // offered.
            if (convertView == null) {
                holder = new ShareViewHolder();
                convertView = View.inflate(outerdDialog.context, R.layout.item_share_grid_view, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_share_grid_item);
                holder.label = (TextView) convertView.findViewById(R.id.tv_share_grid_item);
                convertView.setTag(holder);
            } else {
                holder = (ShareViewHolder) convertView.getTag();
            }
            holder.icon.setImageResource(outerdDialog.iconResIds[position]);
            holder.label.setText(outerdDialog.labels[position]);
            // Each binding of position 0 recomputes the grid padding from that cell's measured
            // width.
            if (position == 0) {
                int measuredWidth = convertView.getMeasuredWidth();
                adjustColumnWidth(measuredWidth);
            }
            return convertView;
        }

        private void adjustColumnWidth(int measuredWidth) {
            ShareDialog outerShareDialog = dialogRef.get();
            WindowManager wm = (WindowManager) (outerShareDialog.context.getSystemService(Context.WINDOW_SERVICE));
            int width = wm.getDefaultDisplay().getWidth();
            // The padding is a quarter of the spare width split five ways: a 1080 px screen with
            // 200 px cells gives (1080 − 800) / 5 = 56, then 14 px per side.
            int padding = (int) (((double)(width - 4 * measuredWidth) / 5) / 4);
            outerShareDialog.setGridPadding(padding);
        }

    }

    static class ShareViewHolder {
        ImageView icon;
        TextView label;
    }


}
