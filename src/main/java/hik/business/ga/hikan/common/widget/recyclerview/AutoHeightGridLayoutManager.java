package hik.business.ga.hikan.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager whose RecyclerView, when its height is wrap_content, is as tall as all its
 * rows (e.g. a grid inside a popup).
 */
public class AutoHeightGridLayoutManager extends GridLayoutManager {

    public AutoHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // RecyclerView measures its children and wraps them when auto-measure is on
        setAutoMeasureEnabled(true);
    }
}
