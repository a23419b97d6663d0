/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (the 1.3.0 library is not served): fills
 * the menu of each row of a SwipeMenuListView.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
