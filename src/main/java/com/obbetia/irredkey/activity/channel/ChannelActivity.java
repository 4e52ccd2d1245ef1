/*
 * Shows a service channel page built from a module list fetched from the server. onCreate reads
 * the service type, title and shop tab index from the launching Intent. initViews then wires the
 * listeners, draws any cached response and starts a request whose handler calls back into
 * parseResp, updateViews and showError. The cache key "ChannelActivity_" plus the service type is
 * shared by loadFromCache, showError and the handler that writes it. The activity stays registered
 * on EventBus from onCreate to onDestroy and closes itself after a newer ShoppingCarResp arrives.
 */
package com.obbetia.irredkey.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.channel.widget.ModuleItemUIHelper;
import com.obbetia.irredkey.activity.channel.widget.ModuleListUIHelper;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.irredkey.data.ShoppingCarResp;
import com.obbetia.irredkey.helper.JsonCacheManager;
import com.obbetia.network.api.ApiRequestFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

public class ChannelActivity extends BaseActionBarActivity
{
    PullToRefreshScrollView refreshScrollView;
    private LinearLayout rootView;

    private Button submitButton;
    LoadTipsView loadTipsView;
    /**
     * Stays 0 when the Intent has no "service_type" extra. This value selects both the request and
     * the cache key.
     */
    int serviceType;
    /**
     * Stays 0 without the "shop_tab_index" extra and is handed to the module builder as its source
     * id.
     */
    private int shopTabIndex;
    String serviceTitle;
    private RelativeLayout bottomBar;
    private ModuleListUIHelper moduleBuilder;
    /**
     * True after a pull-to-refresh starts a request. The response handler clears it on failure and
     * uses it to choose a toast over the error view.
     */
    boolean refreshing;
    /**
     * The creation time in epoch milliseconds, compared against the timestamps carried by
     * ShoppingCarResp events.
     */
    private long openTime;
    /**
     * Set by a newer ShoppingCarResp and acted on in onResume.
     */
    private boolean shouldFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DebugLog.debug("ChannelActivity", "onCreate");
        Intent intent = getIntent();
        String typeStr = intent.getStringExtra("service_type");
        // When present, the extra must be a decimal integer string, or Integer.valueOf throws.
        if (!TextUtils.isEmpty(typeStr))
        {
            serviceType = Integer.valueOf(typeStr);
        }
        serviceTitle = intent.getStringExtra("service_title");
        // A null or empty title falls back to the default channel title shown on the action bar.
        if (serviceTitle == null || serviceTitle.isEmpty())
            serviceTitle = "服务频道";
        String shopTabIndexStr = intent.getStringExtra("shop_tab_index");
        if (!TextUtils.isEmpty(shopTabIndexStr))
        {
            shopTabIndex = Integer.valueOf(shopTabIndexStr);
        }
        DebugLog.debug("ChannelActivity", "onCrete,id:" + serviceType + ",title:" + serviceTitle);
        setContentView(R.layout.activity_channel);
        setCompatibleFitSystemWindow();
        MyApplication.applyScreenOrientation(this);
        setTitle(serviceTitle);
        setWhiteActionBar();
        initViews();
        EventBus.getDefault().register(this);
        openTime = System.currentTimeMillis();
    }

    private void initViews()
    {
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        rootView = (LinearLayout) findViewById(R.id.ll_root_view);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new LoadTipsClickListener(this));

        submitButton = (Button)findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SubmitOrderClickListener(this));

        refreshScrollView.setOnRefreshListener(new ScrollRefreshListener(this));
        // A cache entry that fails to parse, has null data or holds an empty module list throws
        // inside loadFromCache. Catching the exception here keeps the network request below
        // running.
        try
        {
            loadFromCache();
        }
        catch (Exception e)
        {
            DebugLog.debug("ChannelActivity", " initFromCache error :" + e.getMessage());
        }
        requestData();
    }

    private void loadFromCache()
    {
        DebugLog.debug("ChannelActivity", "initFromCache");
        String respStr = JsonCacheManager.getInstance().loadData("ChannelActivity_" + serviceType);
        // Only the first module is checked: a cached list that starts with a container_type 9
        // module is not drawn, and the screen waits for the request instead.
        if (respStr != null && !respStr.isEmpty())
        {
            ModuleListResp resp = parseResp(respStr);
            // 初始化时忽略 loading 遮罩的模块结构
            if (resp.data.get(0).container_type != 9)
            {
                updateViews(resp);
            }
        }
    }

    public void requestData()
    {
        // Fires an asynchronous GET, and ChannelQueryResponseHandler receives the result and
        // updates this activity.
        String requestStr = ApiRequestFactory.channelRequest(serviceType).toRequestString();
        DebugLog.debug("ChannelActivity", requestStr);

        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), requestStr, null, "application/json",
                new ChannelQueryResponseHandler(this));
    }

    final void showError(String msg, int index)
    {
        // After a failed request, any cached content for this service type is shown instead of the
        // error tips. msg and index are used only when the cache is empty.
        String respStr = JsonCacheManager.getInstance().loadData("ChannelActivity_" + serviceType);
        if (respStr != null && !respStr.isEmpty())
        {
            ModuleListResp resp = parseResp(respStr);
            updateViews(resp);
        }
        else
        {
            loadTipsView.showTips(msg, index);
            loadTipsView.setVisibility(View.VISIBLE);
        }
    }

    public ModuleListResp parseResp(String respStr)
    {
        // Both Boolean and primitive boolean fields go through BaseResp.BooleanSerializer. A parse
        // exception is printed and null is returned, so callers must check for null.
        GsonBuilder gsonBuilder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        gsonBuilder.registerTypeAdapter(Boolean.class, serializer);
        gsonBuilder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = gsonBuilder.create();
        ModuleListResp resp = null;
        try
        {
            resp = gson.fromJson(respStr, ModuleListResp.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return resp;
    }

    public void updateViews(ModuleListResp resp)
    {
        DebugLog.debug("ChannelActivity", "updateViews ,resp:" + resp);
        // A null response or null data leaves the current screen unchanged.
        if (resp == null || resp.data == null)
        {
            DebugLog.debug("ChannelActivity", "updateViews return null");
            return;
        }
        loadTipsView.setVisibility(View.GONE);
        // Each call rebuilds the page from scratch: the old module views are removed and a new
        // ModuleListUIHelper draws the whole response.
        rootView.removeAllViews();
        moduleBuilder = new ModuleListUIHelper(this, rootView);
        //页面模块事件
        moduleBuilder.setEventSource("channel");
        moduleBuilder.setSourceId(shopTabIndex);
        moduleBuilder.updateViews(resp);

        // If any module has container_type 9, pull-to-refresh is disabled, the bottom bar is
        // hidden and no footer is added. Otherwise the footer is appended after the modules.
        for (int i = 0; i < resp.data.size(); i++)
        {
            if (resp.data.get(i).container_type == 9)
            {
                // loading 状态时不显示加载更多
                refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                bottomBar.setVisibility(View.GONE);
                return;
            }
        }
        new ModuleItemUIHelper(this, rootView).addFooter();
    }

    public void onEventMainThread(ShoppingCarResp msg)
    {
        // EventBus calls this on the main thread for each posted ShoppingCarResp, and msg.msg must
        // hold a decimal millisecond time. For example, with openTime 1000, a message carrying
        // 1500 sets shouldFinish while 900 leaves it false.
        Long orderTime = Long.valueOf(msg.msg);
        if (openTime < orderTime)
        {
            shouldFinish = true;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The activity finishes only when it next resumes, so a flag set while it was in the
        // background closes it on its return.
        if (shouldFinish)
        {
            finish();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
