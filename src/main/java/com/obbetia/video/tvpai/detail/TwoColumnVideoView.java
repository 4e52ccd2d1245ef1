/*
 * Shows two videos side by side as one row. Each constructor inflates a layout holding two child
 * views, and setData fills each child from a VideoPairItem and attaches its click listener. The
 * context field is package-visible because those listeners use it to start activities.
 */
package com.obbetia.video.tvpai.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obbetia.video.data.newvideo.NewVideo;
import com.obbetia.video.homepage.view.multiview.Video2ColumnChildView;
import com.obbetia.video.homepage.view.multiview.VideoPairItem;
import com.zcl.zredkey.R;

import java.util.List;

public class TwoColumnVideoView extends LinearLayout {

    private static final String TAG = TwoColumnVideoView.class.getSimpleName();
    /**
     * Stored before initView runs, because inflation needs it to get the LayoutInflater.
     */
    Context context;
    private Video2ColumnChildView firstColumn;
    private Video2ColumnChildView secondColumn;

    public TwoColumnVideoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TwoColumnVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TwoColumnVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_2_column_item_view, this);

        firstColumn = (Video2ColumnChildView) this.findViewById(R.id.column_0);
        secondColumn = (Video2ColumnChildView) this.findViewById(R.id.column_1);
    }

    /**
     * Expects at least two videos, since get(1) throws IndexOutOfBoundsException on a shorter
     * list. Calling it again replaces both listeners with new ones that hold the new list.
     */
    public void setData(VideoPairItem videoPairItem) {
        final List<NewVideo> videos = videoPairItem.videos;
        firstColumn.setData(videos.get(0));
        firstColumn.setOnClickListener(new FirstColumnClickListener(this, videos));
        secondColumn.setData(videos.get(1));
        secondColumn.setOnClickListener(new SecondColumnClickListener(this, videos));
    }
}
