/*
 * A comment row: each constructor inflates the row layout into this view and looks up its widgets,
 * and setData then fills the user name, comment text and avatar from a Comment.
 */
package com.obbetia.video.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.video.data.Comment;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

/**
 * 评论条目
 */
public class VideoCommentView extends LinearLayout {

    private TextView nameText;
    private TextView contentText;
    private ImageView avatarView;

    public VideoCommentView(Context context) {
        super(context);
        initViews();
    }

    public VideoCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setData(Comment comment) {
        nameText.setText(comment.userName);
        contentText.setText(comment.comments);
        // With an empty avatar URL no image is loaded and the image view is left unchanged.
        if (!TextUtils.isEmpty(comment.userAvatar)) {
            Picasso.with(getContext()).load(comment.userAvatar).into(avatarView);
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this view, so the lookups below search it.
        inflater.inflate(R.layout.video_comment_view_layout, this);
        nameText = (TextView) findViewById(R.id.video_comment_name_tv);
        contentText = (TextView) findViewById(R.id.video_comment_comment_tv);
        avatarView = (ImageView) findViewById(R.id.video_comment_avatar_iv);
    }
}
