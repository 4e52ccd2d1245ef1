/*
 * Shows one user's profile header — avatar, name, ID, fan count, description and video count —
 * along with a follow button. setData stores the UserInfo, and refreshViews draws it. When there
 * is no access token, the follow state is first taken from the locally saved attention map. The
 * button's look changes only through setAttentionState, which AttentionClickListener and
 * AttentionCallback also call. Both of those read and write the package-visible userInfo and
 * localInfo fields, so the three classes share one state.
 */
package com.obbetia.video.userdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.detail.widget.CircleImageView;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.UserInfo;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.zcl.zredkey.R;

import java.util.Map;

public class UserInfoView extends LinearLayout {
    private ImageView followIcon;

    private TextView followText;

    private CircleImageView avatar;

    private TextView nameText;

    private TextView idText;

    private TextView fansText;

    private TextView descText;

    private TextView recommendLabel;

    /**
     * The current profile. The button shows "followed" only when followState is 1, as every
     * setAttentionState caller tests it that way.
     */
    UserInfo userInfo;
    /**
     * Holds the stored attention entry for this user when logged out, or userInfo itself when none
     * is stored. AttentionClickListener writes the toggled state back through it before saving.
     */
    UserInfo localInfo;
    private String userId;

    public UserInfoView(Context context) {
        super(context);
        initViews();
    }

    public UserInfoView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews();
    }

    public UserInfoView(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);
        initViews();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_personal_detail, this);

        followIcon = (ImageView) findViewById(R.id.iv_follow);
        followText = (TextView) findViewById(R.id.tv_follow);
        // The listener reads userInfo at click time, so it sees whatever setData last stored.
        followText.setOnClickListener(new AttentionClickListener(this));
        avatar = (CircleImageView) findViewById(R.id.civ_avatar);
        nameText = (TextView) findViewById(R.id.tv_user_name);
        idText = (TextView) findViewById(R.id.tv_user_id);
        fansText = (TextView) findViewById(R.id.tv_user_fans);
        descText = (TextView) findViewById(R.id.tv_user_description);
        recommendLabel = (TextView) findViewById(R.id.tv_recommend_label);
    }

    public void setData(UserInfo info) {
        this.userInfo = info;
        refreshViews();
    }

    private void refreshViews() {
        // 本地查询
        // 判断是否登录
        if (TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken())) {
            // Logged-out path, where the saved map decides the follow state. For example, a stored
            // followState of 1 for user "42" makes this view show "followed" even if the list item
            // says 0. userId must parse as an int.
            Map<Integer, UserInfo> attentionMap = LocalDataManager.getInstance().getAttentionMap(MyApplication.getAppContext());
            if (attentionMap != null && !attentionMap.isEmpty()) {
                localInfo = attentionMap.get(Integer.parseInt(userInfo.userId));
                if (localInfo != null) {
                    userInfo.followState = localInfo.followState;
                } else {
                    localInfo = userInfo;
                }
            } else {
                localInfo = userInfo;
            }
        }

        if (userInfo != null) {
            ImageLoader.getInstance().displayImage(userInfo.userAvatar, avatar, UILUtils.getMemDiscOptionForUser());
            nameText.setText(userInfo.userName);

            setSpanText("ID:" + userInfo.showUserId, idText);
            setSpanText("粉丝:" + userInfo.fanNum, fansText);

            // An empty description leaves descText showing whatever it held before.
            if (!TextUtils.isEmpty(userInfo.userDesc)) {
                descText.setText(userInfo.userDesc);
            }

            setAttentionState(userInfo.followState == 1);
            // releaseVideoNum is the count UserInfoListAdapter copies in during bind.
            recommendLabel.setText("视频（" + userInfo.releaseVideoNum + "）");
        }
    }

    private void setSpanText(String full, TextView view) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(full);
        // Colours only the part after the first colon. For example, "ID:123" gets the span from
        // index 3 to 6, which covers the digits. Both callers include a colon; without one,
        // indexOf gives -1, and the whole string would be coloured.
        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2a90d7")), full.indexOf(":") + 1,
                full.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanBuilder);
    }

    /**
     * Changes only the look; callers keep userInfo.followState in step themselves.
     */
    final void setAttentionState(boolean followed) {
        if (followed) {
            followIcon.setImageResource(R.drawable.icon_gou);
            followText.setText("已关注");
            followText.setBackgroundResource(R.drawable.bg_video_personal_detail_followed);
            followText.setTextColor(getResources().getColor(R.color.text_black_cccccc));
        } else {
            followIcon.setImageResource(R.drawable.add_but);
            followText.setText("关注");
            followText.setBackgroundResource(R.drawable.bg_video_personal_detail_follow);
            followText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Sends the ids and type 0 as URL parameters on a form post with no body. AttentionCallback
     * then updates followState and redraws the button.
     */
    final void queryAttention(String attentionUserIds) {
        ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/attentionUser.jss");
        builder.addParam("attentionUserIds", attentionUserIds);
        builder.addParam("type", Integer.valueOf(0));
        String url = builder.buildUrl();
        Log.d("UserInfoView", "url: " + url);
        ApiClient.postFormNoParams(url, new AttentionCallback(this));
    }
}
