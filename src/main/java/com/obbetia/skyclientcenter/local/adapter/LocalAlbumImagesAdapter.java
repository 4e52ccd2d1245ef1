/*
 * Grid adapter over a MediaStore image cursor with three columns. It shows thumbnails and runs two
 * animations. startDisperse and resetAnimation set DISPERSE mode, and startCollect sets COLLECT.
 * The start methods invalidate the data set so bindView runs again, and each bound cell animates
 * by its row and column relative to a target point. While the layout is not frozen, binding
 * records the highest row seen, which getDisperseDuration and getCollectDuration use for timings.
 * Touching an image calls pushImage, which sends the image to a connected device or opens the
 * connect screen.
 */
package com.obbetia.skyclientcenter.local.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.skyclientcenter.base.bean.ImageData;
import com.obbetia.skyclientcenter.connect.ConnectActivity;
import com.obbetia.skyclientcenter.local.media.ImageRepository;
import com.obbetia.skyclientcenter.local.media.ImageSizer;
import com.obbetia.skyclientcenter.local.media.ViewHolderUtils;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.skyclientcenter.tvpie.utils.VibrationHelper;
import com.obbetia.skyclientcenter.views.CircleProgress;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.ArrayList;

public class LocalAlbumImagesAdapter extends CursorAdapter {
	private ImageLoader imageLoader;
	ArrayList<ImageData> images = new ArrayList<ImageData>();
	Context context;
	/**
	 * In NONE mode cells bind without animation; the other two values choose which animation
	 * bindView plays.
	 */
	enum AnimStatus {
		NONE,
		DISPERSE,
		COLLECT
	}

	private ViewGroup parentGroup;
	Fragment fragment;

	/**
	 * 如果列数不为 3，请注意修改参数
	 */
	public static int columnWidth = 0;
	/**
	 * Highest position already animated in the current pass. Later binds of lower positions are
	 * skipped, so scrolling back does not replay their animation; -1 means none.
	 */
	private int lastAnimatedPosition = -1;
	/**
	 * Set by freezeLayout. When true, binding stops updating the row counters and disperse plays
	 * no animation.
	 */
	private boolean layoutFrozen = false;
	private DisplayImageOptions displayOptions;

	AnimStatus animStatus = AnimStatus.NONE;

	public LocalAlbumImagesAdapter(Fragment fragment,
								   Cursor cursor,
								   ImageLoader imageLoader,
								   DisplayImageOptions displayOptions,
								   ArrayList<ImageData> images) {
		// Auto-requery is on, so the cursor adapter reacts to content changes itself.
		super(fragment.getActivity(), cursor, true);
		this.context = fragment.getActivity();
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		this.fragment = fragment;
		this.images = images;
	}

	public void setParentGroup(ViewGroup group) {
		this.parentGroup = group;
	}

	/**
	 * Prepares a fresh disperse pass without invalidating, so it takes effect on the next bind.
	 */
	public void resetAnimation() {
		animStatus = AnimStatus.DISPERSE;
		lastAnimatedPosition = -1;
		layoutFrozen = false;
		animRowCount = 0;
	}

	/**
	 * Target point in window coordinates that cells move from or toward, compared against
	 * getLocationInWindow values.
	 */
	int targetX, targetY;
	int targetWidth;

	/**
	 * 从图片位置收拢到指定位置
	 */
	public void startCollect(int targetX, int targetY, int targetWidth) {
		animStatus = AnimStatus.COLLECT;
		lastAnimatedPosition = -1;
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetWidth = targetWidth;
		// Invalidating makes the grid rebind every visible cell, and those binds start the
		// per-cell animations.
		notifyDataSetInvalidated();
	}

	/**
	 * 从指定位置散开到图片位置
	 */
	public void startDisperse(int targetX, int targetY) {
		animStatus = AnimStatus.DISPERSE;
		// Unlike startCollect, this does not reset lastAnimatedPosition.
		animRowCount = 0;
		this.targetX = targetX;
		this.targetY = targetY;
		notifyDataSetInvalidated();
	}

