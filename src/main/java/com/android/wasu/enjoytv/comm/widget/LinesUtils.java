package com.android.wasu.enjoytv.comm.widget;

import android.util.SparseIntArray;
import android.widget.TextView;

import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.HotPlayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the title of a grid cell and keeps the titles of one grid row on the same number of lines, so the cells of a row line up:
 * picForm 2 is a two-column grid, anything else three columns; each title gets the line count of
 * the longest title in its row, at most two lines. A row's count is worked out once and kept
 * until clearLines (call it when the list changes).
 */
public class LinesUtils {
    private static final int MAX_LINES = 2;
    private final SparseIntArray rowLines = new SparseIntArray();

    public void initialize(int picForm, TextView name, int position, List<AssetsBean> list) {
        if (list == null) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (AssetsBean bean : list) {
            titles.add(bean.getTitle());
        }
        apply(picForm, name, position, titles);
    }

    public void initializeHotPlay(int picForm, TextView name, int position, List<HotPlayBean.ListBean> list) {
        if (list == null) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (HotPlayBean.ListBean bean : list) {
            titles.add(bean.getFolderName());
        }
        apply(picForm, name, position, titles);
    }

    public void clearLines() {
        rowLines.clear();
    }

    private void apply(int picForm, TextView name, int position, List<String> titles) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        name.setText(titles.get(position));
        int columns = picForm == 2 ? 2 : 3;
        int row = position / columns;
        int lines = rowLines.get(row);
        if (lines == 0) {
            int width = name.getWidth();
            if (width <= 0 && name.getLayoutParams() != null) {
                width = name.getLayoutParams().width;
            }
            if (width <= 0) {
                width = name.getResources().getDisplayMetrics().widthPixels / columns;
            }
            width -= name.getPaddingLeft() + name.getPaddingRight();
            lines = 1;
            for (int i = row * columns; i < Math.min(row * columns + columns, titles.size()); i++) {
                String title = titles.get(i);
                if (title != null && width > 0) {
                    int needed = (int) Math.ceil(name.getPaint().measureText(title) / width);
                    lines = Math.max(lines, Math.min(needed, MAX_LINES));
                }
            }
            rowLines.put(row, lines);
        }
        name.setLines(lines);
    }
}
