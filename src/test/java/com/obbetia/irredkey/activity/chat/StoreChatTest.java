/*
 * Exercises the chat page against the EMChatManager singleton. The test logs in with the IM
 * account stored on UserInfoCenter, delivers messages as if from the store account im-shop, and
 * checks the conversation, the list rows and the outgoing mailbox. Opening ChatActivity for
 * im-shop marks its messages read, and a received image row opens ShowBigImageActivity, which must
 * end up with a drawable and an existing local file. The second test opens the page with no IM
 * account and checks that back finishes it.
 */
package com.obbetia.irredkey.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Chat with a store over the Easemob stand-in: IM login, unread count, receive and send text, open a received picture. */
@RunWith(RobolectricTestRunner.class)
public class StoreChatTest {
    /**
     * UserInfoCenter and EMChatManager are reached through getInstance and outlive a test, so the
     * account fields are cleared and the session logged out here.
     */
    @After
    public void tearDown() {
        UserInfoCenter.getInstance().hx_account = null;
        UserInfoCenter.getInstance().hx_passwd = null;
        EMChatManager.getInstance().logout();
    }

    @Test
    public void chatWithStoreSendsAndReceives() throws Exception {
        UserInfoCenter.getInstance().hx_account = "me-im";
        UserInfoCenter.getInstance().hx_passwd = "secret";
        // The account fields are set before login, which is expected to sign in as me-im.
        ChatLoginManager.getInstance().login();
        assertEquals("me-im", EMChatManager.getInstance().getCurrentUser());

        EMMessage hello = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        hello.setFrom("im-shop");
        hello.setTo("me-im");
        hello.addBody(new TextMessageBody("Welcome to our store"));
        // Delivered before the page is open, the message counts as one unread.
        EMChatManager.getInstance().deliver(hello);
        assertEquals(1, EMChatManager.getInstance().getConversation("im-shop").getUnreadMsgCount());

        // As a followed store's row opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("storeCode", "S1").putExtra("userId", "im-shop").putExtra("storeName", "Shop").putExtra("chatType", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // Opening the conversation brings the unread count down to 0.
        assertEquals(0, EMChatManager.getInstance().getConversation("im-shop").getUnreadMsgCount());
        ListView list = (ListView) chat.findViewById(R.id.list);
        // Each text row is itself a TextView, so the row is cast directly.
        assertEquals("Welcome to our store", ((TextView) Rows.shown(list, 0)).getText().toString());

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Are you open on Sunday?");
        Shown.touch(chat.findViewById(R.id.btn_send));
        assertEquals("Are you open on Sunday?", ((TextView) Rows.shown(list, 1)).getText().toString());
        // mailbox holds outgoing messages by recipient; the first one to im-shop is the text just
        // sent.
        List<EMMessage> sent = EMChatManager.getInstance().mailbox.get("im-shop");
        assertEquals("Are you open on Sunday?", ((TextMessageBody) sent.get(0).getBody()).getMessage());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 20 x 10 PNG is written to the cache dir so that the image body points at a
            // readable file.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EMMessage photo = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        photo.setFrom("im-shop");
        photo.setTo("me-im");
        photo.addBody(new ImageMessageBody(picture));
        EMChatManager.getInstance().deliver(photo);
        // The image arrives while the page is open, so the wait is for a third row.
        assertTrue(Idle.until(() -> list.getAdapter().getCount() == 3));
        Shown.touch((ImageView) Rows.shown(list, 2));
        Intent big = shadowOf(chat).getNextStartedActivity();
        // The big-image page receives the file's path as remotepath.
        assertEquals(picture.getPath(), big.getStringExtra("remotepath"));
        ShowBigImageActivity page = Robolectric.buildActivity(ShowBigImageActivity.class, big).setup().get();
        assertTrue(Idle.until(() -> page.photoView.getDrawable() != null));
        assertTrue(new File(page.localPath).exists());
    }

    @Test
    public void backLeavesTheChatPageWithoutAnImAccount() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("storeCode", "S1").putExtra("userId", "im-shop").putExtra("chatType", 1);
        ActivityController<ChatActivity> page = Robolectric.buildActivity(ChatActivity.class, open).setup();
        View window = page.get().getWindow().getDecorView();
        // Back is sent as a down event and then an up event through the decor view, the way a key
        // press arrives.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.get().isFinishing());
        // The controller runs the rest of the lifecycle so the finished page is destroyed.
        page.pause().stop().destroy();
    }
}
