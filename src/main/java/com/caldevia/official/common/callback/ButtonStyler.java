/*
 * Switches a button between two looks. applyEnabledStyle sets the bordered white background and
 * the deselected text color and makes the button clickable and focusable; applyDisabledStyle sets
 * the selection background and white text and turns both off. Each method sets the same four
 * properties, so either one fully reverses the other.
 */
package com.caldevia.official.common.callback;

import android.content.Context;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.caldevia.official.R;

/**
 * Class ButtonStyler - Button styling
 */
public class ButtonStyler {

    public static void applyEnabledStyle(final Button button, final Context context) {
        button.setBackgroundResource(R.drawable.button_type_rounded_white_with_border);
        button.setTextColor(ContextCompat.getColor(context, R.color.btn_type_de_selected));
        button.setClickable(true);
        button.setFocusable(true);
    }

    public static void applyDisabledStyle(final Button button, final Context context) {
        button.setBackgroundResource(R.drawable.button_type_type_selection);
        button.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        button.setClickable(false);
        button.setFocusable(false);
    }
}
