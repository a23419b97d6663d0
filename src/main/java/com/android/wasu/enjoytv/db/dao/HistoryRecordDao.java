/*
 * Reads and writes HistoryRecordBean viewing-history rows through an ORMLite Dao obtained from the
 * application's DBHelper and reused through a lazily created instance. Rows are found by
 * content_id, optionally narrowed by everyone_id, and the newest one is picked by create_time.
 * Failures print the SQLException and fall back to null, -1 or no action rather than throwing.
 */
package com.android.wasu.enjoytv.db.dao;

import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.data.user.bean.HistoryRecordBean;
import com.android.wasu.enjoytv.db.DBHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 该类主要是对 历史记录进行增删改查
 *
 */
public class HistoryRecordDao {

    private static HistoryRecordDao mInstance;
    private DBHelper dbHelper;
    private Dao<HistoryRecordBean, Integer> historyRecordDao;

    /**
     * A getDao failure is only printed and leaves historyRecordDao null.
     */
    private HistoryRecordDao() {
        try {
            dbHelper = WasuApplication.getDbHelper();
            historyRecordDao = dbHelper.getDao(HistoryRecordBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on the first call and reused afterwards; the null check is not synchronized.
     */
    public static HistoryRecordDao getInstance() {
        if (mInstance == null)
            mInstance = new HistoryRecordDao();
        return mInstance;
    }

    public void add(HistoryRecordBean bean) {
        try {
            historyRecordDao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<HistoryRecordBean> queryAll() {
        List<HistoryRecordBean> list = null;
        try {
            list = historyRecordDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public HistoryRecordBean get(int id) {
        HistoryRecordBean bean = null;
        try {
            bean = historyRecordDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public List<HistoryRecordBean> getHistoryByContentId(String content_id) {
        List<HistoryRecordBean> list = null;
        try {
            // One content id can match many rows, so a list is returned; it is empty when nothing
            // matches and null if the query throws.
            list = historyRecordDao.queryBuilder().where().eq("content_id", content_id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public HistoryRecordBean getHistoryByCIdAndEId(String contentId, String episode) {
        HistoryRecordBean record = null;
        try {
            // Both columns must match. The first such row is returned, or null if none match.
            record = historyRecordDao.queryBuilder().where().eq("content_id", contentId)
                    .and().eq("everyone_id", episode).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * 根据contentId 获取最新的的观看历史
     */
    public HistoryRecordBean getNewestHistory(String contentId) {
        HistoryRecordBean history = null;
        try {
            QueryBuilder<HistoryRecordBean, Integer> queryBuilder = historyRecordDao.queryBuilder();
            queryBuilder.where().eq("content_id", contentId);
            // Descending create_time puts the latest record first for queryForFirst to take; for
            // example, rows created at 100 and 200 yield the one at 200.
            queryBuilder.orderBy("create_time", false);
            history = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return history;
    }

    public int update(HistoryRecordBean historyRecordBean) {
        int result = -1;
        try {
            // Returns rows changed, or -1 when the update throws.
            result = historyRecordDao.update(historyRecordBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void delete(HistoryRecordBean bean) {
        try {
            historyRecordDao.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByContentId(String contentId) {
        try {
            QueryBuilder<HistoryRecordBean, Integer> queryBuilder = historyRecordDao.queryBuilder();
            queryBuilder.where().eq("content_id", contentId);
            // Matching rows are loaded first and then deleted together as a collection of objects.
            List<HistoryRecordBean> list = queryBuilder.query();
            historyRecordDao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(List<HistoryRecordBean> list) {
        try {
            // Deletes exactly the given beans, which ORMLite matches by their ids.
            historyRecordDao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
