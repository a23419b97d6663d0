/*
 * Contract for filling a TaskBean before download, reporting success as a boolean.
 */
package com.android.wasu.enjoytv.data.offline.parser;

import com.android.wasu.enjoytv.data.offline.bean.TaskBean;

public interface TaskParser {
    boolean parseTask(TaskBean task);
}
