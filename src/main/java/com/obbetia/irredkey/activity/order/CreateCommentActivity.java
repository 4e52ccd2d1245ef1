/*
 * Lets the user score an order on a five-step star scale, choose labels tied to that score, add
 * optional text and submit the result as JSON. onCreate reads the order fields from the intent
 * extras, builds the views, asks OrderDetailManager for the score labels of the order's source,
 * and then wires the star and submit clicks. getLabels maps the current score to one of the five
 * label arrays in labelBean, and buildLabelViews and refreshLabels turn that array into clickable
 * chips in the FlowLayout. submitComment checks the order fields, builds the request body, shows
 * the loading dialog and hands the body to createEvaluate with a CommentSubmitCallback.
 * finishWithResult returns the list position to the caller.
 */
package com.obbetia.irredkey.activity.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.detail.widget.FlowLayout;
import com.obbetia.irredkey.activity.order.data.StarLabelResp;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.activity.order.view.CreateCommentTopStarView;
import com.obbetia.irredkey.activity.order.view.SmartEditText;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateCommentActivity extends BaseActionBarActivity implements View.OnClickListener,
        CreateCommentTopStarView.OnStarClickListener {

    private String source;
    private String orderCode;
    private int serviceId;
    private int serviceIdNo;
    private String serviceName;
    private String address;
    /**
     * Stays -1 only when the intent carries no extras bundle, because Bundle.getInt yields 0 for a
     * missing key.
     */
    private int position = -1;
    OrderDetailManager commentService;
    private static final String TAG = "CreateCommentActivity";
    private String[] currentLabels;
    /**
     * Starts at 500, the top star; onStarClick only ever sets multiples of 100 from 100 up.
     */
    int commentScore = 500;
    /**
     * Per-score label arrays; while it is null, getLabels returns null and no chips are shown.
     */
    StarLabelResp.LabelBean labelBean;
    private CreateCommentTopStarView starView;
    private SmartEditText contentEdit;
    private Button submitButton;
    private LinearLayout labelContainer;
    // 评价标签的flag
    ArrayList<TextView> labelViews;
    TextView labelLoadingText;
    /**
     * Replaced with a new empty list each time the chips are rebuilt; its entries become the
     * comment_label array on submit.
     */
    List<String> selectedLabels;
    ProgressBar progressBar;
    private View divider;
    FlowLayout labelFlowLayout;
    ProgressDialog loadingDialog;
    Context context;
    private RelativeLayout editContainer;
    /**
     * Set by the first star tap, so that submit does not log the score event a second time.
     */
    private boolean scoreChanged;
    ScrollView rootScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug(TAG, "onCreate");
        context = this;
        commentService = OrderDetailManager.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                source = bundle.getString("source");
                orderCode = bundle.getString("order_code");
                // getInt returns 0 when the key is absent, so the service ids default to 0 rather
                // than failing.
                serviceId = bundle.getInt("service_id");
                serviceName = bundle.getString("service_name");
                address = bundle.getString("address");
                position = bundle.getInt("position");
                serviceIdNo = bundle.getInt("service_id_no");
                DebugLog.debug(TAG, "source=" + source + ",orderCode=" + orderCode + ",serviceId="
                        + serviceId + ",serviceName=" + serviceName + ",address="
                        + address + "service_id_no=" + serviceIdNo);
            }
        }

        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.activity_create_comment);
        setCompatibleFitSystemWindow();
        setWhiteActionBar();
        MyApplication.applyScreenOrientation(this);
        setTitle("评价");
        // Views are created before the label request starts and before the listeners attach, so
        // nothing touches a null view.
        initViews();
        loadLabels();
        setListeners();
    }

    private void initViews() {
        starView = (CreateCommentTopStarView) findViewById(R.id.top_star);
        contentEdit = (SmartEditText) findViewById(R.id.edt_content);
        submitButton = (Button) findViewById(R.id.btn_submit);
        labelContainer = (LinearLayout) findViewById(R.id.ll_label_container);
        labelLoadingText = (TextView) findViewById(R.id.tv_label_loading);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        divider = findViewById(R.id.view);
        labelFlowLayout = (FlowLayout) findViewById(R.id.detail_comment_gridview);
        editContainer = (RelativeLayout) findViewById(R.id.rl_edit_container);
        rootScrollView = (ScrollView) findViewById(R.id.root);
        // Runs after rootScrollView is found, since the edit text is handed that scroll view.
        initEditText();
        // Created once here and reused; submitComment shows it only when it is not already
        // showing.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(this.getResources().getString(R.string.loading_request));
    }

    private void initEditText() {
        contentEdit.setRootView(rootScrollView);
        contentEdit.setOffset(getResources().getDimensionPixelSize(R.dimen.offset));
        SoftKeyboardListener listener = new SoftKeyboardListener(this);
        contentEdit.setOnKeyboardListener(listener);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        starView.setOnClickStarListener(this);
        submitButton.setOnClickListener(this);
    }


    /**
     * Rebuilds every chip from the labels for commentScore; if the score has no labels it returns
     * early and leaves the old chips and selection as they were.
     */
    final void buildLabelViews() {

        currentLabels = getLabels(commentScore);
        if (currentLabels == null || currentLabels.length <= 0) {
            return;
        }
        selectedLabels = new ArrayList<String>();
        labelViews = new ArrayList<TextView>();
        // Old chips are removed so the flow layout only ever holds the chips of one score.
        labelFlowLayout.removeAllViews();

        int padding = (int) (getResources().getDimension(R.dimen.label_space_11dp)); //padding
        int space = (int) (getResources().getDimension(R.dimen.label_space_11dp)); //space

        // The dimension is converted from px to dp because setTextSize(float) reads its argument
        // as sp; at the default font scale both give the same size.
        float textSize = DimensUtils.px2Dp(this, getResources().getDimension(R.dimen.text_size_s13));

        int itemW = (int) getResources().getDimension(R.dimen.DIMEN_26PX);
        int itemH = (int) getResources().getDimension(R.dimen.label_height);

        labelFlowLayout.setPadding(padding, space, padding, -space);
        labelFlowLayout.setVerticallSpace(space);
        labelFlowLayout.setHorizeontalSpace(space);

        for (int i = 0; i < currentLabels.length; i++) {
            final String cotent = currentLabels[i];
            // An empty entry ends the loop, so only the labels before it get chips, and labelViews
            // can then be shorter than currentLabels.
            if (TextUtils.isEmpty(cotent)) return;
            TextView label = new TextView(this);
            label.setText(cotent);
            label.setHeight(itemH);
            label.setBackgroundResource(R.drawable.bg_label_text_selector);
            label.setTextColor(getResources().getColor(R.color.label_color_selector));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(textSize);
            labelViews.add(label);
            // Each listener gets the chip's index i, which matches its position in both
            // currentLabels and labelViews.
            label.setOnClickListener(new TagToggleListener(this, i));
            labelFlowLayout.addView(label);
        }
    }

    /**
     * Maps a score to a label array: 100 gives label1, 200 label2 and so on up to 500 label5. A
     * score off those values, a null bean, or a null or empty array all give null. The array
     * returned is the bean's own array, so callers share it with labelBean.
     */
    final String[] getLabels(int score) {
        String[] labels = null;
        if (labelBean != null) {
            switch (score) {
                case 100:
                    if (labelBean.label1 != null && labelBean.label1.length > 0) {
                        labels = new String[labelBean.label1.length];
                        labels = labelBean.label1;
                    }
                    break;
                case 200:
                    if (labelBean.label2 != null && labelBean.label2.length > 0) {
                        labels = new String[labelBean.label2.length];
                        labels = labelBean.label2;
                    }
                    break;
                case 300:
                    if (labelBean.label3 != null && labelBean.label3.length > 0) {
                        labels = new String[labelBean.label3.length];
                        labels = labelBean.label3;
                    }
                    break;
                case 400:
                    if (labelBean.label4 != null && labelBean.label4.length > 0) {
                        labels = new String[labelBean.label4.length];
                        labels = labelBean.label4;
                    }
                    break;
                case 500:
                    if (labelBean.label5 != null && labelBean.label5.length > 0) {
                        labels = new String[labelBean.label5.length];
                        labels = labelBean.label5;
                    }
                    break;
                default:
                    break;
            }
        }
        return labels;
    }

    /**
     * Without a source no label request is made, labelBean stays null and the page shows no chips.
     */
    private void loadLabels() {
        if (source != null) {
            commentService.getStarLabels(source, new CommentRequestCallback(this));
        }

    }


    @Override
    public void onStarClick(int positon) {
        // The star index is zero-based, so tapping the third star (index 2) gives (2 + 1) * 100 =
        // 300.
        commentScore = (positon + 1) * 100;
        DebugLog.debug(TAG, "commentScore=" + commentScore);
        scoreChanged = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("score", commentScore + "");
        // Logged on every tap, so changing the score three times sends three events.
        MobclickAgent.onEvent(this, "click_create_comment_score", map);
        refreshLabels();
    }

    /**
     * Reuses the existing chips when their count matches the new score's labels and only swaps
     * their text, clearing every selection. Otherwise it rebuilds the chips, or removes them and
     * the selection when the new score has no labels.
     */
    private void refreshLabels() {
        currentLabels = getLabels(commentScore);
        if (currentLabels == null || currentLabels.length == 0) {
            if (selectedLabels != null) selectedLabels.clear();
            labelFlowLayout.removeAllViews();
            // Nulling the list makes the next score with labels go through buildLabelViews instead
            // of reusing chips.
            labelViews = null;
            return;
        }
        // A different chip count cannot be reused by swapping text, so the chips and
        // selectedLabels are rebuilt from scratch.
        if (labelViews == null || labelViews.size() != currentLabels.length) {
            buildLabelViews();
            return;
        }
        // selectedLabels is not null here, because labelViews is only non-null after
        // buildLabelViews has created both lists.
        selectedLabels.clear();
        for (int i = 0; i < labelViews.size(); i++) {
            labelViews.get(i).setSelected(false);
            // Chips refreshed this way get a fixed text color instead of the color selector they
            // were built with.
            labelViews.get(i).setTextColor(getResources().getColor(R.color.text_black_666666));
            labelViews.get(i).setText(currentLabels[i]);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // The score only falls below 100 if it was never set, because the default is 500 and
            // onStarClick produces at least 100.
            if (commentScore < 100) {
                ToastUtils.showShort(this, "请为我们打分吧~");
                return;
            }
            String content = contentEdit.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                int total = content.length();
                // Accepted text is 5 to 50 characters inclusive: 4 characters shows the too-short
                // toast and 50 passes.
                if (total > 50) {
                    ToastUtils.showShort(this, getResources().getString(R.string.text_too_long));
                    return;
                }
                if (total < 5) {
                    ToastUtils.showShort(this, getResources().getString(R.string.text_too_short));
                    return;
                }
                submitComment(content);
                // The score event is sent here only when the user never tapped a star, which
                // covers the default score of 500 that onStarClick never logged.
                if (!scoreChanged) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("score", commentScore + "");
                    MobclickAgent.onEvent(this, "click_create_comment_score", map);
                }
            } else {
                // Empty text skips the length check and sends a fixed placeholder comment instead.
                submitComment("该用户未做出评论");
                if (!scoreChanged) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("score", commentScore + "");
                    MobclickAgent.onEvent(this, "click_create_comment_score", map);
                }
            }
        }
    }

    private void submitComment(String content) {
        // Any missing string field stops the submit with a toast and no request; the int ids are
        // sent as they are, including 0.
        if (source == null || orderCode == null
                || serviceName == null || address == null) {
            ToastUtils.showShort(this, "数据异常，请退出页面重试！");
            return;
        }
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        JSONArray picArray = new JSONArray();
        try {
            obj.put("source", source);
            obj.put("order_code", orderCode);
            obj.put("service_id", serviceId);
            obj.put("service_id_no", serviceIdNo);
            obj.put("service_name", serviceName);
            obj.put("address", address);
            obj.put("comment_score", commentScore);
            obj.put("comment_content", content);
            // comment_pic is always a one-element array holding a single space.
            picArray.put(" ");
            obj.put("comment_pic", picArray);
            // Each selected label becomes one array entry and a null entry becomes a space; with
            // no selection the array holds a single space.
            if (selectedLabels != null && selectedLabels.size() > 0) {
                for (int i = 0; i < selectedLabels.size(); i++) {
                    String value = selectedLabels.get(i);
                    if (value != null) {
                        array.put(value);
                    } else {
                        array.put(" ");
                    }
                    DebugLog.debug(TAG, "label=" + selectedLabels.get(i));
                    DebugLog.debug(TAG, "toString==" + array.toString());
                }

            } else {
                array.put(" ");
            }
            obj.put("comment_label", array);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        DebugLog.debug(TAG, obj.toString());
        // Shown before the request so the user sees progress while createEvaluate runs.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        commentService.createEvaluate(obj, new CommentSubmitCallback(this));
    }

    /**
     * Hands back RESULT_OK with the position received in onCreate, which is -1 when the intent
     * carried no extras bundle.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The layout listener is removed only on API 16 (JELLY_BEAN) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            contentEdit.removeLayoutListener();
        super.onDestroy();
    }

}
