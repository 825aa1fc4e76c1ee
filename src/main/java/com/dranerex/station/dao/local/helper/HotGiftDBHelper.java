/*
 * Keeps HotGiftBean rows through a greenDAO DAO from the application's DaoSession, held by one
 * lazily created instance. saveAll swaps the whole table for the given list. Other methods read by
 * key, by station or in full, and delete by key or all.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.DaoSession;
import com.dranerex.station.dao.local.HotGiftBean;
import com.dranerex.station.dao.local.HotGiftBeanDao;

import java.util.List;

public class HotGiftDBHelper {
    private static HotGiftDBHelper sHotGiftDBHelperInstance;
    private static Context mContext;

    private HotGiftBeanDao mHotGiftBeanDao;

    private HotGiftDBHelper() {
    }

    /**
     * Creates the instance and DAO on the first call. Later calls ignore their context and return
     * the cached instance.
     */
    public static HotGiftDBHelper getInstance(Context context) {
        if (sHotGiftDBHelperInstance == null) {
            sHotGiftDBHelperInstance = new HotGiftDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sHotGiftDBHelperInstance.mHotGiftBeanDao = daoSession.getHotGiftBeanDao();
        }
        return sHotGiftDBHelperInstance;
    }

    public void save(HotGiftBean hotGiftBean) {
        mHotGiftBeanDao.insertOrReplace(hotGiftBean);
    }

    public void saveAll(final List<HotGiftBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // The old rows are deleted before the transaction, so the table ends with only the list's
        // rows. A null or empty list returns first and keeps the existing rows.
        deleteAll();

        mHotGiftBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (HotGiftBean bean : list) {
                    mHotGiftBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    public HotGiftBean loadById(long giftId) {
        // Lookup by primary key; the result is null when no row has this id.
        return mHotGiftBeanDao.load(giftId);
    }

    public List<HotGiftBean> loadByStationId(long stationId) {
        return mHotGiftBeanDao.queryBuilder().where(HotGiftBeanDao.Properties.Stationid.eq(stationId)).list();
    }

    public void delete(String id) {
        // The id text is parsed to a long key, and a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        mHotGiftBeanDao.deleteByKey(Long.parseLong(id));
    }

    public void deleteAll() {
        mHotGiftBeanDao.deleteAll();
    }

    public List<HotGiftBean> loadAll() {
        return mHotGiftBeanDao.loadAll();
    }
}
