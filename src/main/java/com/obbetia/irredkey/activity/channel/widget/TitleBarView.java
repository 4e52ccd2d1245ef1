/*
 * Shows a module heading with an optional "more" link. bindData sets the title text, decides
 * whether the more link is shown and enabled, and hides the whole title layout when both title and
 * route are empty. The route is kept in the more view's tag, and onClick reads it from there. It
 * then opens the route and sends an analytics event named after the module.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private TextView titleView;
    private TextView moreView;
    private RelativeLayout titleLayout;
    private String moduleName;

    public TitleBarView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TitleBarView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.layout_zj_title, this);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        moreView = (TextView) this.findViewById(R.id.tv_more);
        titleLayout = (RelativeLayout) this.findViewById(R.id.rl_title);
        this.moreView.setOnClickListener(this);
    }

    /**
     * When the title is empty the title text is not changed, so the view keeps whatever text it
     * had.
     */
    public void bindData(String title, String moreRouters, String moduleName) {
        this.moduleName = moduleName;
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
            this.moreView.setVisibility(View.VISIBLE);
        } else {
            this.moreView.setVisibility(View.INVISIBLE);
        }
        // This check runs after the title check and sets the final state of the more link: it
        // shows and is enabled only when moreRouters is non-empty. A title "Hot" with no route
        // gives a visible bar without the link.
        if (!TextUtils.isEmpty(moreRouters)) {
            this.moreView.setTag(moreRouters);
            this.moreView.setEnabled(true);
            this.moreView.setVisibility(View.VISIBLE);
        } else {
            this.moreView.setEnabled(false);
            this.moreView.setVisibility(View.INVISIBLE);
        }
        // The bar disappears only when both inputs are empty; a route with no title still shows
        // the bar and the link.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(moreRouters)) {
            this.titleLayout.setVisibility(View.GONE);
        } else {
            this.titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A disabled link does not receive clicks, and an empty tag is ignored as a further guard.
        String moreRouters = (String) v.getTag();
        if (!TextUtils.isEmpty(moreRouters)) {
            UIHelper.startActivityByURL(context, moreRouters);
            StringBuffer clickEventStr = new StringBuffer("click_module_title");
            // Inserting at offset 6 gives "click_" + moduleName + "_module_title", for example
            // "click_mall_module_title".
            MobclickAgent.onEvent(this.context, clickEventStr.insert(6, this.moduleName + "_").toString());
        }
    }

}
