/*
 * Opens an article's target when its list row is tapped, passing the adapter's context and the
 * article's router string to UIHelper.startActivityByURL. A null article or an empty router makes
 * the tap do nothing.
 */
package com.obbetia.irredkey.activity.article;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.data.ArticleListResp;
import com.obbetia.utils.UIHelper;

class ArticleClickListener implements View.OnClickListener {
    final ArticleListResp.ArticleData article;
    final ArticleListAdapter adapter;

    ArticleClickListener(ArticleListAdapter adapter, ArticleListResp.ArticleData article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        if (this.article != null && !TextUtils.isEmpty(this.article.router)) {
            UIHelper.startActivityByURL(adapter.context, this.article.router);
        }
    }
}
