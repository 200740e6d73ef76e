package com.drabelix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of the user's balance on the quiz and task pages.
 */
public class DcTextViewRunNumber extends TextView {
    public DcTextViewRunNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
