/*
 * Turns each clickable element, in any letter case, into a ClickableSpan whose taps go to the
 * listener passed in. The opening tag records the current output length and the closing tag spans
 * from there to the new length. startIndex is shared between the two calls, so an opening must
 * come before its closing.
 */
package com.obbetia.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * Android自定义HTML标签
 */
public class ClickableTagHandler implements Html.TagHandler {

    private int startIndex = 0;
    private int endIndex = 0;
    private View.OnClickListener clickListener;

    /**
     * 构造函数
     * @param clickHandlerWrapper
     */
    public ClickableTagHandler(View.OnClickListener clickHandlerWrapper) {
        clickListener = clickHandlerWrapper;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // 判断自定义的标签
        if (tag.toLowerCase().equals("clickable")) {
            if (opening) {
                // 开始标签
                startIndex = output.length();
            } else {
                // 结束标签
                endIndex = output.length();
                // Exclusive flags keep text later inserted at either edge out of the clickable
                // range.
                output.setSpan(new ClickableTagSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Clickable标签
     */
    private class ClickableTagSpan extends ClickableSpan {

        @Override
        public void onClick(View v) {
            clickListener.onClick(v);
        }
    }
}
