/*
 * Keeps a local table of AdverBean rows through a greenDAO DAO taken from the application's shared
 * DaoSession. One lazily created instance holds the DAO. saveAll replaces the table's contents as
 * a whole, and loadAll reads them back.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.AdverBean;
import com.dranerex.station.dao.local.AdverBeanDao;
import com.dranerex.station.dao.local.DaoSession;

import java.util.List;

public class AdverDBHelper {
    private static AdverDBHelper sAdverDBHelperInstance;
    private static Context mContext;

    private AdverBeanDao mAdverBeanDao;

    private AdverDBHelper() {
    }

    /**
     * The first call creates the instance and fetches its DAO. Later calls return that same
     * instance and ignore their context argument, because the stored context is set only while it
     * is still null.
     */
    public static AdverDBHelper getInstance(Context context) {
        if (sAdverDBHelperInstance == null) {
            sAdverDBHelperInstance = new AdverDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sAdverDBHelperInstance.mAdverBeanDao = daoSession.getAdverBeanDao();
        }
        return sAdverDBHelperInstance;
    }

    public void saveAll(final List<AdverBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // The table is cleared before the insert transaction starts, so rows missing from the new
        // list do not survive. A null or empty list returns early and keeps the old rows.
        deleteAll();

        mAdverBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (AdverBean bean : list) {
                    mAdverBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    public void deleteAll() {
        mAdverBeanDao.deleteAll();
    }

    public List<AdverBean> loadAll() {
        return mAdverBeanDao.loadAll();
    }

}
