/*
 * Turns amounts into display text and shrinks a leading currency sign; format rewrites a
 * TextView's own text in place.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.R;

public class PriceFormatter {

    /**
     * Amounts are whole numbers as the models hold them: 1234 gives "1234".
     */
    public static String formatPrice(long price) {
        return String.valueOf(price);
    }

    /**
     * The text with its leading currency sign set smaller than the figures.
     */
    public static CharSequence formatPriceText(Context context, String text) {
        SpannableString span = new SpannableString(text);
        if (text.startsWith(context.getString(R.string.currency_sign))) {
            // When the text starts with the currency_sign string, character 0 is drawn at 0.7 size
            // and the figures after it at full size.
            span.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static void format(TextView view) {
        // The text is read back as plain text, so any spans set earlier are replaced.
        view.setText(formatPriceText(view.getContext(), view.getText().toString()));
    }
}
