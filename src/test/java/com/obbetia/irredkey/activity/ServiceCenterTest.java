/*
 * Drives the service centre by tapping its entries through Shown and following the Intents they
 * start. Feedback is typed, sent and read back from AccountEndpoints.FEEDBACK. About Us is opened.
 * The About screen shows a version and opens its disclaimer and agreement pages. Common problems
 * renders its HTML help with an inline image. setUp and tearDown start and stop StandInServer
 * around each test.
 */
package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetia.irredkey.activity.about.AboutActivity;
import com.obbetia.irredkey.activity.about.AboutUsActivity;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AccountEndpoints;
import server.StandInServer;

/** Common problems shows its help with images; the service centre's feedback reaches the feedback host; About shows the version and opens its pages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterTest {
    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Taps an entry as the user does: it must be shown, with a size, to be tapped. */
    @Test
    public void feedbackIsPostedAndAboutOpensItsPages() {
        ServiceCenterActivity centre = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        Shown.touch(centre.findViewById(R.id.rl_feedback));
        Intent toFeedback = shadowOf(centre).getNextStartedActivity();
        WannaRoastActivity roast = Robolectric.buildActivity(WannaRoastActivity.class, toFeedback).setup().get();
        // The QQ-group line ends with the group's number, set apart from the words before it.
        String groupLine = ((TextView) roast.findViewById(R.id.qq_group)).getText().toString();
        String group = roast.getString(R.string.qq_group);
        // The character just before the group number must be neither a letter nor a digit, so the
        // number stands apart from the words before it.
        assertTrue(groupLine, groupLine.endsWith(group) && !Character.isLetterOrDigit(groupLine.charAt(groupLine.length() - group.length() - 1)));
        ((EditText) roast.findViewById(R.id.describe)).setText("The TV remote lags");
        ((EditText) roast.findViewById(R.id.contact)).setText("ann@example.com");
        // The right button's handler sends the feedback; it is called directly with a null view.
        roast.onRightButtonClicked(null);
        // Sending is asynchronous; the test waits for exactly one posted feedback.
        assertTrue(Idle.until(() -> AccountEndpoints.FEEDBACK.size() == 1));
        Map<String, String> sent = AccountEndpoints.FEEDBACK.get(0);
        assertEquals("The TV remote lags", sent.get("contentInfo"));
        assertEquals("ann@example.com", sent.get("contactInfo"));
        // After a send, the description field is cleared.
        assertEquals("", ((EditText) roast.findViewById(R.id.describe)).getText().toString());

        Shown.touch(centre.findViewById(R.id.rl_aboutus));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        // About is built directly, without an Intent from the centre.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version text must contain " V", a space followed by V.
        assertTrue(((TextView) about.findViewById(R.id.cur_version)).getText().toString().contains(" V"));
        Shown.touch(about.findViewById(R.id.disclaimer));
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("/disclaimer.php"));
        Shown.touch(about.findViewById(R.id.service_agreement_iv));
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("url").contains("/useragreement.php"));
    }

    @Test
    public void commonProblemsShowTheHelpWithItsImages() {
        ServiceCenterActivity centre = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        Shown.touch(centre.findViewById(R.id.common_problem));
        CommonProActivity page = Robolectric.buildActivity(CommonProActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        Spanned help = (Spanned) ((TextView) page.findViewById(R.id.common_problem_text)).getText();
        // The help is compared as plain text with the same resource rendered by Html.fromHtml, so
        // only the spans can differ.
        assertEquals(Html.fromHtml(page.getString(R.string.common_problem_html)).toString(), help.toString());
        ImageSpan[] images = help.getSpans(0, help.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // The one inline image is drawn with the width of the DIMEN_424PX dimension.
        assertEquals((int) page.getResources().getDimension(R.dimen.DIMEN_424PX), images[0].getDrawable().getBounds().width());
    }
}
