/*
 * Stores and looks up DemandBean order rows through an ORMLite Dao taken from the application's
 * DBHelper; lookups and deletes match on the content_id column. There is no shared instance: each
 * new DemandDao fetches its own Dao, and every method prints SQLException instead of throwing it.
 */
package com.android.wasu.enjoytv.db.dao;

import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.data.offline.bean.DemandBean;
import com.android.wasu.enjoytv.db.DBHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

/**
 *
 * Description: 下订单dao类<br>
 */
public class DemandDao {
    private DBHelper dbHelper;
    private Dao<DemandBean, Integer> demandDao;

    public DemandDao() {
        try {
            dbHelper = WasuApplication.getDbHelper();
            // A getDao failure is only printed, leaving demandDao null.
            demandDao = dbHelper.getDao(DemandBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addDemand(DemandBean order) {
        try {
            demandDao.create(order);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void delDemandByContentId(String contentId) {
        try {
            DeleteBuilder<DemandBean, Integer> bundleBuilder = demandDao.deleteBuilder();
            // Removes every row whose content_id matches, not just the first.
            bundleBuilder.where().eq("content_id", contentId);
            bundleBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateDemand(DemandBean order) {
        try {
            demandDao.update(order);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据contentid 查询用户订购单
     */
    public DemandBean qryDemandByContentId(String vodId) {
        DemandBean demand = null;
        try {
            // queryForFirst gives the first matching row, or null when none match; a failed query
            // also leaves null.
            demand = demandDao.queryBuilder().where().eq("content_id", vodId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return demand;

    }

}
