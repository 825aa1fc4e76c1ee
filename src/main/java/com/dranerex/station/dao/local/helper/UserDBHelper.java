/*
 * Stores the logged-in user locally behind a lazily created singleton that wraps the generated
 * UserBeanDao. Saving clears the table before inserting, so after a save only that user is stored.
 * Login state and login data are read back by loading all rows.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.DaoSession;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.UserBeanDao;

import java.util.List;

/**
 * (1)作用：用于简化插入、查询、删除和更新等操作
 */
public class UserDBHelper {

    private static UserDBHelper sUserDBHelperInstance;
    private static Context mContext;
    private UserBeanDao mUserBeanDao;

    private UserDBHelper() {

    }

    /**
     * Only the first call builds the instance and opens the DAO from the application's session.
     * Later calls return that instance unchanged and ignore their context argument.
     */
    public static UserDBHelper getInstance(Context context) {
        if (sUserDBHelperInstance == null) {
            sUserDBHelperInstance = new UserDBHelper();
            if (mContext == null) {
                mContext = context;
            }
            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sUserDBHelperInstance.mUserBeanDao = daoSession.getUserBeanDao();
        }

        return sUserDBHelperInstance;
    }

    /**
     * The table is cleared first, so the returned row id belongs to the only user left stored.
     */
    public long save(UserBean user) {
        deleteAll();
        return mUserBeanDao.insertOrReplace(user);
    }

    public boolean isLogin() {
        List<UserBean> arraydata = mUserBeanDao.loadAll();
        return arraydata.size() != 0;
    }

    /**
     * Returns the first loaded row, or null when no row is stored.
     */
    public UserBean getLoginData() {
        List<UserBean> arraydata = mUserBeanDao.loadAll();
        if (arraydata == null) {
            return null;
        } else if (arraydata.size() == 0) {
            return null;
        }

        return arraydata.get(0);
    }

    public void exit() {
        deleteAll();
    }

    public void deleteAll() {
        mUserBeanDao.deleteAll();
    }

}
