/*
 * A LinearLayout that inflates its own poster, title and episode-label layout and shows one
 * NewVideo in a cell of a two-column row. Every constructor stores the context before calling
 * initView, which needs it to obtain the LayoutInflater. setData then fills the three views and
 * can be called again to show another video.
 */
package com.obbetia.video.homepage.view.multiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.newvideo.NewVideo;
import com.zcl.zredkey.R;

public class Video2ColumnChildView extends LinearLayout {
    private static final String TAG = Video2ColumnChildView.class.getSimpleName();
    private ImageView posterView;
    private TextView titleView;
    private TextView updateSeriesView;

    private Context context;
    private NewVideo video;

    public Video2ColumnChildView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public Video2ColumnChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public Video2ColumnChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        DebugLog.debug(TAG, "initView");
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's views as its children. The
        // findViewById calls below search those children.
        inflater.inflate(R.layout.video_2_column_child_view, this);
        posterView = (ImageView) findViewById(R.id.iv_poster);
        titleView = (TextView) findViewById(R.id.tv_title);
        updateSeriesView = (TextView) findViewById(R.id.tv_update_series);
    }

    public void setData(NewVideo video) {
        this.video = video;
        ImageLoader.getInstance().displayImage(this.video.video_poster, posterView, UILUtils.getMemDiscOptionForLogo());
        titleView.setText(this.video.title);
        // Only an exact 0 with a non-null video_url is raised to 1, and that change is made on the
        // shared NewVideo. A negative count, or a 0 with a null video_url, is printed as it is,
        // for example "更新至0集".
        if (this.video.episodes_now_update == 0 && this.video.video_url != null) {
            this.video.episodes_now_update = 1;
        }
        updateSeriesView.setText("更新至" + this.video.episodes_now_update+ "集");
    }
}
