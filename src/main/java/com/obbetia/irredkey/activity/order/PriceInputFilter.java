/*
 * Input filter for the amount field of AddMoneyActivity. It returns "0." for a leading dot, an
 * empty string to reject a character, and null to accept the input unchanged.
 */
package com.obbetia.irredkey.activity.order;

import android.text.InputFilter;
import android.text.Spanned;

// Limits the amount to two decimal places and seven characters; a leading "." becomes "0."
class PriceInputFilter implements InputFilter {
    final AddMoneyActivity activity;

    PriceInputFilter(AddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals(".") && dest.toString().length() == 0) {
            return "0.";
        }
        if (dest.toString().contains(".")) {
            // The substring starts at the dot and includes it, so a length of 3 means two digits
            // already follow it, e.g. "12.50" gives ".50".
            if (dest.toString().substring(dest.toString().indexOf(".")).length() == 3) {
                return "";
            }
        }
        // The check measures the text before the edit, so once "1234567" is entered any further
        // character is refused.
        if (dest.toString().length() == 7) {
            return "";
        }
        return null;
    }
}
