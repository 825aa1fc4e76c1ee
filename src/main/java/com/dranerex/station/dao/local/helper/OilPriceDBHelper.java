/*
 * Keeps OilPriceBean rows through a greenDAO DAO from the application's DaoSession, held by one
 * lazily created instance. saveAll replaces the whole table with a new list. Prices are read per
 * station or in full.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.DaoSession;
import com.dranerex.station.dao.local.OilPriceBean;
import com.dranerex.station.dao.local.OilPriceBeanDao;

import java.util.List;

public class OilPriceDBHelper {
    private static OilPriceDBHelper sPriceDBHelperInstance;
    private static Context mContext;

    private OilPriceBeanDao mPriceBeanDao;

    private OilPriceDBHelper() {
    }

    /**
     * The first call builds the instance and its DAO. Later calls return the same instance
     * whatever context they pass.
     */
    public static OilPriceDBHelper getInstance(Context context) {
        if (sPriceDBHelperInstance == null) {
            sPriceDBHelperInstance = new OilPriceDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sPriceDBHelperInstance.mPriceBeanDao = daoSession.getOilPriceBeanDao();
        }
        return sPriceDBHelperInstance;
    }


    public void saveAll(final List<OilPriceBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Every price row is removed before the insert transaction, so prices of stations missing
        // from the list disappear. A null or empty list returns early and keeps them.
        deleteAll();

        mPriceBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (OilPriceBean bean : list) {
                    mPriceBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    public List<OilPriceBean> loadByStationId(long stationId) {
        // Matches rows by station id. A station with no rows gives an empty list.
        return mPriceBeanDao.queryBuilder().where(OilPriceBeanDao.Properties.Stationid.eq(stationId)).list();
    }

    public void deleteAll() {
        mPriceBeanDao.deleteAll();
    }

    public List<OilPriceBean> loadAll() {
        return mPriceBeanDao.loadAll();
    }
}
