/*
 * Fills the detail screen's list through requests that each hand their answer to a separate
 * callback class in this package. The fields here (video, items, comments, paging flags and view
 * references) are package-visible so those classes and the click listeners can read and write
 * them. loadData starts with the video detail. loadRecommendList reads video.episodesId, so video
 * must be loaded before it runs. onCreateView must run before onActivityCreated, because loadData
 * touches loadTipsView straight away. Collecting, sharing, posting a comment and the loading
 * dialog each have a helper here that builds a ParamsBuilder request or shows a dialog.
 */
package com.obbetia.video.player;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.Comment;
import com.obbetia.video.data.ShareInfo;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.newvideo.RelateLongResp;
import com.obbetia.video.homepage.view.multiview.Divider;
import com.obbetia.video.homepage.view.multiview.VideoPairItem;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.player.view.DetailAdapter;
import com.obbetia.video.player.view.VideoRelatedItemView;
import com.obbetia.video.views.ShareDialog;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The body of the short-video detail screen under the player: the video's info row, the
 * recommended videos, related long videos and the comments in one list, and the bar to collect,
 * share, jump to the comments and write one.
 */
public class DetailListFragment extends Fragment {
    /**
     * The detail endpoint also serves the long-video header, called with episodesId instead of
     * videoId.
     */
    static final String DETAIL_URL = "https://videoapi.example/video/getVideoDetail.jss";
    static final String RECOMMEND_URL = "https://videoapi.example/video/getRecommendVideoList.jss";
    static final String RELATE_LONG_URL = "https://videoapi.example/video/relateLongVideo.jss";
    static final String COMMENTS_URL = "https://videoapi.example/video/commentsList.jss";
    static final String POST_COMMENT_URL = "https://videoapi.example/users/postComment.jss";
    static final String COLLECT_URL = "https://videoapi.example/users/collectVideo.jss";

    /** Told when the video of the screen has loaded, so the player can set it up. */
    public interface VideoCallback {
        void onVideoSelected(Video video);
    }

    /**
     * Settable from outside and possibly null.
     */
    VideoCallback callback;
    boolean commentMode;

    /**
     * Taken from the hosting VideoDetailActivity in onActivityCreated; every request here is keyed
     * by it.
     */
    int videoId;
    Video video;
    /**
     * Looked up only for signed-out users; for a signed-in user it keeps whatever it held before.
     */
    Video cachedVideo;
    /**
     * Mixed row models in display order: title strings, VideoPairItem rows and Divider markers.
     */
    List<Object> items = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    int pageSize = 10;
    int currentPage;
    boolean hasMore;
    boolean autoLoad;
    boolean isRefreshing;

    ListView listView;
    DetailAdapter adapter;
    SpringView springView;
    LoadTipsView loadTipsView;
    VideoRelatedItemView headerView;
    View otherLayout;
    ImageView collectIcon;
    TextView commentCountView;
    ImageView inputIcon;
    EditText commentInput;
    TextView sendButton;
    private ProgressDialog loadingDialog;

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    /** true: scroll to the comments once they are loaded. */
    public void setCommentMode(boolean commentMode) {
        this.commentMode = commentMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        View root = inflater.inflate(R.layout.fragment_detail_list, container, false);
        listView = (ListView) root.findViewById(R.id.detail_list_view);
        headerView = new VideoRelatedItemView(getActivity());
        listView.addHeaderView(headerView);
        adapter = new DetailAdapter(getActivity());
        listView.setAdapter(adapter);
        springView = (SpringView) root.findViewById(R.id.detail_spring_view);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new com.liaoinstan.springview.a.d(getContext()));
        springView.setFooter(new com.liaoinstan.springview.footer.DefaultFooter(getContext()));
        // Pull-to-refresh and load-more both go through SpringRefreshListener, which holds this
        // fragment.
        springView.setListener(new SpringRefreshListener(this));
        loadTipsView = (LoadTipsView) root.findViewById(R.id.detail_load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new LoadTipsRetryListener(this));
        otherLayout = root.findViewById(R.id.detail_other_layout);
        collectIcon = (ImageView) root.findViewById(R.id.detail_collect_iv);
        collectIcon.setOnClickListener(new CollectClickListener(this));
        root.findViewById(R.id.detail_share_iv).setOnClickListener(new ShareClickListener(this));
        commentCountView = (TextView) root.findViewById(R.id.detail_comment_count_tv);
        root.findViewById(R.id.detail_comment_iv).setOnClickListener(new SelectionClickListener(this));
        inputIcon = (ImageView) root.findViewById(R.id.detail_input_iv);
        commentInput = (EditText) root.findViewById(R.id.detail_comment_et);
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        sendButton = (TextView) root.findViewById(R.id.detail_send_tv);
        sendButton.setOnClickListener(new SendClickListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unchecked cast: only a VideoDetailActivity can host this fragment without a
        // ClassCastException here.
        VideoDetailActivity activity = (VideoDetailActivity) getActivity();
        videoId = activity.getVideoId();
        activity.addResultListener(new KeyboardStateListener(this));
        loadData();
    }

