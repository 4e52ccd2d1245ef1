/*
 * Shows local photo albums in two stacked modes: a cover list of buckets and an image grid for one
 * bucket laid over it. Creating the view loads album names and images from ImageRepository, builds
 * loader options, and opens the last-used album from preferences in image mode. Cover taps go
 * through AlbumItemClickListener and ShowAlbumTask. The right action-bar button goes through
 * scrollToSelected, either collecting the grid back to covers via HideImagesTask or replaying the
 * last cover click. Package-private fields hold state shared with those listener and task classes.
 * Two further duties: a projection result pushes an image to the device, and the count broadcast
 * toggles the empty tip.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.SKYMediaManager;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.skyclientcenter.base.bean.ImageData;
import com.obbetia.skyclientcenter.local.activity.RightButtonListener;
import com.obbetia.skyclientcenter.local.adapter.ImageGroupAdapter;
import com.obbetia.skyclientcenter.local.adapter.LocalAlbumImagesAdapter;
import com.obbetia.skyclientcenter.local.media.CurrentAlbumHolder;
import com.obbetia.skyclientcenter.local.media.ImageRepository;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.skyclientcenter.tvpie.utils.SkyBroadcast;
import com.obbetia.skyclientcenter.views.AlbumGridView;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The host activity must be a BaseActionBarActivity, because the title and right button live
 * there.
 */
public class LocalAlbumFragment extends Fragment implements RightButtonListener {

    /**
     * IMAGES means the grid of one album is showing; COVER means the album list is showing.
     */
    enum AlbumMode {
        COVER,
        IMAGES
    }

