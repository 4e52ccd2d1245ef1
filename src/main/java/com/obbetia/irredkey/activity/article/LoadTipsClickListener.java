/*
 * Retries the article load when the tips view is tapped. It switches the tips image to the loading
 * state and requests page 0 without touching the refreshing or loadingMore flags.
 */
package com.obbetia.irredkey.activity.article;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class LoadTipsClickListener implements View.OnClickListener {
    final ArticleListActivity activity;

    LoadTipsClickListener(ArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DebugLog.debug("ArticleListActivity","load tips view clicked");
        this.activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        this.activity.loadArticles(0);
    }
}
