/*
 * Shows one comment row for an order: the masked phone as user name, the order time, a star score,
 * a highlighted participation count and an avatar loaded through the shared image loader. setData
 * decides whether the row is shown at all and keeps the item. bindData fills the child views,
 * which are found once when the layout is inflated.
 */
package com.obbetia.ttg.detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.detail.widget.StarView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGOrderResp;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

/**
 * 智能T团评论View
 * A view with avatar , user info , participants count and buy time.
 */
public class TTGCommentView extends LinearLayout {

    private Context context;
    private TextView userNameView;
    private TextView timeView;
    private StarView scoreView;
    private TextView contentView;
    private ImageView avatarView;

    /**
     * Set only by setData when the row is shown; bindData reads it.
     */
    private TTGOrderResp.OrderItem orderItem;

    public TTGCommentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TTGCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TTGCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        DebugLog.debug("TTGCommentView", "initView");
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The two-argument inflate attaches the layout to this view, so the lookups below search
        // its children.
        layoutInflater.inflate(R.layout.layout_ttg_comment_view, this);
        userNameView = (TextView) this.findViewById(R.id.comment_user_name);
        timeView = (TextView) this.findViewById(R.id.tv_comment_time);
        scoreView = (StarView) this.findViewById(R.id.sv_score);
        contentView = (TextView) this.findViewById(R.id.tv_comment_content);
        avatarView = (ImageView) this.findViewById(R.id.civ_avatar);
    }

    public void setData(TTGOrderResp.OrderItem orderItem) {
        // The row hides for a null item or one with neither a phone nor an order time; either one
        // is enough to show it.
        if (orderItem == null || (TextUtils.isEmpty(orderItem.mobile) && TextUtils.isEmpty(orderItem.order_time)))
            setVisibility(View.GONE);
        else {
            setVisibility(VISIBLE);

            this.orderItem = orderItem;

            bindData();
        }
    }

    private void bindData() {
        if (orderItem != null) {
            // A null mobile clears the name, so a reused row shows no earlier name.
            userNameView.setText(maskPhone(orderItem.mobile));
            timeView.setText(orderItem.order_time);
            // star_level is scaled down by 100, so 450 gives a score of 4.5.
            scoreView.setScore((float) (orderItem.star_level * 1.0) / 100);
            contentView.setText(highlightBuyTimes("参与了" + orderItem.buy_times + "人次"));
            // The avatar is loaded asynchronously with the memory and disk options for user
            // images.
            ImageLoader.getInstance().displayImage(orderItem.avatar, avatarView, UILUtils.getMemDiscOptionForUser());
        }
    }

    private String maskPhone(String mobile) {
        String maskPhone = "";
        if (!TextUtils.isEmpty(mobile)) {
            // Keeps the first three characters, replaces the next four with asterisks and keeps
            // the rest from index 7; an 11-digit number stays 11 characters long.
            StringBuffer tmpBuffer = new StringBuffer(mobile.substring(0, 3));
            tmpBuffer.append("****");
            tmpBuffer.append(mobile.substring(7));
            maskPhone = tmpBuffer.toString();
        }
        return maskPhone;
    }

    private Spannable highlightBuyTimes(String text) {
        Spannable htmlText = new SpannableString(text);
        // Colours from index 3, after "参与了", up to the trailing "人次". For example, buy_times 5
        // gives "参与了5人次", length 6, span 3 to 4.
        htmlText.setSpan(new ForegroundColorSpan(Color.parseColor("#c02240")), 3, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return htmlText;
    }

}
