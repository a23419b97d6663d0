/*
 * Persists offline download state in two ORMLite tables. Each series has one TaskBean row, found
 * by series_id. Its pieces are TaskTsBean rows keyed by tsId and tied to the series by the series
 * id stored in their task_id column. A series counts as finished when series_state is 8, states 0
 * to 7 count as downloadable, and pauseTaskBundleAll moves the active ones to 4. addTask and
 * addTaskTs look up the series or piece first so they do not insert it twice, and SQLException is
 * printed and swallowed throughout.
 */
package com.android.wasu.enjoytv.db.dao;

import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskTsBean;
import com.android.wasu.enjoytv.db.DBHelper;
import com.classic.core.utils.DataUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class DownloadDao {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DownloadDao instance = null;
    private DBHelper dbHelper;
    private Dao<TaskTsBean, Integer> tsDao;
    private Dao<TaskBean, Integer> m3u8Dao;

    /**
     * Public, so instances besides the shared one can be created; a getDao failure leaves the Dao
     * fields null.
     */
    public DownloadDao() {
        try {
            dbHelper = WasuApplication.getDbHelper();
            tsDao = dbHelper.getDao(TaskTsBean.class);
            m3u8Dao = dbHelper.getDao(TaskBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public static DownloadDao getInstance() {
        if (instance == null) {
            synchronized (DownloadDao.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building an instance.
                if (instance == null) {
                    instance = new DownloadDao();
                }
            }
        }

        return instance;
    }

    public void addTask(TaskBean m3u8) {
        // A series already stored is not inserted again; instead, init is called on the passed
        // bean with the stored row.
        TaskBean temp = qryTaskBundleBySeriesId(m3u8.getSeriesId());
        if (temp == null) {
            try {
                m3u8Dao.create(m3u8);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            m3u8.init(temp); // 下载过的要做初始化
        }
    }

    public void addTaskTs(TaskTsBean ts) {
        try {
            // tsId serves as the primary key here, since queryForId is used. A piece that is
            // already stored is left as it is, not updated.
            TaskTsBean temp = qryTaskTsByTsId(ts.getTsId());
            if (temp == null) {
                tsDao.create(ts);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用seriesId
     */
    public void delTaskBySeriesId(String seirisId) {
        try {
            DeleteBuilder<TaskBean, Integer> bundleBuilder = m3u8Dao.deleteBuilder();
            // Deletes only the series row; its pieces are removed separately through
            // delTaskTsBySeriesId.
            bundleBuilder.where().eq("series_id", seirisId);
            bundleBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delTaskTsBySeriesId(String seriesId) {
        try {
            DeleteBuilder<TaskTsBean, Integer> taskBuilder = tsDao.deleteBuilder();
            // Pieces refer to their series through task_id, which holds the series id.
            taskBuilder.where().eq("task_id", seriesId);
            taskBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the DAO, so concurrent updateTask calls run one at a time; the other methods
     * here do not take this lock.
     */
    public synchronized void updateTask(TaskBean m3u8) {
        try {
            m3u8Dao.update(m3u8);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void updateM3u8AndTs(TaskBean m3u8) {
        try {
            m3u8Dao.update(m3u8);

            List<TaskTsBean> tsList = null;
            // The bean's monitor is held while walking its task list, so code that also locks the
            // bean cannot change the list mid-loop. Only pieces not yet stored are inserted, and
            // existing ones keep their stored values.
            synchronized (m3u8) {
                tsList = m3u8.getTaskList();
                for (int i = 0; i < tsList.size(); i++) {
                    addTaskTs(tsList.get(i));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns rows updated, or -1 when the update throws.
     */
    public int updateTaskTs(TaskTsBean ts) {
        int count = -1;
        try {
            count = tsDao.update(ts);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return count;

    }

    /**
     * 根据资产id 查询专辑所有的TaskBundle
     */
    public List<TaskBean> qryTaskBundleByAssetsId(String assetsId) {
        List<TaskBean> bundleList = null;
        try {
            bundleList = m3u8Dao.queryBuilder().where().eq("assets_id", assetsId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return bundleList;

    }

    /**
     * 获取未下载完成的节目信息
     */
    public List<TaskBean> qryTaskBundleByAssetsIdAndCanDown(String assetsId) {
        List<TaskBean> bundleList = null;
        try {
            // ne 8 drops finished series and keeps every other state.
            bundleList = m3u8Dao.queryBuilder().where().eq("assets_id", assetsId).and().ne("series_state", 8).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return bundleList;
    }

    /**
     * 获取所有下载完成的剧集
     */
    public List<TaskBean> qryTaskBundleByAssetsIdAndEndDown(String assetsId) {
        List<TaskBean> bundleList = null;
        try {
            QueryBuilder<TaskBean, Integer> queryBuilder = m3u8Dao.queryBuilder();
            queryBuilder.where().eq("assets_id", assetsId).and().eq("series_state", 8);
            // Finished episodes come back sorted by series_index, ascending.
            bundleList = queryBuilder.orderBy("series_index", true).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return bundleList;
    }

    /**
     * 根据状态查询 TaskBundle
     */
    public List<TaskBean> qryTaskBundleByStatus(int stateId) {
        List<TaskBean> bundleList = null;
        try {
            bundleList = m3u8Dao.queryBuilder().where().eq("series_state", stateId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return bundleList;

    }

    /**
     * 查询可下载的TaskBundle (任务状态非 Finished 都是可以下载的 )
     */
    public List<TaskBean> qryTaskBundleCanDownload() {
        List<TaskBean> bundleList = null;
        try {
            // Lists states 0 to 7 one by one, so a row in any other state, 8 included, is left
            // out.
            bundleList = m3u8Dao.queryBuilder().where().eq("series_state", 0)
                    .or().eq("series_state", 1).or().eq("series_state", 2)
                    .or().eq("series_state", 3).or().eq("series_state", 4)
                    .or().eq("series_state", 5).or().eq("series_state", 6)
                    .or().eq("series_state", 7).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return bundleList;

    }

    /**
     * 根据seriesId 查询TaskBundle
     */
    public TaskBean qryTaskBundleBySeriesId(String seriesId) {
        List<TaskBean> bundleList = null;
        try {
            bundleList = m3u8Dao.queryBuilder().where().eq("series_id", seriesId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // When several rows share one series id, only the first one returned is used.
        return !DataUtil.isEmpty(bundleList) ? bundleList.get(0) : null;
    }

    public TaskBean qryTaskBundleBySeriesIdAndFinished(String seriesId) {
        List<TaskBean> bundleList = null;
        try {
            // Returns the series only if it is also finished (state 8); otherwise the result is
            // null.
            bundleList = m3u8Dao.queryBuilder().where().eq("series_id", seriesId).and().
                    eq("series_state", 8).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return !DataUtil.isEmpty(bundleList) ? bundleList.get(0) : null;
    }

    /**
     * 根据seriesId 查询当前TaskBundle的TaskTs
     */
    public List<TaskTsBean> qryTaskBySeriesI(String seriesId) {
        List<TaskTsBean> taskList = null;
        try {
            // Fetches every piece whose task_id holds this series id.
            taskList = tsDao.queryBuilder().where().eq("task_id", seriesId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return taskList;
    }

    /**
     * 将所有正在下载或准备下载的任务 改为暂停状态
     */
    public void pauseTaskBundleAll() {
        UpdateBuilder<TaskBean, Integer> updateBuilder = m3u8Dao.updateBuilder();
        try {
            // State 4 is the paused state named in the method comment. Rows already in 4 are left
            // out of the where clause, and state 8 is also excluded, so finished series are never
            // paused.
            updateBuilder.updateColumnValue("series_state", 4);
            updateBuilder.where().eq("series_state", 0)
                    .or().eq("series_state", 1).or().eq("series_state", 2)
                    .or().eq("series_state", 3)
                    .or().eq("series_state", 5).or().eq("series_state", 6)
                    .or().eq("series_state", 7);
            // ORMLite returns the count of changed rows, which is discarded here.
            updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 tsId 查询 TaskTs 判断是否已下载
     */
    public TaskTsBean qryTaskTsByTsId(int tsId) {
        TaskTsBean ts = null;
        try {
            // Null means the piece was never stored, which addTaskTs relies on to decide whether
            // to insert it.
            ts = tsDao.queryForId(tsId);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return ts;
    }


}
