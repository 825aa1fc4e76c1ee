/*
 * Keeps OilStationBean rows through a greenDAO DAO from the application's DaoSession, held by one
 * lazily created instance. saveAll merges rows by key, loadByType returns rows of one type sorted
 * by price, and loadAll and deleteAll act on the whole table.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.DaoSession;
import com.dranerex.station.dao.local.OilStationBean;
import com.dranerex.station.dao.local.OilStationBeanDao;

import java.util.List;

public class OilStationDBHelper {
    private static OilStationDBHelper sOilStationDBHelperInstance;
    private static Context mContext;

    private OilStationBeanDao mOilStationBeanDao;

    private OilStationDBHelper() {
    }

    /**
     * Creates the instance and DAO on first use. Later calls ignore the context they pass and
     * return the cached instance.
     */
    public static OilStationDBHelper getInstance(Context context) {
        if (sOilStationDBHelperInstance == null) {
            sOilStationDBHelperInstance = new OilStationDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sOilStationDBHelperInstance.mOilStationBeanDao = daoSession.getOilStationBeanDao();
        }
        return sOilStationDBHelperInstance;
    }


    public void saveAll(final List<OilStationBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // The table is not cleared first, so stations absent from the list are kept. A bean whose
        // key exists overwrites that row, all in one transaction.
        mOilStationBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (OilStationBean bean : list) {
                    mOilStationBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    public List<OilStationBean> loadByType(int type) {
        // Rows whose type equals the argument come back cheapest first, ordered by Oilprice
        // ascending.
        return mOilStationBeanDao.queryBuilder().where(OilStationBeanDao.Properties.Type.eq(type))
                .orderAsc(OilStationBeanDao.Properties.Oilprice).list();
    }

    public void deleteAll() {
        mOilStationBeanDao.deleteAll();
    }

    public List<OilStationBean> loadAll() {
        return mOilStationBeanDao.loadAll();
    }
}
