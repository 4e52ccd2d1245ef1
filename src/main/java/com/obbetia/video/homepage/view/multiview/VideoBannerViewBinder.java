/*
 * Renders a NewVideoList as a single banner row built from its videos' posters and titles. bind
 * collects both into lists in the same order, so the title at index i belongs to the poster at
 * index i. It hands them to the Banner with a BannerLoader and sets a click listener that holds
 * the holder. BannerLoader draws each page through Universal Image Loader with the options the
 * other rows use.
 */
package com.obbetia.video.homepage.view.multiview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.newvideo.NewVideo;
import com.youth.banner.Banner;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class VideoBannerViewBinder extends me.drakeet.multitype.b {
    private static final String TAG = VideoBannerViewBinder.class.getSimpleName();

    static class BannerHolder extends RecyclerView.ViewHolder {
        Banner banner;
        List<NewVideo> videos;
        Context context;

        BannerHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            banner = (Banner) itemView.findViewById(R.id.video_banner);
        }

        void bind(NewVideoList newVideoList) {
            this.videos = newVideoList.videos;
            List<String> images = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // VideoListController creates a NewVideoList only from a non-empty item list. So this
            // loop always adds at least one poster and title.
            for (NewVideo video : this.videos) {
                images.add(video.video_poster);
                titles.add(video.title);
            }
            banner.b(images).a(titles).c(5).setImageLoader(new BannerLoader()).a();
            banner.a(new VideoBannerClickListener(this));
        }
    }

    static class BannerLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds because bind only supplies video_poster strings.
            ImageLoader.getInstance().displayImage((String) path, imageView, UILUtils.getMemDiscOptionForLogo());
        }
    }

    @Override
    protected RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void a(RecyclerView.ViewHolder holder, Object newVideoList) {
        bind((BannerHolder) holder, (NewVideoList) newVideoList);
    }

    protected BannerHolder createHolder(LayoutInflater inflater,
                                        ViewGroup parent) {
        View root = inflater.inflate(R.layout.video_banner_item_view, parent, false);
        return new BannerHolder(root);
    }

    protected void bind(BannerHolder holder, NewVideoList newVideoList) {
        holder.bind(newVideoList);
    }

}