    /** Loads the video and then, one after the other, its recommended and related videos and comments. */
    final void loadData() {
        // The loading state is shown and both lists are cleared before the request, so a retry
        // starts from empty rather than duplicating rows.
        loadTipsView.setVisibility(View.VISIBLE);
        loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        items.clear();
        comments.clear();
        // With no sign-in, the video's entry in the local collect map, keyed by video id, is kept;
        // a null map or a missing entry leaves it null.
        if (!isLoggedIn()) {
            Map<Integer, Video> collected = LocalDataManager.getInstance().getCollectMap(MyApplication.getAppContext());
            cachedVideo = collected == null ? null : collected.get(videoId);
        }
        ParamsBuilder params = new ParamsBuilder(DETAIL_URL);
        params.addParam("videoId", videoId);
        ApiClient.postFormNoParams(params.buildUrl(), new VideoDetailCallback(this));
    }

    final void loadRecommendList() {
        ParamsBuilder params = new ParamsBuilder(RECOMMEND_URL);
        params.addParam("videoId", videoId);
        ApiClient.postFormNoParams(params.buildUrl(), new RecommendCallback(this));
        // The header request goes out only when the video belongs to an episode set. The recommend
        // request always goes out, and the two run at the same time.
        if (!TextUtils.isEmpty(video.episodesId)) {
            ParamsBuilder longParams = new ParamsBuilder(DETAIL_URL);
            longParams.addParam("episodesId", video.episodesId);
            ApiClient.postFormNoParams(longParams.buildUrl(), new LongVideoHeaderCallback(this));
        }
    }

    final void loadRelateLongVideos(int page) {
        ParamsBuilder params = new ParamsBuilder(RELATE_LONG_URL);
        params.addParam("videoId", videoId);
        params.addParam("page", page);
        ApiClient.postFormNoParams(params.buildUrl(), new RelateLongCallback(this));
    }

    /** The related long videos, two to a row (an odd last one is left out), under a title. */
    final void addRelateItems(RelateLongResp resp) {
        // Appends rather than replaces. With 5 videos the loop makes pairs 0–1 and 2–3; index 4
        // fails i + 1 < 5 and is dropped. Each pair copies its subList. An empty list still adds
        // the title and the divider.
        items.add("相关剧集");
        for (int i = 0; i + 1 < resp.data.size(); i += 2) {
            items.add(new VideoPairItem(new ArrayList<>(resp.data.subList(i, i + 2))));
        }
        items.add(new Divider());
        // The whole list is handed to the adapter again after each change.
        adapter.setItems(items);
    }

    final void loadComments(int videoId, int page, int pageSize) {
        ParamsBuilder params = new ParamsBuilder(COMMENTS_URL);
        params.addParam("videoId", videoId);
        params.addParam("page", page);
        params.addParam("pageSize", pageSize);
        ApiClient.postFormNoParams(params.buildUrl(), new CommentsCallback(this));
    }

    final void postComment(int videoId, String content) {
        // The dialog goes up before the request is sent; hideLoading is the only method here that
        // takes it down.
        showLoading();
        ParamsBuilder params = new ParamsBuilder(POST_COMMENT_URL);
        params.addParam("videoId", videoId);
        params.addParam("comments", content);
        ApiClient.postFormNoParams(params.buildUrl(), new PostCommentCallback(this));
    }

    final void requestCollect(int videoId) {
        ParamsBuilder params = new ParamsBuilder(COLLECT_URL);
        // A single id is sent as videoIds with type 0; the icon is left to setCollectState and
        // updateCollectIcon.
        params.addParam("videoIds", videoId);
        params.addParam("type", 0);
        ApiClient.postFormNoParams(params.buildUrl(), new CollectCallback(this));
    }

    /** Shows the collect icon for the given state, before the server answered. */
    final void setCollectState(boolean collected) {
        collectIcon.setImageResource(collected ? R.drawable.video_icon_collect_selected : R.drawable.video_icon_collect);
    }

    /** The confirmed collect state: kept on the video and shown. */
    final void updateCollectIcon(boolean collected) {
        if (video != null) {
            // collectState stores 1 for collected and 0 for not; with no video loaded, only the
            // icon changes.
            video.collectState = collected ? 1 : 0;
        }
        setCollectState(collected);
    }

    final void showShareDialog(ShareInfo shareInfo) {
        ShareDialog dialog = new ShareDialog(getActivity());
        dialog.setShareInfo(shareInfo);
        dialog.show();
    }

    final boolean isLoggedIn() {
        // Signed in means a non-empty access token; a null token counts as signed out.
        return !TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken());
    }

    private void showLoading() {
        // The dialog is indeterminate and cancelable; the field keeps only the newest one, and
        // that is the one hideLoading dismisses.
        loadingDialog = ProgressDialog.show(getActivity(), null, "正在发送…", true, true, new LoadingCancelListener(this));
    }

    final void hideLoading() {
        // Does nothing when no dialog was shown or it has already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
