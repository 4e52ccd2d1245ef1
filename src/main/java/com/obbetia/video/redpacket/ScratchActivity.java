/*
 * Runs the scratch card screen. On create it draws a card and loads the prize list, and the
 * "again" button draws another card. drawCard posts to SCRATCH_URL; on success it shows the result
 * text, lays the scratch cover over the card and reloads the prizes only when the card won.
 * loadResults posts to RESULT_URL and replaces the adapter's rows on success, while a failed load
 * leaves them as they were. The result text is cleared at each draw, then shows the result, the
 * server's message or a fixed failure text.
 */
package com.obbetia.video.redpacket;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.redpacket.ScratchResp;
import com.obbetia.video.data.redpacket.ScratchResultResp;
import com.obbetia.video.views.ScratchImageView;
import com.zcl.zredkey.R;

import okhttp3.Call;

/**
 * The scratch card bought with points: the server draws the card, the user scratches the cover
 * off to see it, and the list below keeps the user's prizes (a prize with a video plays it).
 */
public class ScratchActivity extends FragmentActivity {
    /**
     * Both endpoints are built on the hall's HOST.
     */
    static final String SCRATCH_URL = FragmentHall.HOST + "scratch";
    static final String RESULT_URL = FragmentHall.HOST + "scratchResult";

    ScratchImageView scratchView;
    TextView resultText;
    ScratchResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        scratchView = (ScratchImageView) findViewById(R.id.scratch_card_iv);
        resultText = (TextView) findViewById(R.id.scratch_result_tv);
        ListView results = (ListView) findViewById(R.id.scratch_result_list);
        resultAdapter = new ScratchResultAdapter(this);
        results.setAdapter(resultAdapter);
        // Each press clears the result text and sends a new draw request.
        findViewById(R.id.scratch_again_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawCard();
            }
        });
        findViewById(R.id.scratch_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The draw and the prize load are two separate requests, and their replies can come back
        // in either order.
        drawCard();
        loadResults();
    }

    /** Asks the server for a new card and covers it. */
    final void drawCard() {
        // Cleared so the last card's result does not show while the new draw is pending.
        resultText.setText("");
        ApiClient.postFormNoParams(new ParamsBuilder(SCRATCH_URL).buildUrl(), new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
                resultText.setText("网络有问题");
            }

            @Override
            public void a(String response, int id) {
                ScratchResp resp = TextUtils.isEmpty(response) ? null : JsonResponseParser.fromJson(response, ScratchResp.class);
                // A usable reply needs code 0 and a data object; anything else ends here with a
                // message.
                if (resp == null || resp.code != 0 || resp.data == null) {
                    // The server's msg is used when present; a reply that did not parse, or one
                    // with an empty msg, gets the fixed failure text.
                    resultText.setText(resp != null && !TextUtils.isEmpty(resp.msg) ? resp.msg : "刮卡失败");
                    return;
                }
                resultText.setText(resp.data.result_desc);
                // The cover goes on only once the new result is known.
                coverCard();
                // Only a win adds a prize, so a loss skips reloading the list.
                if (resp.data.is_win) {
                    loadResults();
                }
            }
        });
    }

    private void coverCard() {
        // post runs the work later on the UI thread. If the view still has no width then, no cover
        // is laid and the card stays visible.
        scratchView.post(new Runnable() {
            @Override
            public void run() {
                if (scratchView.getWidth() > 0) {
                    scratchView.initScratch(Color.GRAY, 40, 4f);
                }
            }
        });
    }

    final void loadResults() {
        ApiClient.postFormNoParams(new ParamsBuilder(RESULT_URL).buildUrl(), new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
            }

            @Override
            public void a(String response, int id) {
                ScratchResultResp resp = TextUtils.isEmpty(response) ? null : JsonResponseParser.fromJson(response, ScratchResultResp.class);
                if (resp != null && resp.code == 0 && resp.data != null) {
                    resultAdapter.setResults(resp.data);
                }
            }
        });
    }
}
