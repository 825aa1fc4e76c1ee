/*
 * Keeps MyCardBean rows through a greenDAO DAO from the application's DaoSession, held by one
 * lazily created instance. Rows are read by primary key, by status ordered by buy time, or in
 * full. Rows are written singly, with the row id returned, or merged in batches, and cleared all
 * at once.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.DaoSession;
import com.dranerex.station.dao.local.MyCardBean;
import com.dranerex.station.dao.local.MyCardBeanDao;

import java.util.List;

public class MyCardDBHelper {
    private static MyCardDBHelper sMyCardDBHelperInstance;
    private static Context mContext;
    private MyCardBeanDao mMyCardBeanDao;

    private MyCardDBHelper() {
    }

    /**
     * The first call creates the instance and fetches the DAO. Later calls reuse it and ignore
     * their context.
     */
    public static MyCardDBHelper getInstance(Context context) {
        if (sMyCardDBHelperInstance == null) {
            sMyCardDBHelperInstance = new MyCardDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sMyCardDBHelperInstance.mMyCardBeanDao = daoSession.getMyCardBeanDao();
        }

        return sMyCardDBHelperInstance;
    }

    public MyCardBean getByID(long id) {
        // A primary-key lookup that returns null when no row matches.
        return mMyCardBeanDao.load(id);
    }

    public List<MyCardBean> getListByStatus(int status) {
        // Only rows whose status equals the argument are returned, earliest Buytime first. No
        // match gives an empty list.
        return mMyCardBeanDao.queryBuilder()
                .where(MyCardBeanDao.Properties.Status.eq(status))
                .orderAsc(MyCardBeanDao.Properties.Buytime)
                .list();

    }

    public List<MyCardBean> getAll() {
        return mMyCardBeanDao.loadAll();
    }

    public void saveAll(final List<MyCardBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // The table is not cleared, so existing rows with new keys remain, and matching keys are
        // overwritten inside one transaction.
        mMyCardBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (MyCardBean bean : list) {
                    mMyCardBeanDao.insertOrReplace(bean);
                }
            }
        });
    }


    public long save(MyCardBean myCardBean) {
        // Returns the row id that greenDAO reports for the inserted or replaced row.
        return mMyCardBeanDao.insertOrReplace(myCardBean);
    }

    public void deleteAll() {
        mMyCardBeanDao.deleteAll();
    }

}
