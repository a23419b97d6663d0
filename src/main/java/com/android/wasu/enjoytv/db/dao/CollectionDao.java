/*
 * Wraps the ORMLite Dao for CollectionBean rows, the collection records, which it takes from the
 * application's DBHelper. Every method catches SQLException, prints it and returns a fallback
 * instead of throwing: null for queries, -1 for update, and the unchanged argument for add.
 * Lookups by content id or folder id return only the first matching row.
 */
package com.android.wasu.enjoytv.db.dao;

import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.db.DBHelper;
import com.classic.core.utils.DataUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class CollectionDao {
    private static CollectionDao mInstance;
    private DBHelper dbHelper;
    private Dao<CollectionBean, Integer> collectDao;

    /**
     * If getDao fails, the error is only printed and collectDao stays null.
     */
    private CollectionDao() {
        try {
            dbHelper = WasuApplication.getDbHelper();
            collectDao = dbHelper.getDao(CollectionBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new CollectionDao, and so does a new Dao lookup, then overwrites
     * mInstance with it.
     */
    public static CollectionDao getInstance() {
        mInstance = new CollectionDao();
        return mInstance;
    }

    /**
     * Returns the same bean it was given, whether or not the insert succeeded.
     */
    public CollectionBean add(CollectionBean bean) {
        try {
            collectDao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return bean;
    }

    public List<CollectionBean> queryAll() {
        List<CollectionBean> list = null;
        try {
            list = collectDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public CollectionBean get(int id) {
        CollectionBean bean = null;
        try {
            bean = collectDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Matches the asset_id column. Returns an empty list if nothing matches and null if the query
     * throws.
     */
    public List<CollectionBean> getCollectsByAssetId(int asset_id) {
        List<CollectionBean> list = null;
        try {
            list = collectDao.queryBuilder().where().eq("asset_id", asset_id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 用contentid 查一条收藏记录
     */
    public CollectionBean getCollectByContentId(String content_id) {
        CollectionBean collect = null;
        try {
            List<CollectionBean> list = collectDao.queryBuilder().where()
                    .eq("asset_contentid", content_id).query();
            // Several rows may share a content id; only the first one returned is used, and an
            // empty result gives null.
            collect = DataUtil.isEmpty(list) ? null : list.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return collect;
    }

    public CollectionBean getCollectByFolderId(String folderId) {
        CollectionBean collect = null;
        try {
            List<CollectionBean> list = collectDao.queryBuilder().where()
                    .eq("asset_folderid", folderId).query();
            // Same first-match rule as the content id lookup, applied to the asset_folderid
            // column.
            collect = DataUtil.isEmpty(list) ? null : list.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return collect;
    }



    /**
     * Returns ORMLite's count of rows updated, or -1 when the update throws.
     */
    public int update(CollectionBean bean) {
        int result = -1;
        try {
            result = collectDao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void delete(List<CollectionBean> list) {
        try {
            collectDao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(CollectionBean bean) {
        try {
            // Deletes by the bean's collId key, so no other field of the bean affects which row is
            // removed.
            collectDao.deleteById(bean.getCollId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
