/*
 * Computes episode-list paging: page size 20 for asset type 37 and 5 otherwise, then the page
 * count by ceiling division. paging overwrites the public fields and returns this for chaining.
 */
package com.android.wasu.enjoytv.utils;

public class AnthologyHelper {

    public int total;
    public int page;
    public int pageNumber;

    interface pageNum {
        int TV_PER_NUM = 20;
        int VAR_TAB_NUM = 5;
    }

    public static final int TV_PAGE_NUM = pageNum.TV_PER_NUM;
    public static final int VAR_PAGE_NUM = pageNum.VAR_TAB_NUM;

    public AnthologyHelper paging(int totalNum, int type) {

        total = totalNum;
        // asset type 37: TV series
        if (type == 37) {
            pageNumber = pageNum.TV_PER_NUM;
        } else {
            pageNumber = pageNum.VAR_TAB_NUM;
        }
        // For example, 45 items at 20 per page gives 45/20 = 2 remainder 5, so 3 pages; 40 items
        // give exactly 2; 0 items give 0.
        page = total % pageNumber == 0 ? (total / pageNumber) : (total / pageNumber + 1);
        return this;
    }

}
