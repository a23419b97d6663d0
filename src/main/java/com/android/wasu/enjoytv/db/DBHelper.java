/*
 * Opens one SQLite database through ORMLite and builds its tables from the annotated bean classes
 * listed in TABLES. getInstance keeps a single helper per process, bound to the application
 * context. onCreate creates each table only if it is missing, and onUpgrade calls onCreate again
 * after dropping them, so the version number alone decides when stored data is wiped.
 */
package com.android.wasu.enjoytv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.wasu.enjoytv.data.offline.bean.DemandBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskTsBean;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.data.user.bean.HistoryRecordBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's ORMLite database: favourites, play history, offline items and download tasks with
 * their ts pieces. The DAOs in db.dao take their Dao objects from it through getDao.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "wasu_enjoytv.db";
    /**
     * Raising this number makes the next open of an existing database run onUpgrade.
     */
    private static final int DB_VERSION = 1;
    /**
     * The same order is used for creating and for dropping the tables. A new ORMLite table class
     * must be added here, or its table is never created.
     */
    private static final Class<?>[] TABLES = {CollectionBean.class, HistoryRecordBean.class,
            DemandBean.class, TaskBean.class, TaskTsBean.class};
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so that the static helper never keeps an Activity
            // alive.
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Drops and recreates every table: stored rows do not survive a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
