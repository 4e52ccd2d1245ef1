package com.obbetia.ttg.wallet;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Limits the amount field to digits with at most one dot and two decimals.
 */
public class AmountInputFilter implements InputFilter {
    //是否限制输入的字符长度，充值页不用限制，提现页需要
    private boolean limitLength = false;
    /**
     * 允许的输入字符的正则式
     */
    Pattern numberPattern;

    public AmountInputFilter(boolean limitLength) {
        this.limitLength = limitLength;
        // Allows only digits and dots. It also matches an empty string, so the empty case is
        // handled first.
        numberPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String input = source.toString();
        String temp = dest.toString();
        int dotIndex = 0;

        // Empty source means a deletion. Returning "" lets it through.
        if (TextUtils.isEmpty(input)) {// 删除字符时
            return "";
        }

        Matcher m = numberPattern.matcher(source);
        if (temp.contains(".")) { // 已经存在小数点的情况下，只能输入数字
            if (!m.matches()) {
                return "";
            }
            if (".".equals(source)) {// 已经输入小数点的情况下，只能输入数字
                return "";
            }
            // 验证小数位精度是否正确，最多支持两位小数，保证只能输入两位小数
            dotIndex = temp.indexOf(".");
            // Example: "12.34" has its dot at 2. Typing at the end gives dstart 5, and 5-2=3 rejects
            // it. At dstart 4, or with "34" selected (dstart 3), the input is accepted.
            if (dstart - dotIndex > 2) {
                // Returning the replaced text unchanged rejects the edit.
                return dest.subSequence(dstart, dend);
            }
        } else {// 未输入小数点的情况下，可以输入小数点和数字
            if (!m.matches()) {
                return "";
            }

            if (".".equals(source) && TextUtils.isEmpty(temp)) {// 首次不能输入小数点
                return "";
            }

            // The cap applies only before a dot exists: "12345678" plus "9" is 9 characters and is
            // refused. Selected characters are replaced, so they are not counted.
            if (limitLength && temp.length() - (dend - dstart) + input.length() > 8) {
                return "";
            }
        }
        return null;
    }

}