    /**
     * Request code checked in onActivityResult before pushing an image.
     */
    private static final int REQUEST_PROJECTION = 1001;
    SharedPreferences preferences;
    private List<String> albumCovers;
    /**
     * Album name mapped to its images, as loaded by ImageRepository in initData.
     */
    private HashMap<String, ArrayList<ImageData>> imageMap;
    private BaseActionBarActivity actionBarActivity;
    private View rootView;
    private View coverLayout;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    ListView albumListView;
    ImageGroupAdapter albumAdapter;
    LocalAlbumImagesAdapter imagesAdapter;
    private SKYDeviceController deviceController;
    private SKYMediaManager mediaManager;
    /**
     * Album whose images the grid shows; setupViews replaces it with the saved album when any
     * exist.
     */
    private String currentAlbum = "";
    private ImageView noPhotoTip;
    /**
     * Initial value comes from the "count" argument, and later values come from CountReceiver.
     */
    int imageCount = 0;
    private Context context;
    boolean scrolling = false; //标识图片列表的滑动状态
    private String TAG = "LocalAlbumFragment";
    AlbumMode albumMode = AlbumMode.IMAGES;
    /**
     * Created at construction, registered in setupViews and unregistered in onDestroyView.
     */
    private BroadcastReceiver countReceiver = new CountReceiver(this);
    /**
     * Position and row view of the last tapped cover, reused by scrollToSelected to click it
     * again.
     */
    int selectedPosition = 0;
    View selectedView = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof BaseActionBarActivity)) {
            throw new RuntimeException("host activity must be BaseActionBarActivity");
        }
        actionBarActivity = (BaseActionBarActivity) activity;
        actionBarActivity.setTitle(R.string.local_picture_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_album, container, false);
        initViews(view);
        return view;
    }

    /**
     * Order matters here. initData sets context and the album data, which initImageOptions and
     * setupViews read. initImageOptions builds the loader and options that setupViews hands to
     * both adapters.
     */
    protected void initViews(View view) {
        rootView = view;
        initData();
        initImageOptions();
        setupViews();
        initDevice();
    }

    private void initDevice() {
        deviceController = SKYDeviceController.sharedDevicesController();
        mediaManager = deviceController.getMediaManager();
    }

    private void initData() {
        context = getActivity();
        preferences = context.getSharedPreferences("clientcenter", Context.MODE_PRIVATE);
        Bundle arguments = getArguments();
        if (null != arguments) {
            imageCount = arguments.getInt("count", 0);
        }
        // Reloading first makes the names and map below reflect the current media store.
        ImageRepository.reload(getActivity());
        albumCovers = ImageRepository.getAlbumNames();
        imageMap = ImageRepository.getAlbumImages();
        Log.d(TAG, "preInitData.countOfImage: " + imageCount + ", mImageCovers: " + albumCovers.size()
                + ", mImageMap: " + imageMap.size());
    }

    void refreshView(int count) {
        Log.d(TAG, "refreshView: " + count);
        // Zero or negative counts show the tip and force cover mode; the title text passed here is
        // ignored in that branch.
        if (count <= 0) {
            noPhotoTip.setVisibility(View.VISIBLE);
            setAlbumMode(false, "我的相册");
        } else {
            noPhotoTip.setVisibility(View.GONE);
        }
    }

    private void initImageOptions() {
        imageLoader = ImageLoader.getInstance();
        // The screen width feeds CoverBitmapProcessor, which sizes covers to one eighth of it.
        int sw = MediaUtils.getScreenWidth(context);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_pic_white)
                .showImageOnFail(R.drawable.local_picture_default)
                .cacheInMemory(true)
                .considerExifParams(true)
                .preProcessor(new CoverBitmapProcessor(this, sw))
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Builds both adapters and wires the grid and the cover list. The click and scroll listener
     * fields are already set, because field initializers run at construction.
     */
    private void setupViews() {
        setupActionBar();
        currentAlbum = "我的相册";
        noPhotoTip = (ImageView) rootView.findViewById(R.id.no_photo_tip);
        albumAdapter = new ImageGroupAdapter(context, imageLoader, displayOptions, albumCovers, imageMap);
        if (albumCovers.size() > 0) {
            // Reopens the album saved by AlbumItemClickListener; with no saved key, the first
            // album is used.
            currentAlbum = preferences.getString("ALBUM_NAME_LASH_OPEN", albumCovers.get(0));
            noPhotoTip.setVisibility(View.GONE);
        } else {
            noPhotoTip.setVisibility(View.VISIBLE);
        }
        Cursor imageCursor = queryImages(currentAlbum);
        // If the saved name is no longer an album, indexOf gives -1 and this clamps it to 0.
        int albumIndex = Math.max(0, albumCovers.indexOf(currentAlbum));
        imagesAdapter = new LocalAlbumImagesAdapter(this, imageCursor, imageLoader, displayOptions,
                albumAdapter.getImagesForGroup(albumIndex));
        imageGrid = (AlbumGridView) rootView.findViewById(R.id.gvImage);
        imageGrid.setAdapter(imagesAdapter);
        imagesAdapter.setParentGroup(imageGrid);
        imageGrid.setOnScrollListener(scrollListener);
        CurrentAlbumHolder.getInstance().setImages(albumAdapter.getImagesForGroup(albumIndex));
        coverLayout = rootView.findViewById(R.id.layoutImageCover);
        // Covers start hidden because the fragment opens in image mode; fadeInCover makes them
        // visible again.
        coverLayout.setVisibility(View.INVISIBLE);
        albumListView = (ListView) rootView.findViewById(R.id.lvImageGroup);
        albumListView.setAdapter(albumAdapter);
        albumListView.setOnItemClickListener(albumItemClickListener);
        albumListView.setOnScrollListener(scrollListener);
        // Sets the title to the current album and shows the right button before refreshView may
        // switch to covers.
        setAlbumMode(true, currentAlbum);
        refreshView(imageCount);
        SkyBroadcast.register(context, countReceiver, SkyBroadcast.SkyAction.COUNT_OF_LOCAL_IMAGE);
    }

    private void setupActionBar() {
        actionBarActivity.setTitle(R.string.local_picture);
        actionBarActivity.setRightButton("相册");
    }

    AdapterView.OnItemClickListener albumItemClickListener = new AlbumItemClickListener(this);


    /**
     * Returns true only when it actually leaves image mode and starts the collect animation.
     */
    public boolean switchToCovers() {
        if (albumMode == AlbumMode.IMAGES) {
            setAlbumMode(false, "");
            showImages();
            return true;
        }
        return false;
    }

    /**
     * Also sets the right button's visibility, so the button is available only while an album's
     * images are shown.
     */
    final void setAlbumMode(boolean expanded, String albumName) {
        if (expanded) { // the images
            albumMode = AlbumMode.IMAGES;
            actionBarActivity.getRightButton().setVisibility(View.VISIBLE);
            actionBarActivity.setTitle(albumName);
        } else { // the covers
            albumMode = AlbumMode.COVER;
            actionBarActivity.getRightButton().setVisibility(View.INVISIBLE);
            actionBarActivity.setTitle(R.string.local_picture_title);
        }
    }

    /**
     * fillAfter keeps the cover layout transparent after the 200 ms fade, because its visibility
     * is left unchanged.
     */
    final void fadeOutCover() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        coverLayout.startAnimation(animation);
    }

    private void fadeInCover() {
        // Must become visible before the animation, since it was set INVISIBLE in setupViews.
        coverLayout.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400);
        animation.setStartOffset(100L);
        animation.setFillAfter(true);
        coverLayout.startAnimation(animation);
    }

    /**
     * Reverses the opening: the grid stops taking touches and collects toward the cover from
     * scrollX using coverWidth. After the collect duration, HideImagesTask hides the grid.
     */
    private void showImages() {
        imageGrid.setTouchable(false);
        fadeInCover();
        imagesAdapter.startCollect(0, scrollX, coverWidth);
        // Setting the adapter again rebinds the grid before the collect runs.
        imageGrid.setAdapter(imagesAdapter);
        scrolling = false; // 图片列表回到初始化状态
        imageGrid.postDelayed(new HideImagesTask(this), imagesAdapter.getCollectDuration());
    }

    AlbumGridView imageGrid;
    int scrollX = 0;
    int coverWidth = 0;

    /**
     * Returns the view's y position within its window, from the second slot of
     * getLocationInWindow.
     */
    final int getWindowTop(View view) {
        int loc[] = new int[2];
        view.getLocationInWindow(loc);
        return loc[1];
    }

    @Override
    public boolean onRightAction() {
        scrollToSelected();
        return true;
    }

    /**
     * In image mode, an idle grid goes back to covers. A moving grid is scrolled by one pixel
     * instead, and a later press is needed. In cover mode, an idle list replays the last cover
     * click, but only once the grid is hidden, so a collect still in progress is not reopened.
     */
    private void scrollToSelected() {
        if (albumMode == AlbumMode.IMAGES) {
            if (gridIdle) {
                switchToCovers();
            } else {
                imageGrid.smoothScrollBy(0, 1);
            }
        } else if (albumMode == AlbumMode.COVER) {
            if (albumListIdle) {
                if (imageGrid.getVisibility() != View.VISIBLE) {
                    int firstPos = albumListView.getFirstVisiblePosition();
                    int lastPos = albumListView.getLastVisiblePosition();
                    // A selected row that is on screen reuses its saved view as convertView;
                    // otherwise the adapter builds a fresh row.
                    if (selectedPosition >= firstPos && selectedPosition <= lastPos) {
                        // performItemClick calls the registered AlbumItemClickListener, which
                        // passes its idle check because albumListIdle is true here.
                        albumListView.performItemClick(albumAdapter.getView(selectedPosition, selectedView, albumListView),
                                selectedPosition, albumAdapter.getItemId(selectedPosition));
                    } else {
                        albumListView.performItemClick(albumAdapter.getView(selectedPosition, null, albumListView),
                                selectedPosition, albumAdapter.getItemId(selectedPosition));
                    }
                }
            } else {
                albumListView.smoothScrollBy(0, 1);
            }
        }
    }

    boolean gridIdle = true;
    boolean albumListIdle = true;

    AbsListView.OnScrollListener scrollListener = new AlbumScrollListener(this);

    /**
     * Returns images in the given bucket, newest first by DATE_TAKEN; the name goes in as a
     * selection argument, not into the SQL text.
     */
    Cursor queryImages(String bucketName) {
        String[] columns = new String[]{
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT

        };
        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
        String[] selectionArgs = new String[]{bucketName};
        String orderBy = MediaStore.Images.Media.DATE_TAKEN + " desc";
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, orderBy);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data pushes; the title and url come from the returned
        // Intent.
        if (requestCode == REQUEST_PROJECTION && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String title = data.getStringExtra("title");
                String url = data.getStringExtra("url");
                deviceController.getMediaManager().pushImage(title, url);
                ToastUtils.showGlobalLong(context.getString(R.string.has_push));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the media manager taken in initDevice along with the receiver registered in
        // setupViews.
        mediaManager.destory();
        SkyBroadcast.unregister(context, countReceiver);
    }
}
