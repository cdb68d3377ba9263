/*
 * Sets a view's clickability and its background together, so within these methods an enabled
 * button gets the enable shape and a disabled one the disable shape; the second method uses the
 * small shapes.
 */
package com.pelnorio.mengyuan.utils;

import android.view.View;

import com.pelnorio.mengyuan.R;

/**
 * Turns a button on or off together with its look.
 */
public class ClickAbleChangeUtil {
    public static void setButtonClick(boolean clickable, View button) {
        button.setClickable(clickable);
        button.setBackgroundResource(clickable ? R.drawable.shape_btn_enable : R.drawable.shape_btn_disable);
    }

    public static void setButtonSmallClick(boolean clickable, View button) {
        button.setClickable(clickable);
        button.setBackgroundResource(clickable ? R.drawable.shape_btn_small_enable : R.drawable.shape_btn_small_disable);
    }
}
