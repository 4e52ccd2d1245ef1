/*
 * Shows one long video's detail in a LongVideoDetailView wrapped in a ScrollView, and fills it
 * from a detail request made in onCreate.
 */
package com.obbetia.video.tvpai;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.Toast;

import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.VideoResp;
import com.obbetia.video.tvpai.detail.LongVideoDetailView;

import okhttp3.Call;

/**
 * A long video opened from a related-video cell (extra "videoId"): the embeddable detail view
 * (poster, episodes, reserve, approve/tread, follow) filled from the video's detail.
 */
public class LongVideoDetailActivity extends FragmentActivity {
    static final String DETAIL_URL = "https://videoapi.example/video/getVideoDetail.jss";

    LongVideoDetailView detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailView = new LongVideoDetailView(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(detailView);
        setContentView(scroll);
        ParamsBuilder params = new ParamsBuilder(DETAIL_URL);
        // A missing extra sends videoId 0.
        params.addParam("videoId", getIntent().getIntExtra("videoId", 0));
        ApiClient.postFormNoParams(params.buildUrl(), new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
                // Only a short toast; the view stays empty and nothing here retries.
                Toast.makeText(LongVideoDetailActivity.this, "网络有问题", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void a(String response, int id) {
                // An empty body is treated like an unparsable one and leaves the view unfilled.
                VideoResp resp = TextUtils.isEmpty(response) ? null : JsonResponseParser.fromJson(response, VideoResp.class);
                // The answer can arrive after the user has left; a finishing activity is not
                // filled.
                if (resp != null && resp.data != null && !isFinishing()) {
                    detailView.setData(resp.data);
                }
            }
        });
    }
}
