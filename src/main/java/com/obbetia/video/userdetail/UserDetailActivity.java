/*
 * Shows a user's profile followed by their released videos, in a list with pull-to-load-more.
 * onCreate reads the user id, then initViews wires the SpringView and adapter and requests the
 * user info. UserInfoCallback adds the profile and requests the first page, ReleaseVideoCallback
 * appends each page, and UserDetailSpringListener requests later pages. These classes read and
 * write the package-visible fields directly, so those fields are shared state.
 */
package com.obbetia.video.userdetail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.UserInfo;
import com.obbetia.video.data.VideoList;
import com.obbetia.video.userdetail.adapter.UserInfoListAdapter;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends BaseActionBarActivity {
    SpringView springView;
    UserInfoListAdapter adapter;
    private ListView listView;
    String userId;
    UserInfo userInfo;
    VideoList videoList;

    /**
     * Holds the UserInfo followed by video entries, and the adapter receives this same list each
     * time it is updated.
     */
    List<Object> items = new ArrayList<>();
    boolean refreshing = false;
    boolean loadingMore = false;
    /**
     * Starts true so the first pull can ask for more before any page has arrived;
     * ReleaseVideoCallback later sets it from the pager.
     */
    boolean hasMore = true;
    /**
     * Used only for the first page request, because later page numbers are computed from the
     * adapter count.
     */
    int page = 1;
    int pageSize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail);
        setTitle("个人详情");

        Intent intent = getIntent();
        if (intent != null) {
            // With no intent or no extra, userId stays null and is passed to loadUserInfo as it
            // is.
            userId = intent.getStringExtra("mCheckUserId");
        }
        initViews();
    }

    private void initViews() {
        springView = (SpringView) findViewById(R.id.person_detail_springview);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setFooter(new com.liaoinstan.springview.footer.DefaultFooter(UserDetailActivity.this));
        springView.setListener(new UserDetailSpringListener(this));

        listView = (ListView) findViewById(R.id.person_detail_listview);
        adapter = new UserInfoListAdapter(UserDetailActivity.this);
        listView.setAdapter(adapter);

        // Released videos are not requested here; that request waits until the user info has
        // loaded.
        loadUserInfo(userId);
    }

    public void loadUserInfo(String userId) {
        ParamsBuilder mBuilder = new ParamsBuilder("https://videoapi.example/users/getUserInfo.jss");
        mBuilder.addParam("checkUserId", userId);
        String getTokenUrl = mBuilder.buildUrl();
        DebugLog.debug("UserDetailActivity", "queryUserInfo,url:" + getTokenUrl);
        ApiClient.postFormNoParams(getTokenUrl, new UserInfoCallback(this));
    }

    /*
     * 查询某个user的作品列表
     */
    final void loadReleaseVideos(String userId, int page, int pageSize) {
        ParamsBuilder mBuilder = new ParamsBuilder("https://videoapi.example/users/releaseVideoList.jss");
        mBuilder.addParam("checkUserId", userId);
        mBuilder.addParam("page", page);
        mBuilder.addParam("pageSize", pageSize);

        String getTokenUrl = mBuilder.buildUrl();
        DebugLog.debug("UserDetailActivity", "queryReleaseVideo,url:" + getTokenUrl);
        ApiClient.postFormNoParams(getTokenUrl, new ReleaseVideoCallback(this));
    }
}
