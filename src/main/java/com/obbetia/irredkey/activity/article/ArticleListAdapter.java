/*
 * Backs the article list. setArticles replaces the rows after a first load or refresh,
 * appendArticles adds a further page, and both notify the list. getView reuses rows through
 * ArticleViewHolder, loads each thumbnail with Picasso, fills the title and counters, and attaches
 * an ArticleClickListener. The context field is package-private so that listener can open the
 * article's target with it.
 */
package com.obbetia.irredkey.activity.article;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.data.ArticleListResp;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter{
    Context context;
    private List<ArticleListResp.ArticleData> articles;

    public ArticleListAdapter(Context context) {
        this.context=context;
        articles=new ArrayList<ArticleListResp.ArticleData>();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArticleViewHolder articleViewHolder;
        if (convertView == null) {
            articleViewHolder = new ArticleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_article_list, null);
            articleViewHolder.thumbnailView = (ImageView) convertView.findViewById(R.id.iv_article_img);
            articleViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_article_title);
            articleViewHolder.admiresView = (TextView) convertView.findViewById(R.id.tv_article_admires);
            articleViewHolder.viewsView = (TextView) convertView.findViewById(R.id.tv_article_views);
            articleViewHolder.dividerView = convertView.findViewById(R.id.v_article_divider);

            convertView.setTag(articleViewHolder);
        } else {
            articleViewHolder = (ArticleViewHolder) convertView.getTag();
        }
        // A null entry leaves the recycled row's old content but still gets a click listener,
        // which ignores taps because ArticleClickListener checks for null.
        final ArticleListResp.ArticleData article = articles.get(position);
        if (article!=null){
            String imgUrl = article.thumbnail_url;
            // With an empty URL, any pending Picasso load on the recycled ImageView is cancelled
            // before the default image is shown, so an earlier load arriving late can't replace
            // it.
            if (!TextUtils.isEmpty(imgUrl)) {
                // The default banner drawable serves as the placeholder while loading and as the
                // image on error.
                Picasso.with(context).load(imgUrl).placeholder(R.drawable.icon_banner_default).error(R.drawable.icon_banner_default).into(articleViewHolder.thumbnailView);
            } else {
                Picasso.with(context).cancelRequest(articleViewHolder.thumbnailView);
                articleViewHolder.thumbnailView.setImageResource(R.drawable.icon_banner_default);
            }
            articleViewHolder.titleView.setText(article.title);
            // Concatenating with an empty string turns the count into text; passing a bare int to
            // setText would be read as a string resource id.
            articleViewHolder.admiresView.setText("" + article.admires);
            articleViewHolder.viewsView.setText("" + article.views);
        }
        // A new listener is made on each bind so it holds this row's article, not the one a
        // recycled view showed before.
        convertView.setOnClickListener(new ArticleClickListener(this,article));

        // Only the last row shows its divider; with 10 articles, only position 9 does. After a
        // page is appended, notifyDataSetChanged rebinds the rows, so the old last row hides its
        // divider again.
        if (position==getCount()-1){
            articleViewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            articleViewHolder.dividerView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Copies into the internal list, so later changes to the caller's list aren't seen.
     */
    public void setArticles(List<ArticleListResp.ArticleData> articles){
        this.articles.clear();
        this.articles.addAll(articles);
        this.notifyDataSetChanged();
    }
    /**
     * Keeps the existing rows and adds the new page after them, with no check for duplicates.
     */
    public void appendArticles(List<ArticleListResp.ArticleData> articles){
        this.articles.addAll(articles);
        this.notifyDataSetChanged();
    }

    private class ArticleViewHolder{
        ImageView thumbnailView;
        TextView titleView;
        TextView admiresView;
        TextView viewsView;
        View dividerView;
    }
}
