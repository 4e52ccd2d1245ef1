/*
 * Builds a popup entirely in code: a white column of tag rows above a confirm button, shown as a
 * drop-down under an anchor view. showAt shows the popup first and then requests the video's tags.
 * When the answer parses and the activity is not finishing, showTags replaces both the tag list
 * and the rows. Each tap on a row flips that HateTage's isSelected, and submit later reads the
 * same flags from the tags list. Confirming posts the selected ids, dismisses the popup and hands
 * the picked list to the listener without waiting for the server.
 */
package com.obbetia.video.homepage.view.hatepopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.HateTagResp;
import com.obbetia.video.data.HateTage;
import com.obbetia.video.data.Video;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * "Not interested" popup of a wall card: the reasons the server offers for this video as tags
 * to pick, and a confirm button that reports the picked tags to the server and to the listener
 * (which takes the card off the wall).
 */
public class HateTagPopup extends PopupWindow {
    static final String TAGS_URL = "https://videoapi.example/video/hateTags.jss";
    static final String HATE_URL = "https://videoapi.example/users/hateVideo.jss";

    /** Told once the user confirmed; result is the list of picked HateTage. */
    public interface OnTagSubmitListener {
        void onClick(Object result);
    }

    private final Activity activity;
    private final Video video;
    private final LinearLayout tagsLayout;
    /**
     * Shared by showTags and submit: the selection lives on these HateTage objects, so submit sees
     * exactly the flags set by row taps. It stays empty until a tags answer arrives, so confirming
     * before then reports no picks.
     */
    private final List<HateTage> tags = new ArrayList<>();
    /**
     * May stay null; submit then only posts and dismisses.
     */
    private OnTagSubmitListener listener;

    public HateTagPopup(Activity activity, Video video) {
        super(activity);
        this.activity = activity;
        this.video = video;
        // tagsLayout is kept as a field because showTags refills it after each answer, while the
        // confirm button is built once here.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tagsLayout = new LinearLayout(activity);
        tagsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(tagsLayout);
        TextView confirm = new TextView(activity);
        confirm.setText("不感兴趣");
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.rgb(0xff, 0x66, 0x33));
        confirm.setPadding(24, 16, 24, 16);
        // Confirm works at once, even before any tag has arrived.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(confirm);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // On older platform versions, outside taps dismiss a PopupWindow only when it has a
        // background drawable; the transparent drawable below gives it one without showing
        // anything.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(OnTagSubmitListener listener) {
        this.listener = listener;
    }

    /** Shows the popup under the anchor and asks the server for this video's reasons. */
    public void showAt(View anchor) {
        // The popup appears before the request is sent, so until the answer comes it shows only
        // the confirm button.
        showAsDropDown(anchor);
        ParamsBuilder params = new ParamsBuilder(TAGS_URL);
        params.addParam("videoId", video.videoId);
        // The overload that takes an exception is empty, so a failed request leaves the popup
        // without tags and shows nothing.
        ApiClient.postFormNoParams(params.buildUrl(), new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
            }

            @Override
            public void a(String response, int id) {
                // An empty body, or a parse that yields null, shows nothing.
                HateTagResp resp = TextUtils.isEmpty(response) ? null : JsonResponseParser.fromJson(response, HateTagResp.class);
                // The isFinishing check skips building views for an activity that is closing.
                if (resp != null && resp.data != null && !activity.isFinishing()) {
                    showTags(resp.data);
                }
            }
        });
    }

    final void showTags(List<HateTage> list) {
        // Clearing first makes a second answer replace the rows rather than append to them.
        tags.clear();
        tags.addAll(list);
        tagsLayout.removeAllViews();
        // The loop variables are final so that each row's listener captures its own tag and view.
        for (final HateTage tag : tags) {
            final TextView tagView = new TextView(activity);
            tagView.setText(tag.tag);
            tagView.setPadding(24, 12, 24, 12);
            tagView.setTextColor(Color.DKGRAY);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping twice clears the pick again; a selected row takes the confirm
                    // button's orange.
                    tag.isSelected = !tag.isSelected;
                    tagView.setTextColor(tag.isSelected ? Color.rgb(0xff, 0x66, 0x33) : Color.DKGRAY);
                }
            });
            tagsLayout.addView(tagView);
        }
    }

    final void submit() {
        // Collects picks in list order and joins their tag_id values with commas, with no comma
        // before the first: ids 3 and 7 give "3,7". With nothing picked, the empty string is still
        // posted.
        List<HateTage> picked = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (HateTage tag : tags) {
            if (tag.isSelected) {
                picked.add(tag);
                ids.append(ids.length() > 0 ? "," : "").append(tag.tag_id);
            }
        }
        ParamsBuilder params = new ParamsBuilder(HATE_URL);
        params.addParam("videoId", video.videoId);
        params.addParam("tagIds", ids.toString());
        // Both overloads are empty, so the popup is dismissed and the listener told at once,
        // whatever the server answers.
        ApiClient.postFormNoParams(params.buildUrl(), new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
            }

            @Override
            public void a(String response, int id) {
            }
        });
        dismiss();
        // The listener receives the picked list, possibly empty, typed as Object.
        if (listener != null) {
            listener.onClick(picked);
        }
    }
}
