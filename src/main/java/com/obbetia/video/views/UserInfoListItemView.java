/*
 * Builds a user row for a follow list: avatar, name, description and a follow area. setData stores
 * a UserInfo, and refreshViews draws it. When there is no access token, the follow state is first
 * read from LocalDataManager's attention map, and cachedInfo keeps the matching stored entry or
 * the info itself. The left area and the follow area each get a click listener built with this
 * view. info, cachedInfo and setAttentionState are package-visible, and queryAttention posts the
 * follow request and passes the reply to FollowStateCallback.
 */
package com.obbetia.video.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.UserInfo;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.zcl.zredkey.R;

import java.util.Map;

public class UserInfoListItemView extends RelativeLayout {
    private RelativeLayout rootView;

    private RelativeLayout followLeft;

    private ImageView avatar;

    private TextView nameText;

    private TextView descText;

    private RelativeLayout followRight;

    private TextView followText;

    /**
     * refreshViews treats followState 0 as not followed and every other value as followed; for
     * example, 2 shows as followed.
     */
    UserInfo info;
    /**
     * Set only on the logged-out path, to the stored entry for this user or to info itself when
     * none is stored. When logged in, it keeps its earlier value.
     */
    UserInfo cachedInfo;

    Context context;

    public UserInfoListItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public UserInfoListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public UserInfoListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        DebugLog.debug("UserInfoListItemView", "initView");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_userinfo_item_view, this);

        rootView = (RelativeLayout) findViewById(R.id.rl_root_view);
        followLeft = (RelativeLayout) findViewById(R.id.rl_follow_left);
        avatar = (ImageView) findViewById(R.id.civ_avatar);
        nameText = (TextView) findViewById(R.id.tv_user_name);
        descText = (TextView) findViewById(R.id.tv_user_desc);
        followRight = (RelativeLayout) findViewById(R.id.rl_follow_right);
        followText = (TextView) findViewById(R.id.tv_follow);

        // Both listeners receive this view, so they act on whichever UserInfo setData stored last.
        followLeft.setOnClickListener(new UserDetailClickListener(this));
        followRight.setOnClickListener(new AttentionClickListener(this));
    }

    /**
     * Produces the same text, colour and background as the two branches in refreshViews, so a
     * change to the look must be made in both places.
     */
    final void setAttentionState(boolean followed) {
        if (followed) {
            followText.setText("已关注");
            followText.setTextColor(getResources().getColor(R.color.text_black_999999));
            followRight.setBackgroundResource(R.drawable.bg_movie_follow_item_followed);
        } else {
            followText.setText("未关注");
            followText.setTextColor(getResources().getColor(R.color.video_blue));
            followRight.setBackgroundResource(R.drawable.bg_movie_follow_item_normal);
        }
    }

    public void setData(UserInfo userInfo) {
        info = userInfo;
        refreshViews();
    }

    private void refreshViews() {
        // 本地查询
        // 判断是否登录
        if (TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken())) {
            Map<Integer, UserInfo> attentionMap = LocalDataManager.getInstance().getAttentionMap(MyApplication.getAppContext());
            if (attentionMap != null && !attentionMap.isEmpty()) {
                // userId must parse as an int, or NumberFormatException is thrown. The stored
                // followState then replaces the one that came with the item.
                cachedInfo = attentionMap.get(Integer.parseInt(info.userId));
                if (cachedInfo != null) {
                    info.followState = cachedInfo.followState;
                } else {
                    cachedInfo = info;
                }
            } else {
                cachedInfo = info;
            }
        }

        if (info != null) {
            nameText.setText(info.userName);
            // An empty description leaves descText showing whatever it held before.
            if (!TextUtils.isEmpty(info.userDesc)) {
                descText.setText(info.userDesc);
            }

            ImageLoader.getInstance().displayImage(info.userAvatar, avatar, UILUtils.getMemDiscOptionForUser());

            DebugLog.debug("UserInfoListItemView", "updateviews,userInfo.folowState:" + info.followState);

            // For example, an item with followState 0 shows the not-followed text in blue on the
            // normal background, and 1 shows the followed text in grey.
            if (info.followState == 0) {
                followText.setText("未关注");
                followText.setTextColor(getResources().getColor(R.color.video_blue));
                followRight.setBackgroundResource(R.drawable.bg_movie_follow_item_normal);
            } else {
                followText.setText("已关注");
                followText.setTextColor(getResources().getColor(R.color.text_black_999999));
                followRight.setBackgroundResource(R.drawable.bg_movie_follow_item_followed);
            }
        }
    }

    /**
     * The ids go as one URL parameter with type 0 on a form post that has no body.
     */
    public void queryAttention(String attentionUserIds) {
        ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/attentionUser.jss");
        builder.addParam("attentionUserIds", attentionUserIds);
        builder.addParam("type", Integer.valueOf(0));
        String url = builder.buildUrl();
        DebugLog.debug("UserInfoListItemView", "queryData,url:" + url);
        ApiClient.postFormNoParams(url, new FollowStateCallback(this));
    }
}
