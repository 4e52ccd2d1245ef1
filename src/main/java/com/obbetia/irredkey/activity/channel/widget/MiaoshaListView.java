/*
 * Shows a flash-sale section as a non-scrolling list and keeps each item's reminder-subscribed
 * flag in line with the server. bindData hands the items to a new MiaoshaListAdapter and, for a
 * logged-in user, requests subscription info. MiaoshaInfoResponseHandler parses the reply through
 * this view, stores it in activityInfo and calls updateSubscribeState, which flags matching items
 * and refills the adapter. ActivityInfo events delivered by EventBus either request the info again
 * or clear the flags.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obbetia.irredkey.activity.views.UnScrollableListView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MiaoshaListView extends LinearLayout {
    Context context;
    /**
     * Used as the log tag by MiaoshaInfoResponseHandler as well.
     */
    protected String logTag = "ZJMiaoShaListView";
    /**
     * The list passed to bindData; MiaoshaItemClickListener reads it by position and
     * updateSubscribeState changes its items in place.
     */
    List<ModuleListResp.ItemData> seckillItems;
    /**
     * The last parsed reply from MiaoshaInfoResponseHandler; it stays null until one arrives and
     * can be set back to null when parsing fails.
     */
    ActivityInfo activityInfo;
    String sectionTag;
    private UnScrollableListView listView;
    private MiaoshaListAdapter adapter;

    public MiaoshaListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MiaoshaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MiaoshaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view registers when it is constructed and on every attach, and unregisters in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);
        mInflater.inflate(R.layout.layout_zj_miaosha_list, this);
        listView = (UnScrollableListView) findViewById(R.id.list_view);
    }

    /**
     * Each call builds a new adapter and item listener. The info request is asynchronous, so its
     * reply always arrives after this method returns.
     */
    public void bindData(List<ModuleListResp.ItemData> items, String section) {
        sectionTag = section;
        this.seckillItems = items;
        adapter = new MiaoshaListAdapter(context);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        loadIfLoggedIn();
        listView.setOnItemClickListener(new MiaoshaItemClickListener(this));
    }

    private void loadIfLoggedIn() {
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        if (UIHelper.isLogin(userInfo)) {
            String uid = userInfo.getUserId();
            requestActivityInfo(uid);
        }
    }

    /**
     * Sends a GET with no parameters; MiaoshaInfoResponseHandler handles the reply for this view.
     */
    private void requestActivityInfo(String uid) {

        String fullUrl = ApiRequestFactory.pushCallRequest().getUrl();
        DebugLog.debug(logTag, "fullUrl = " + fullUrl);
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), fullUrl, null, "application/json", new MiaoshaInfoResponseHandler(this));
    }

    /**
     * Sets the flag to state on every item whose id appears in seckill_ids and leaves the others
     * unchanged; for example, ids [3, 7] touch only items 3 and 7. setItems then copies the list
     * back into the adapter and redraws it. The work grows as items times ids.
     */
    void updateSubscribeState(ActivityInfo info, boolean state) {
        List<Integer> subscribedIds = info.seckill_ids;
        if (seckillItems != null) {
            for (int i = 0; i < seckillItems.size(); i++) {
                for (int j = 0; j < subscribedIds.size(); j++) {
                    if (seckillItems.get(i).id == subscribedIds.get(j)) {
                        seckillItems.get(i).isAlreadySubscribe = state;
                    }
                }
            }
            adapter.setItems(seckillItems);
        }

    }

    /**
     * Uses the same Gson setup as the adapter's parser and returns null on any parse exception.
     */
    public ActivityInfo parseActivityInfo(String body) {
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, serializer);
        builder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = builder.create();
        ActivityInfo activityInfo = null;
        try {
            activityInfo = gson.fromJson(body, ActivityInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityInfo;
    }

    /**
     * EventBus calls methods of this name on the main thread. Code 1 requests the info again if
     * logged in, code 0 clears the flags of the ids in the last stored info, and other codes are
     * ignored.
     */
    public void onEventMainThread(ActivityInfo activityLogin) {
        int code = activityLogin.code;
        if (1 == code) {
            loadIfLoggedIn();
        } else if (0 == code) {
            if (activityInfo != null) {
                updateSubscribeState(activityInfo, false);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, so this check avoids a second registration on
        // the first attach, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


}
