package com.android.wasu.enjoytv.comm.widget.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Interface to ListAdapter to be used with StickyListHeadersListView.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * @param position
     * @param convertView
     * @param parent
     * @return View
     * Get a view that displays the header data at the specified position in the data set.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get the header id associated with the specified position in the list.
     * @return The id of the header for the specified item.
     */
    long getHeaderId(int position);

}
