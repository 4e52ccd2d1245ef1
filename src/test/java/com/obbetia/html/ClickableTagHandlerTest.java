package com.obbetia.html;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A <clickable> part of an HTML text (the QQ group number on the about screens) answers a tap. */
@RunWith(RobolectricTestRunner.class)
public class ClickableTagHandlerTest {
    @Test
    public void clickableTagTextCallsTheListener() {
        final int[] clicks = {0};
        Spanned text = (Spanned) Html.fromHtml("QQ group: <clickable>123456</clickable>", null,
                new ClickableTagHandler(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks[0]++;
                    }
                }));
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals("123456", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        spans[0].onClick(new TextView((Application) RuntimeEnvironment.getApplication()));
        assertEquals(1, clicks[0]);
    }
}
