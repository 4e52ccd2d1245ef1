/*
 * Click handler for a scratch result row. When the result has a play_url, it starts PlayerActivity
 * from the adapter's context with the url, source 1 and a description made of the award type name
 * followed by the content. The click event is logged to Umeng analytics whether or not playback
 * starts.
 */
package com.obbetia.video.redpacket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obbetia.video.data.redpacket.ScratchResult;
import com.obbetia.video.player.PlayerActivity;
import com.umeng.analytics.MobclickAgent;

class ScratchResultClickListener implements View.OnClickListener {

    final ScratchResultAdapter adapter;
    final ScratchResult result;

    ScratchResultClickListener(ScratchResultAdapter adapter, ScratchResult result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(result.play_url)) {
            Intent intent = new Intent(adapter.context, PlayerActivity.class);
            intent.putExtra("play_url", result.play_url);
            intent.putExtra("source", 1);
            intent.putExtra("description", result.award_type_name + result.content);
            adapter.context.startActivity(intent);
        }
        MobclickAgent.onEvent(adapter.context, "click_scratch_result_list_item");
    }
}
