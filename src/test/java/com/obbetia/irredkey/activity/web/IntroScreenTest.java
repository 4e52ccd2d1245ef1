/*
 * Checks that ServiceZJManager.handleAction starts the class named by an item with action_target 6
 * plus a package and class name, here IntroActivity. The intro screen must show an image and close
 * with RESULT_OK when its button is tapped.
 */
package com.obbetia.irredkey.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.obbetia.irredkey.activity.IntroActivity;
import com.obbetia.irredkey.data.ServiceZJResp;
import com.obbetia.irredkey.helper.ServiceZJManager;
import com.zcl.zredkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.obbetia.irredkey.activity.Shown;

/** Nothing in the app names the intro screen; named by class (action 6), as an operation position or the service cards' handler can name a screen, it opens, and "I know" closes it with OK. */
@RunWith(RobolectricTestRunner.class)
public class IntroScreenTest {
    @Test
    public void serviceCardOpensIntroAndIKnowClosesIt() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceZJResp.Items card = new ServiceZJResp.Items();
        // With action_target 6 the item names its screen by package and class, and the started
        // intent is checked against that class.
        card.action_target = 6;
        card.pkgName = home.getPackageName();
        card.clzName = IntroActivity.class.getName();
        ServiceZJManager.getInstance().handleAction(home, card);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, started).setup().get();
        // The picture may be set either as the drawable or as the background; either one passes.
        assertTrue(((ImageView) intro.findViewById(R.id.imageView_intro)).getDrawable() != null
                || intro.findViewById(R.id.imageView_intro).getBackground() != null);
        Shown.touch(intro.findViewById(R.id.button_iknow));
        assertTrue(intro.isFinishing());
        // Tapping the button finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
    }
}
