package com.ralrobex.playfun.gp.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app manager's list. A ListView plays its layout animation on the first draw that has rows,
 * and again on startLayoutAnimation().
 */
public class AnimListView extends ListView {

    public AnimListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
