/*
 * Shows a sponsor's red-packet dialog in one of three layouts, all built from one content view,
 * with the partner name as title and the given message as body. Touching outside or pressing back
 * does not close it on its own. Back goes to DialogKeyListener and the close icon to
 * DialogCloseListener, each given this dialog. The type picks the action label, the action's click
 * listener and which picture, if any, is loaded.
 */
package com.obbetia.video.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.video.data.redpacket.PartnerInfo;
import com.zcl.zredkey.R;

/**
 * The red-packet dialogs of the hall. type 1: a sponsor's packet to open; type 2: what the
 * packet held; type 3: the sponsor's ad, which opens its page. The listener hears open and close.
 */
public class RedPacketDialog extends Dialog {
    /**
     * Any type other than TYPE_AD or TYPE_OPEN, not only TYPE_RESULT, falls into the result layout
     * in onCreate.
     */
    public static final int TYPE_OPEN = 1, TYPE_RESULT = 2, TYPE_AD = 3;

    /** Told when the dialog's main button (open) or its close button is pressed. */
    public interface RedPacketDialogListener {
        void onOpen(PartnerInfo info);

        void onClose(PartnerInfo info);
    }

    final int type;
    final PartnerInfo partnerInfo;
    final String message;
    /**
     * Stays null until setListener is called, and unlike the other fields it is not final, so it
     * can be set after construction.
     */
    RedPacketDialogListener listener;

    public RedPacketDialog(Context context, int type, PartnerInfo partnerInfo, String message) {
        super(context, R.style.ShareStyleDialog);
        this.type = type;
        this.partnerInfo = partnerInfo;
        this.message = message;
    }

    public void setListener(RedPacketDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet);
        // A transparent window background drops the default dialog frame, so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Since the dialog is not cancelable, back and outside touches do not dismiss it; back is
        // handed to the key listener set next.
        setCancelable(false);
        setOnKeyListener(new DialogKeyListener(this));
        TextView title = (TextView) findViewById(R.id.red_packet_dialog_title_tv);
        TextView text = (TextView) findViewById(R.id.red_packet_dialog_message_tv);
        ImageView picture = (ImageView) findViewById(R.id.red_packet_dialog_pic_iv);
        TextView action = (TextView) findViewById(R.id.red_packet_dialog_action_tv);
        findViewById(R.id.red_packet_dialog_close_iv).setOnClickListener(new DialogCloseListener(this));
        // partnerInfo may be null for any type; the title is then empty and no picture is loaded.
        title.setText(partnerInfo == null ? "" : partnerInfo.partner_name);
        text.setText(message);
        if (type == TYPE_AD) {
            action.setText("去看看");
            action.setOnClickListener(new AdOpenClickListener(this));
            // The picture is loaded only when the URL is non-empty; otherwise the image view keeps
            // what the layout gives it.
            if (partnerInfo != null && !TextUtils.isEmpty(partnerInfo.adver_pic_url)) {
                ImageLoader.getInstance().displayImage(partnerInfo.adver_pic_url, picture);
            }
        } else if (type == TYPE_OPEN) {
            action.setText("開");
            action.setOnClickListener(new DialogCloseClickListener(this));
            if (partnerInfo != null && !TextUtils.isEmpty(partnerInfo.partner_logo)) {
                ImageLoader.getInstance().displayImage(partnerInfo.partner_logo, picture);
            }
        } else {
            action.setText("知道了");
            action.setOnClickListener(new DialogCloseListener(this));
            // The result layout has no picture, so the view is taken out of the layout rather than
            // left blank.
            picture.setVisibility(View.GONE);
        }
    }
}
