/*
 * Exercises the profile screen against the HTTP server. setUp registers a user there and gives the
 * local user the same id, name and token, so the screen's requests name a known account. One test
 * renames the user, uploads avatar bytes and logs out. The other cuts the server after the screen
 * opens and expects the rename to fail without touching the stored name.
 */
package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UIHelper;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;
import server.CoreEndpoints;
import server.StandInServer;

/** The profile changes its nickname and avatar on the user centre, and logs out. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Before
    public void setUp() {
        StandInServer.start();
        // Token "tok-4" and id "open-4" must match the local user set next, or the server would
        // not recognise the screen's requests.
        CoreEndpoints.addTvUser("tok-4", "open-4", "Ann", "");
        UserInfoCenter.setUserInfo("open-4", "Ann", "", 1, "tok-4");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void nicknameAndAvatarAreChangedThenTheUserLogsOut() throws Exception {
        Idle.images(RuntimeEnvironment.getApplication());
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        // Called directly instead of through the dialog. The new name comes back asynchronously,
        // so the view is polled.
        profile.updateNickname("Bob");
        assertTrue(Idle.until(() -> "Bob".equals(profile.nickNameView.getText().toString())));
        assertEquals("Bob", UserInfoCenter.getInstance().getUserInfo().getNick_name());

        File picture = File.createTempFile("avatar", ".jpg");
        byte[] image = new byte[300];
        // Fills 300 bytes with i * 7 truncated to a byte, e.g. i = 37 gives 259, stored as 3. The
        // varied pattern lets the byte-for-byte check below catch a reordered or cut-short upload.
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
        Files.write(picture.toPath(), image);
        // Delivers the result an image picker would return: request code 100 with the file in the
        // "path" extra.
        profile.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        assertTrue(Idle.until(() -> UserInfoCenter.getInstance().getUserInfo().getAvatar().startsWith("http://avatar.")));
        // The server must hold exactly the bytes written to the temporary file.
        assertArrayEquals(image, AccountEndpoints.avatar(UserInfoCenter.getInstance().getUserInfo().getAvatar()));

        // Logout clears the local user, finishes the screen and starts the login screen at once.
        // The server's logout record arrives later, so only that is waited for.
        Shown.touch(profile.findViewById(R.id.logout));
        assertNull(UserInfoCenter.getInstance().getUserInfo());
        assertTrue(profile.isFinishing());
        assertEquals(UIHelper.LOGIN_ACTIVITY, shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Idle.until(() -> AccountEndpoints.LOGOUTS.contains("umeng appid=1")));
    }

    /** With the user centre out of reach, a nickname change is reported as failed and the old name stays. */
    @Test
    public void nicknameChangeThatCannotReachTheUserCentreKeepsTheOldName() {
        Idle.images(RuntimeEnvironment.getApplication());
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Stopped after setup, so the screen's first load succeeded but the rename request cannot
        // connect.
        StandInServer.stop();

        Shown.touch(profile.findViewById(R.id.nick_name));
        ((EditText) profile.nicknameDialog.findViewById(R.id.et_content)).setText("Bob");
        Shown.touch(profile.nicknameDialog.findViewById(R.id.button_yes));
        // Waits for any toast to appear, then checks that its text is the update-failed message.
        assertTrue(Idle.until(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(profile.getString(R.string.userinfo_Updatefailed), ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", profile.nickNameView.getText().toString());
        assertEquals("Ann", UserInfoCenter.getInstance().getUserInfo().getNick_name());
    }
}
