/*
 * Keeps StationBean rows through a greenDAO DAO from the application's DaoSession, held by one
 * lazily created instance. saveAll replaces the table. Readers return one station by key, all
 * stations, stations sorted by distance, or a comma-joined id string built from loadAll.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.DaoSession;
import com.dranerex.station.dao.local.StationBean;
import com.dranerex.station.dao.local.StationBeanDao;

import java.util.List;

public class StationDBHelper {
    private static StationDBHelper sStationDBHelperInstance;
    private static Context mContext;

    private StationBeanDao mStationBeanDao;

    private StationDBHelper() {
    }

    /**
     * The first call creates the instance and fetches the DAO. Later calls ignore their context
     * argument and return the same instance.
     */
    public static StationDBHelper getInstance(Context context) {
        if (sStationDBHelperInstance == null) {
            sStationDBHelperInstance = new StationDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sStationDBHelperInstance.mStationBeanDao = daoSession.getStationBeanDao();
        }
        return sStationDBHelperInstance;
    }

    public void save(StationBean stationBean) {
        mStationBeanDao.insertOrReplace(stationBean);
    }

    public void saveAll(final List<StationBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Deleting first, outside the transaction, leaves only the list's stations afterwards. A
        // null or empty list returns early, so the old stations stay.
        deleteAll();

        mStationBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (StationBean bean : list) {
                    mStationBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    // Comma-terminated ids of at most the first 31 stations
    public String getStationIdList() {
        // Ids follow the order loadAll returns, and an empty table yields an empty string.
        List<StationBean> list = loadAll();

        StringBuffer ids = new StringBuffer();
        int i = 0;
        for (StationBean bean : list) {
            ids.append(bean.getId() + ",");
            // i counts appended ids, and the check runs after each append. With 40 stations the
            // 31st append makes i 31, which exceeds 30, so the string holds 31 ids, each followed
            // by ",".
            if (++i > 30) return ids.toString();
        }
        return ids.toString();
    }

    public List<StationBean> loadByDistance() {
        // Nearest first: all stations sorted by their stored Distance in ascending order.
        return mStationBeanDao.queryBuilder().orderAsc(StationBeanDao.Properties.Distance).list();
    }

    public void deleteAll() {
        mStationBeanDao.deleteAll();
    }

    public StationBean load(long stationid) {
        // A primary-key lookup; it returns null when no station has this id.
        return mStationBeanDao.load(stationid);
    }

    public List<StationBean> loadAll() {
        return mStationBeanDao.loadAll();
    }

}
