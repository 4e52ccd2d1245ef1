/*
 * Drives a DefaultFooter, built into a bare FrameLayout, through one pull-to-load cycle and checks
 * its title and spinner at each step. onStateChanged with false and then true switches the title
 * between its two prompts. startLoading hides the title and shows the spinner, and stopLoading
 * brings back the first prompt and hides the spinner again. The title and spinner are looked up
 * once from the view createView returns, so every assertion reads the widgets the footer itself
 * updates.
 */
package com.liaoinstan.springview.footer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.liaoinstan.springview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The load-more footer of a SpringView list through one pull: its prompt, then the spinner while the page loads. */
@RunWith(RobolectricTestRunner.class)
public class DefaultFooterTest {
    @Test
    public void footerPromptsWhilePulledAndSpinsWhileLoading() {
        // setup() takes the activity through create, start and resume, so the footer gets a live
        // Context to inflate its layout with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        DefaultFooter footer = new DefaultFooter(activity);
        View view = footer.createView(LayoutInflater.from(activity), list);
        TextView title = (TextView) view.findViewById(R.id.default_footer_title);
        View spinner = view.findViewById(R.id.default_footer_progressbar);

        // Both boolean values are checked, so swapping the two prompts fails the test.
        footer.onStateChanged(view, false);
        assertEquals("查看更多", title.getText().toString());
        footer.onStateChanged(view, true);
        assertEquals("松开载入更多", title.getText().toString());

        footer.startLoading();
        assertEquals(View.INVISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // The text is asserted as well as visibility, so a footer that comes back still showing
        // the second prompt fails.
        footer.stopLoading();
        assertEquals("查看更多", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.INVISIBLE, spinner.getVisibility());
    }
}
