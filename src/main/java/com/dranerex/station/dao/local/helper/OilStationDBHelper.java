package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.DaoSession;
import com.dranerex.station.dao.local.OilStationBean;
import com.dranerex.station.dao.local.OilStationBeanDao;

import java.util.List;

/**
 * Singleton over the OilStationBean table. Only the context from the first getInstance call is
 * kept.
 */
public class OilStationDBHelper {
    private static OilStationDBHelper sPriceDBHelperInstance;
    private static Context mContext;

    private OilStationBeanDao mPriceBeanDao;

    private OilStationDBHelper() {
    }

    public static OilStationDBHelper getInstance(Context context) {
        if (sPriceDBHelperInstance == null) {
            sPriceDBHelperInstance = new OilStationDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sPriceDBHelperInstance.mPriceBeanDao = daoSession.getOilStationBeanDao();
        }
        return sPriceDBHelperInstance;
    }


    public void saveAll(final List<OilStationBean> list) {
        // A null or empty list changes nothing. Otherwise rows are merged by key and the table is
        // not cleared.
        if (list == null || list.isEmpty()) {
            return;
        }

        mPriceBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (OilStationBean bean : list) {
                    mPriceBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    public List<OilStationBean> loadByType(int type) {
        return mPriceBeanDao.queryBuilder().where(OilStationBeanDao.Properties.Type.eq(type))
                .orderAsc(OilStationBeanDao.Properties.Oilprice).list();
    }

    public void deleteAll() {
        mPriceBeanDao.deleteAll();
    }

    public List<OilStationBean> loadAll() {
        return mPriceBeanDao.loadAll();
    }
}
