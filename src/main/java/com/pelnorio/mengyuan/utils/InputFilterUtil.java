/*
 * Installs input filters on an EditText: one that drops emoji-like characters, and optionally
 * Chinese ones, from each edit, then an optional length cap. The two public methods differ only in
 * the noChinese switch.
 */
package com.pelnorio.mengyuan.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class InputFilterUtil {
    /**
     * Refuses emoji; max above 0 also caps the length.
     */
    public static void editNoEmoji(Context context, EditText editText, int max) {
        setFilters(editText, max, false);
    }

    /**
     * Refuses emoji and Chinese characters, and caps the length at max.
     */
    public static void editNoEmojiChinsesLength(Context context, EditText editText, int max) {
        setFilters(editText, max, true);
    }

    private static void setFilters(EditText editText, int max, final boolean noChinese) {
        List<InputFilter> filters = new ArrayList<>();
        filters.add(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Any surrogate half means a character outside the basic plane, where most
                    // emoji live; OTHER_SYMBOL catches symbols inside the plane.
                    boolean emoji = Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL;
                    boolean chinese = c >= 0x4E00 && c <= 0x9FA5;
                    if (!emoji && !(noChinese && chinese)) {
                        builder.append(c);
                    }
                }
                // Null keeps the edit as typed; otherwise the kept characters replace it. For
                // example, pasting a, an emoji pair and b (4 chars) inserts "ab".
                return builder.length() == end - start ? null : builder.toString();
            }
        });
        if (max > 0) {
            filters.add(new InputFilter.LengthFilter(max));
        }
        // This replaces any filters set before, such as a maxLength from the layout. The emoji
        // filter runs first, so the cap counts only kept characters.
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }
}
