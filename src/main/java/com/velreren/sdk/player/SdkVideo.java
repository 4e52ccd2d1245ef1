/*
 * Plain IMedia value describing one item to play: on-demand content identified by album and tv ids
 * with optional vid, start position, DRM type and extra map, or a carousel live channel identified
 * by channel id and live type. Fields are set only by the constructors and read through the
 * getters, so each instance keeps what it was built with. Anything a constructor does not set
 * stays null for strings and references and 0 for ints.
 */
package com.velreren.sdk.player;

import java.util.Map;

public class SdkVideo implements IMedia {
    private String mAlbumId;
    private String mTvId;
    private String mVid;
    private boolean mIsVip;
    private int mDrmType;
    private Map<String, Object> mExtra;
    private int mStartPosition;
    private String mCarouselId;
    private int mLiveType;

    /**
     * vid, carouselId and extra stay null, while drmType, startPosition and liveType stay 0.
     */
    public SdkVideo(String albumId, String tvId, boolean vip) {
        mAlbumId = albumId;
        mTvId = tvId;
        mIsVip = vip;
    }

    public SdkVideo(String albumId, String tvId, String vid, boolean vip) {
        mAlbumId = albumId;
        mTvId = tvId;
        mVid = vid;
        mIsVip = vip;
    }

    public SdkVideo(String albumId, String tvId, boolean vip, int startPosition) {
        this(albumId, tvId, vip);
        mStartPosition = startPosition;
    }

    /**
     * Live carousel form: albumId, tvId and vid stay null, and startPosition stays 0.
     */
    public SdkVideo(String carouselId, boolean vip, int liveType) {
        mCarouselId = carouselId;
        mIsVip = vip;
        mLiveType = liveType;
    }

    /**
     * The map is stored as given rather than copied, so later changes by the caller show through
     * getExtra.
     */
    public SdkVideo(String albumId, String tvId, boolean vip, Map<String, Object> extra) {
        mAlbumId = albumId;
        mTvId = tvId;
        mIsVip = vip;
        mExtra = extra;
    }

    /**
     * Delegates to the extra-map constructor first, then sets the DRM type and start position on
     * top of it.
     */
    public SdkVideo(String albumId, String tvId, boolean vip, int drmType, int startPosition, Map<String, Object> extra) {
        this(albumId, tvId, vip, extra);
        mDrmType = drmType;
        mStartPosition = startPosition;
    }

    @Override
    public String getAlbumId() {
        return mAlbumId;
    }

    @Override
    public String getTvId() {
        return mTvId;
    }

    @Override
    public String getVid() {
        return mVid;
    }

    @Override
    public boolean isVip() {
        return mIsVip;
    }

    @Override
    public int getStartPosition() {
        return mStartPosition;
    }

    @Override
    public Map<String, Object> getExtra() {
        return mExtra;
    }

    @Override
    public String getCarouselChannelId() {
        return mCarouselId;
    }

    /**
     * The extra map is left out of this text, so two instances that differ only in extras print
     * the same.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IMedia@{")
            .append("albumId=")
            .append(mAlbumId)
            .append(", tvId=")
            .append(mTvId)
            .append(", vid=")
            .append(mVid)
            .append(", carouselId=")
            .append(mCarouselId)
            .append(", isVip=")
            .append(mIsVip)
            .append(", drmType=")
            .append(mDrmType)
            .append(", liveType=")
            .append(mLiveType)
            .append(", startPosition=")
            .append(mStartPosition)
            .append("}");
        return sb.toString();
    }

    @Override
    public int getDrmType() {
        return mDrmType;
    }

	@Override
	public int getLiveType() {
		return mLiveType;
	}

}
