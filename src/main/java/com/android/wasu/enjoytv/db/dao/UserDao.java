/*
 * Holds the ORMLite Dao for UserBean, taken from the application's DBHelper, and has no query
 * methods of its own. TABLE_NAME keeps the tb_user table name as a constant.
 */
package com.android.wasu.enjoytv.db.dao;

import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.data.user.bean.UserBean;
import com.android.wasu.enjoytv.db.DBHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class UserDao {
    public static final String TABLE_NAME = "tb_user";
    public static final String TAG = UserDao.class.getSimpleName();
    private static UserDao mInstance;
    private DBHelper dbHelper;
    private Dao<UserBean, Integer> userDao;

    private UserDao() {
        try {
            dbHelper = WasuApplication.getDbHelper();
            // A getDao failure is only printed and leaves userDao null.
            userDao = dbHelper.getDao(UserBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static UserDao getInstance() {
        // Each call makes a new UserDao with a fresh Dao lookup and replaces mInstance.
        mInstance = new UserDao();
        return mInstance;
    }

}
