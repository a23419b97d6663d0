/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenu (the 1.3.0 library is not served): the items
 * shown when a row of a SwipeMenuListView is swiped open.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();
    private final Context context;

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