	public void setImages(ArrayList<ImageData> images) {
		this.images = images;
	}


	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = LayoutInflater.from(this.context).inflate(R.layout.item_local_image_grid, parent, false);
		CircleProgress cp = (CircleProgress)ViewHolderUtils.findViewCached(v, R.id.vCircle);
		// Each cell's progress ring gets its own listener, so the end of a push hides only that
		// cell's ring.
		cp.setCartoonListerner(new PushFinishedListener(this, cp));
		return v;
	}

	/**
	 * One listener is shared by all cells; each image's tag carries its position.
	 */
	private View.OnTouchListener touchListener = new AnimTouchListener(this);


	@Override
	public void bindView(View view, Context ctx, Cursor cursor) {
		int position = cursor.getPosition();
		ImageView ivImage = (ImageView)ViewHolderUtils.findViewCached(view, R.id.ivImage);
		// AnimTouchListener reads this tag to know which row was touched.
		ivImage.setTag(position);
		ivImage.setOnTouchListener(touchListener);
		// If the cell has not been laid out yet, its measured width is 0, and the next bind tries
		// again.
		if (columnWidth == 0) {
			columnWidth = Math.max(ivImage.getMeasuredWidth(), columnWidth);
		}
		ImageSizer.resize(ivImage, columnWidth);
		long imageId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
		// When MediaStore lists no thumbnail, falls back to the original file path.
		String thumbPath = ImageRepository.getThumbnailPathById(imageId);
		if (TextUtils.isEmpty(thumbPath)) {
			thumbPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
		}
		String imagePath = "file://" + thumbPath;
		imageLoader.displayImage(imagePath, ivImage, displayOptions);

		if (!layoutFrozen) {
			// Rows assume three columns; for example, position 7 is row 2.
			loadedCount = position + 1;
			maxRowSeen = Math.max(maxRowSeen, position / 3);
			animRowCount = Math.max(animRowCount, position / 3);
		}
		
		// Clears any fill-after animation left from the view's previous row before a new one may
		// start.
		view.clearAnimation();
		switch (animStatus) {
			case NONE:
				break;
			case DISPERSE:
				animateDisperse(position, view, parentGroup);
				break;
			case COLLECT:
				animateCollect(position, view, parentGroup);
				break;
			default:
				break;
		}
	}

	void pushImage(final int position, final CircleProgress view) {
		SKYDeviceController controller = SKYDeviceController.sharedDevicesController();
		// For a CursorAdapter, getItem moves the cursor to the position and returns it, so the
		// reads below refer to that image.
		Cursor cursor = (Cursor)getItem(position);
		long imageId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));

		String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE));
		StringBuffer sb = new StringBuffer();
		sb.append("http://")
				.append(MediaUtils.getLocalIpAddress(context).getHostAddress())
				.append(":")
				.append(UIHelper.getHttpServicePort(context))
				.append("/r?id=")
				.append(String.valueOf(imageId))
				.append("&type=image");

		int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
		int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
		// Images with 3840×2160 (8,294,400) pixels or more are tagged 4k; for example, 4000×3000
		// qualifies and 1920×1080 does not.
		if (width*height >= 3840 * 2160) {
			sb.append("&resolution=4k");
		}

		// If a device is connected, vibrates, pushes, and starts the cell's ring animation.
		// Otherwise, opens ConnectActivity with request code 1001, passing the push purpose, the
		// title and the URL.
		if (controller.isDeviceConnected()) {
			VibrationHelper.getInstance(context).vibrate();
			controller.getMediaManager().pushImage(title, sb.toString());
			if (view != null) {
				view.setVisibility(View.VISIBLE);
				view.startCartoon(1);
			}
		} else {
			Bundle bundle = new Bundle();

			bundle.putString("PURPOSE_FOR_CONNECTING", "PURPOSE_TO_PUSH");
			bundle.putString("title", title);
			bundle.putString("url", sb.toString());
			UIHelper.forwardTargetActivityForResult(context, ConnectActivity.class, bundle, 1001);
		}
	}

	public void freezeLayout() {
		layoutFrozen = true;
	}

	/**
	 * Per-row delay in milliseconds; for example, disperse row 4 starts 140 ms late.
	 */
	private int animDelayStep = 35;
	/**
	 * loadedCount is the bound position plus one; maxRowSeen is the highest bound row and feeds
	 * getDisperseDuration.
	 */
	private int loadedCount = 0, maxRowSeen = 0;
	/**
	 * Highest row that collect waits for; startDisperse and resetAnimation set it back to 0.
	 */
	private int animRowCount = 0;

	private void animateDisperse(int position, View view, ViewGroup parent) {
		//不播放已经显示过的项目
		if (lastAnimatedPosition > position) {
			return;
		}

		//播放完毕并冻结布局后单张更新：不进行任何操作
		if (layoutFrozen) {
			return;
		}

		if (view == null || parent == null) {
			return;
		}

		int childCount = parent.getChildCount();

		int columnIndex = position % 3;
		int rowIndex = position / 3;

		int[] location = new int[2];
		view.getLocationInWindow(location);

		animRowCount = Math.max(animRowCount, rowIndex);
		lastAnimatedPosition = position;

		// Positions beyond the attached child count update lastAnimatedPosition but get no
		// animation.
		if (position > childCount) {
			return;
		}

		// First-row cells grow from a pivot aimed at the target. The horizontal pivot is half of
		// targetWidth, shifted left by whole columns; the vertical pivot is targetY minus the
		// cell's top. For example, column 1 with width 300 and targetWidth 200 gives pivotX -200.
		if (rowIndex == 0) {
			//第一行扩散
			AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
			ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.ABSOLUTE,
					-columnIndex * columnWidth + targetWidth / 2,
					Animation.ABSOLUTE,
					targetY - location[1]);
			AnimationSet set = new AnimationSet(true);
			AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
			set.setInterpolator(interpolator);
			set.addAnimation(alpha);
			set.addAnimation(scale);
			set.setDuration(150);
			set.setFillAfter(true);
			view.startAnimation(set);
		} else {
			AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
			// Other rows grow from a pivot up and to the left; for example, row 3 column 2 scales
			// about (-2w, -2w).
			ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.ABSOLUTE, -columnIndex * columnWidth,
					Animation.ABSOLUTE, -columnWidth * (rowIndex - 1));
			AnimationSet set = new AnimationSet(true);
			AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
			set.setInterpolator(interpolator);
			set.addAnimation(alpha);
			set.addAnimation(scale);
			set.setDuration(200 + 10);
			set.setStartOffset(animDelayStep * rowIndex);
			set.setFillAfter(true);
			view.startAnimation(set);
		}
	}

	/**
	 * Estimates the disperse time as two thirds of the 210 ms duration plus the last animated
	 * row's delay. For example, 20 items with maxRowSeen 4 give (210+140)*2/3 = 233.
	 */
	public int getDisperseDuration() {
		int result;
		// Three or fewer items form one row, which uses the 150 ms first-row animation.
		if (getCount() <= 3) {
			result = 150;
		} else {
			int lastRowIndex = (getCount() - 1) / 3;
			result = (200 + 10 + animDelayStep * (maxRowSeen < lastRowIndex ? maxRowSeen : lastRowIndex)) * 2 / 3;
		}
		return result;
	}

	public int getCollectDuration() {
		// One item gives 135; otherwise the result is 135 plus the row delay, so animRowCount 5
		// gives 105+175+30 = 310.
		return getCount() == 1 ? 135 : 105 + animDelayStep * animRowCount + 30;
	}

	private void animateCollect(int position, View view, ViewGroup parent) {
		//不播放已经显示过的项目
		if (lastAnimatedPosition > position) {
			return;
		}

		if (view == null || parent == null) {
			return;
		}

		int childCount = parent.getChildCount();

		int columnIndex = position % 3;
		int rowIndex = position / 3;

		int[] location = new int[2];
		view.getLocationInWindow(location);
		// A negative top is clamped to 0, so a first row scrolled partly off-screen is measured
		// from the window top.
		location[1] = location[1] < 0 ? 0 : location[1];

		lastAnimatedPosition = position;

		if (position > childCount) {
			return;
		}

		// The first row fades, slides toward targetY and shrinks to 0.8. It starts last, after
		// animRowCount*35 ms.
		if (rowIndex == 0) {
			//第一行收缩
			AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
			TranslateAnimation anim = new TranslateAnimation(
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, -columnIndex * columnWidth,
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, targetY - location[1]);
			ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			AnimationSet set = new AnimationSet(true);
			AccelerateInterpolator interpolator = new AccelerateInterpolator();
			set.setInterpolator(interpolator);
			set.addAnimation(alpha);
			set.addAnimation(anim);
			set.addAnimation(scaleAnim);
			set.setDuration(100 + 5);
			set.setStartOffset(animDelayStep * animRowCount);
			set.setFillAfter(true);
			view.startAnimation(set);
		} else {
			AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
			ScaleAnimation scale = new ScaleAnimation(1f, 0f, 1f, 0f,
					Animation.ABSOLUTE, -columnIndex * columnWidth,
					Animation.ABSOLUTE, -columnWidth * (rowIndex - 1));
			AnimationSet set = new AnimationSet(true);
			AccelerateInterpolator interpolator = new AccelerateInterpolator();
			set.setInterpolator(interpolator);
			set.addAnimation(alpha);
			set.addAnimation(scale);
			set.setDuration(50);
			// Lower rows start earlier: with animRowCount 4, row 4 starts at 0 ms and row 1 at 105
			// ms, so the grid collapses from the bottom up.
			set.setStartOffset(animDelayStep * (animRowCount - rowIndex));
			set.setFillAfter(true);
			view.startAnimation(set);
		}
	}
}
