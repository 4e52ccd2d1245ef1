/*
 * Backs a list of comment rows: it keeps its own list of CommentItem, inflates one row per
 * position, and hands each item to the row's CommentView. Callers swap or extend the data through
 * replaceComments and appendComments, each of which refreshes attached lists.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.irredkey.data.DetailResp;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter implements
        View.OnClickListener{

    /**
     * Owned by the adapter and never null; callers' lists are copied in, not kept.
     */
    private List<DetailResp.CommentItem> comments;
    private Context context;

    private class CommentHolder {
        CommentView commentView;
    }

    public CommentListAdapter(Context ctx)
    {
        context = ctx;
        comments = new ArrayList<DetailResp.CommentItem>();
    }

    @Override
    public int getCount()
    {
        return comments.size();
    }

    @Override
    public Object getItem(int position)
    {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent)
    {
        CommentHolder holder = null;
        // A recycled row already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null)
        {
            holder = new CommentHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_comment_list, null);
            holder.commentView = (CommentView) convertView
                    .findViewById(R.id.cv_comment);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CommentHolder) convertView.getTag();
        }
        DetailResp.CommentItem item = comments.get(position);
        holder.commentView.setData(item);
        return convertView;
    }

    @Override
    public void onClick(View v)
    {
    }

    /**
     * Clears then copies, so a later change to data does not reach the adapter; data must not be
     * null.
     */
    public void replaceComments(List<DetailResp.CommentItem> data){
        comments.clear();
        comments.addAll(data);
        notifyDataSetChanged();
    }

    public void appendComments(List<DetailResp.CommentItem> data){
        comments.addAll(data);
        notifyDataSetChanged();
    }
}
