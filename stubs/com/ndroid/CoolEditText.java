package com.ndroid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for com.ndroid.CoolEditText, whose library no registry serves: a plain EditText that
 * layouts can inflate.
 */
public class CoolEditText extends EditText {

    public CoolEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
