/*
 * A TextSwitcher that adds nothing of its own and offers only the constructor used when inflating
 * from XML.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

public class MyTextSwitcher extends TextSwitcher {

    public MyTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
