/*
 * Checks following from a store's detail page. Shop S3 is added to StoresEndpoints, and
 * StoreDetailActivity is opened with the extras a nearby row passes. The follow button's tag holds
 * the follow state as a Boolean and stays unset until that state has loaded, which is why the
 * waits test for Boolean.TRUE or Boolean.FALSE. Each toggle is checked in three places: the
 * button's tag and text, StoresEndpoints.followed for user-d, and SkyStoreManager's list of
 * details.
 */
package com.obbetia.irredkey.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obbetia.irredkey.activity.StoreDetailActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.helper.SkyStoreManager;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.StoresEndpoints;
import com.obbetia.irredkey.activity.Shown;

/** Store detail: the detail page loads the store and its follow state; following it makes it a followed store, and again unfollows it. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailFollowTest {
    @Before
    public void setUp() {
        StandInServer.start();
        UserInfo user = new UserInfo();
        user.setAccessToken("token-d");
        user.setUserId("user-d");
        // The user id is the key that StoresEndpoints.followed is queried by after each toggle.
        UserInfoCenter.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void followAndUnfollowFromDetail() {
        Idle.images(RuntimeEnvironment.getApplication());
        StoresEndpoints.addShop("S3", "Corner Store", "3 Corner Road", 22.55, 113.96, "im-s3");
        // As a nearby store's row opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class)
                .putExtra("storeCode", "S3").putExtra("myAddress", "科技园路").putExtra("latitude", 22.54).putExtra("longitude", 113.95);
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, open).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.tv_store_name);
        Button follow = (Button) detail.findViewById(R.id.btn_attention);
        // Boolean.FALSE.equals is false for an unset tag, so this waits until the follow state has
        // arrived and not merely for the initial view.
        assertTrue(Idle.until(() -> "Corner Store".equals(name.getText().toString()) && Boolean.FALSE.equals(follow.getTag())));
        assertEquals(View.VISIBLE, follow.getVisibility());

        Shown.touch(follow);
        assertTrue(Idle.until(() -> Boolean.TRUE.equals(follow.getTag())));
        // Following leaves exactly one followed store on the server, S3.
        assertEquals(Collections.singletonList("S3"), StoresEndpoints.followed("user-d"));
        // The button now offers to cancel, reading the cancel_attention_title string.
        assertEquals(detail.getString(R.string.cancel_attention_title), follow.getText().toString());
        // The local store list picks up the newly followed store as well.
        assertTrue(java.util.Arrays.stream(SkyStoreManager.getInstance().getDetails()).anyMatch(d -> "S3".equals(d.shop_code)));

        Shown.touch(follow);
        // The second touch unfollows, so the tag returns to FALSE.
        assertTrue(Idle.until(() -> Boolean.FALSE.equals(follow.getTag())));
        assertTrue(StoresEndpoints.followed("user-d").isEmpty());
        // Unfollowing removes S3 from both the server's list and SkyStoreManager's details.
        assertTrue(java.util.Arrays.stream(SkyStoreManager.getInstance().getDetails()).noneMatch(d -> "S3".equals(d.shop_code)));
    }
}
