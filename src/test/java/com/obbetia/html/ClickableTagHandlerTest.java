package com.obbetia.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.about.AboutUsActivity;
import com.zcl.zredkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A <clickable> part of an HTML text answers a tap, the rest of the text does not: the QQ group line of
 * "about us" (opened as About's "contact us" opens it) copies the group number from its link alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn, so a tap finds the link where the screen shows it
public class ClickableTagHandlerTest {
    @Test
    public void onlyTheClickablePartOfTheQqLineCopiesTheGroup() {
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView qq = (TextView) aboutUs.findViewById(R.id.QQ);
        Spanned text = (Spanned) qq.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        ClipboardManager clipboard = (ClipboardManager) aboutUs.getSystemService(Context.CLIPBOARD_SERVICE);

        touchText(qq, text.getSpanStart(links[0]) / 2);
        assertFalse(clipboard.hasText());

        touchText(qq, (text.getSpanStart(links[0]) + text.getSpanEnd(links[0])) / 2);
        assertEquals(aboutUs.getString(R.string.qq_group), clipboard.getText().toString());
    }

    /** A finger's tap on the shown text at the character of the offset. */
    private static void touchText(TextView text, int offset) {
        Layout layout = Shown.check(text).getLayout();
        int line = layout.getLineForOffset(offset);
        float x = text.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        assertTrue("the character is on screen", x < text.getWidth() - text.getTotalPaddingRight() && y < text.getHeight());
        Shown.touchAt(text, x, y);
    }
}
