/*
 * Loads the device's videos from the media store off the UI thread and shows them in a list:
 * doInBackground runs queryVideos and onPostExecute builds a VideoAdapter unless cancelLoading was
 * called. Each row binds text and push controls, then takes its thumbnail from a shared
 * soft-reference cache or starts a ThumbnailTask, whose completion redraws the list. A push either
 * sends the video's URI to the connected device and runs the row's progress animation, remembered
 * in selectedPosition, or opens ConnectActivity.
 */
package com.obbetia.skyclientcenter.local.video;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.skyclientcenter.connect.ConnectActivity;
import com.obbetia.skyclientcenter.local.bean.VideoData;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.skyclientcenter.tvpie.utils.VibrationHelper;
import com.obbetia.skyclientcenter.views.CircleProgress;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class VideoListTask extends AsyncTask<Void, Void, List<VideoData>> {

    private String logTag = VideoListTask.class.getSimpleName();
    private LinearLayout loadingLayout;
    /**
     * Supplied by the caller and keyed "movie_" plus media id; soft references let bitmaps be
     * reclaimed under memory pressure, after which getView shows the default thumbnail and fetches
     * again.
     */
    private HashMap<String, SoftReference<Bitmap>> thumbCache;
    private final String cacheKeyPrefix = "movie_";
    /**
     * Media ids whose ThumbnailTask is still running, so repeated getView calls do not start a
     * second task for an id already in flight; synchronized because tasks remove ids on background
     * threads.
     */
    private List<Long> pendingIds = Collections.synchronizedList(new ArrayList<Long>());
    private ImageView loadImage;
    Context context;
    private LinearLayout rootLayout;
    private ListView listView;
    private VideoAdapter adapter;
    private Bitmap defaultThumb = null;
    private Fragment fragment;
    /**
     * Only stops onPostExecute from showing the result; the media-store query itself still runs to
     * the end.
     */
    public void cancelLoading() {
        cancelled = true;
    }
    private boolean cancelled;

    @Override
    protected List<VideoData> doInBackground(Void... params) {
        return loadVideos(params);
    }
    @Override
    protected void onPostExecute(List<VideoData> result) {
        if (cancelled) {
            return;
        }
        showVideos(result);
    }
    /**
     * The fragment must be attached, since its activity supplies the context for resources and the
     * query, and rootLayout must hold the loading, load_image and list views.
     */
    public VideoListTask(Fragment fragment, LinearLayout rootLayout, HashMap<String, SoftReference<Bitmap>> thumbCache) {

        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.rootLayout = rootLayout;
        this.thumbCache = thumbCache;
        defaultThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.local_video_default_icon);

        loadingLayout = (LinearLayout) this.rootLayout.findViewById(R.id.loading);
        loadImage = (ImageView) this.rootLayout.findViewById(R.id.load_image);
        listView = (ListView) this.rootLayout.findViewById(R.id.list);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    protected List<VideoData> loadVideos(Void... params) {
        return queryVideos(context, null);
    }
    protected void showVideos(List<VideoData> result) {

        // A non-empty result hides the loading layout; a null or empty one keeps it and swaps in
        // image_movie as the empty state, and the adapter reports zero rows for null.
        if (result != null && result.size() > 0) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            loadImage.setImageResource(R.drawable.image_movie);
        }

        adapter = new VideoAdapter(context, result);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(new VideoItemClickListener(this));
    }

    boolean scrolling = false;
    private AbsListView.OnScrollListener scrollListener = new VideoScrollListener(this);

    /**
     * Connected: vibrates, pushes the title with an HTTP URI from this device's IP and service
     * port, swaps the push icon for the progress animation and marks the row; PushProgressListener
     * restores the icon when it ends. Not connected: opens ConnectActivity for request code 1001
     * with the title and URL.
     */
    void pushVideo(final VideoData video, final ViewHolder holder, final int pos) {
        if (SKYDeviceController.sharedDevicesController().isDeviceConnected()) {
            VibrationHelper.getInstance(context).vibrate();
            SKYDeviceController.sharedDevicesController().getMediaManager().pushVideo(video.tittle,
                    video.getURI(MediaUtils.getLocalIpAddress(context).getHostAddress(), UIHelper.getHttpServicePort(context)));
            holder.pushImage.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.startCartoon(1);
            // Without this, the next getView for this position would reset the icon and hide the
            // progress circle.
            selectedPosition = pos;
            holder.progress.setCartoonListerner(new PushProgressListener(this, holder));
        } else {
            Bundle data = new Bundle();
            data.putString("title", video.tittle);
            data.putString("url", video.getURI(MediaUtils.getLocalIpAddress(context).getHostAddress(), UIHelper.getHttpServicePort(context)));
            UIHelper.forwardTargetActivityForResult(context, ConnectActivity.class, data, 1001);
        }
    }

    /**
     * Fetches one video's micro thumbnail in the background and caches it; the list redraws when
     * the task ends.
     */
    private class ThumbnailTask extends AsyncTask<VideoData, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(VideoData... videos) {
            return generateThumbnail(videos);
        }

        protected Boolean generateThumbnail(VideoData... videos) {
            VideoData video = videos[0];
            Bitmap bm = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                // Any exception leaves bm null, so nothing is cached and the row keeps the default
                // image.
                bm = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), video.id, MediaStore.Video.Thumbnails.MICRO_KIND, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bm != null) {
                Log.d(logTag, "bm != null\n id = " + video.id);
                Log.d(logTag, "url == " + video.url);
                synchronized (thumbCache) {
                    thumbCache.put(cacheKeyPrefix + video.id, new SoftReference<Bitmap>(bm));
                }
            } else {
                Log.d(logTag, "bm == null\n id = " + video.id);
                Log.d(logTag, "url == " + video.url);
            }
            // Removed even when no bitmap was found, so a later getView for the row can start a
            // new task; the long-valued id matches remove(Object), not remove(int index).
            pendingIds.remove(video.id);
            return true;
        }
        protected void onThumbnailReady(Boolean result) {
            // adapter is set only in showVideos, so a task ending before then redraws nothing.
            if (result && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        @Override
        protected void onPostExecute(Boolean result) {
            onThumbnailReady(result);
        }
    }
    /**
     * Row whose push animation is running, or -1 before any push; getView skips the icon reset for
     * this position only.
     */
    int selectedPosition = -1;
    class VideoAdapter extends BaseAdapter {

        /**
         * Exposes the enclosing task to the listener classes so they can call pushVideo and set
         * selectedPosition.
         */
        final VideoListTask outer = VideoListTask.this;
        Context context;
        private List<VideoData> videos;

        public VideoAdapter(Context context, List<VideoData> data) {
            super();
            this.context = context;
            this.videos = data;
        }
        @Override
        public int getCount() {
            return videos == null ? 0 : videos.size();
        }
        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_video_item, null);
                holder = new ViewHolder();
                holder.fileName = (TextView) convertView.findViewById(R.id.filename);
                holder.size = (TextView) convertView.findViewById(R.id.size);
                holder.duration = (TextView) convertView.findViewById(R.id.time);
                holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
                holder.pushLayout = (LinearLayout) convertView.findViewById(R.id.push);
                holder.progress = (CircleProgress) convertView.findViewById(R.id.circle);
                holder.pushImage = (ImageView) convertView.findViewById(R.id.push_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final VideoData video = videos.get(position);
            holder.fileName.setText(TextUtils.isEmpty(video.tittle) ? "" : video.tittle);
            holder.size.setText(MediaUtils.formatFileSize(video.size));
            holder.duration.setText(MediaUtils.formatDuration(video.duration, false, false));
            final ViewHolder tmp = holder;
            // Listeners are recreated on each bind so a recycled view acts on the video now shown,
            // not the one it held before.
            holder.pushImage.setOnTouchListener(new VideoTouchListener(this,video,tmp,position));
            holder.pushLayout.setOnClickListener(new VideoPushClickListener(this,video,tmp,position));
            // E.g. after a push on row 5, rebinding row 5 leaves its progress circle as is, while
            // any other position reusing that view gets the icon back.
            if (position != selectedPosition) {
                tmp.pushImage.setVisibility(View.VISIBLE);
                tmp.progress.setVisibility(View.GONE);
            }
            SoftReference<Bitmap> ref;
            synchronized (thumbCache) {
                ref = thumbCache.get(cacheKeyPrefix + video.id);
            }
            if (ref != null) {
                Bitmap bm = ref.get();
                if (bm != null && !ref.equals(defaultThumb)) {// 如果有正常的缩略图
                    Log.d(logTag, "getView -> bm is OK");
                    holder.thumb.setImageBitmap(bm);
                    return convertView;
                }
            }

            Log.d(logTag, "getView -> bm is default");
            // 否则设置缩略图为默认
            holder.thumb.setImageBitmap(defaultThumb);
            // 如果该项的缩略图尚未开始获取
            // 则开始获取
            if (!pendingIds.contains(video.id)) {
                pendingIds.add(video.id);
                try {
                    new ThumbnailTask().execute(video);
                } catch (RejectedExecutionException e) {
                    // A full AsyncTask executor rejects the task; the id is dropped from
                    // pendingIds so the next bind of this row tries again.
                    pendingIds.remove(video.id);
                }
            }
            return convertView;
        }
    }


    /**
     * Stored on each inflated row via setTag so getView skips the findViewById calls when the view
     * is recycled.
     */
    static class ViewHolder {
        public TextView fileName;
        public TextView size;
        public TextView duration;
        public ImageView thumb;
        public LinearLayout pushLayout;
        public CircleProgress progress;
        public ImageView pushImage;
    }

    /**
     * Reads every external video newest first into VideoData objects; returns null if the resolver
     * gives no cursor, and on an SQLiteException returns the rows read so far, with the cursor
     * closed in finally on every path.
     */
    public List<VideoData> queryVideos(Context context, String insertName) {
        Cursor cursor = null;
        String[] videoColumns = new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.RESOLUTION };

        List<VideoData> list = new ArrayList<VideoData>();
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null,
                    MediaStore.Video.Media.DATE_ADDED + " desc");
            if (cursor == null)
                return null;

            while (cursor.moveToNext()) {
                VideoData data = new VideoData();
                data.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                data.url = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                data.tittle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                data.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                data.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                data.resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                list.add(data);
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
