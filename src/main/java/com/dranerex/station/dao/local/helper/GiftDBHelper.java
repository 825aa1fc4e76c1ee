/*
 * Keeps GiftBean rows through a greenDAO DAO from the application's DaoSession, held by one lazily
 * created instance. Gifts can be read by primary key, by station id, or in full. They are written
 * singly or in batches, and deleted by key or all together.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.DaoSession;
import com.dranerex.station.dao.local.GiftBean;
import com.dranerex.station.dao.local.GiftBeanDao;

import java.util.List;

public class GiftDBHelper {
    private static GiftDBHelper sGiftDBHelperInstance;
    private static Context mContext;

    private GiftBeanDao mGiftBeanDao;

    private GiftDBHelper() {
    }

    /**
     * The first call builds the instance and its DAO. Later calls return the same instance and do
     * not use the context passed in.
     */
    public static GiftDBHelper getInstance(Context context) {
        if (sGiftDBHelperInstance == null) {
            sGiftDBHelperInstance = new GiftDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sGiftDBHelperInstance.mGiftBeanDao = daoSession.getGiftBeanDao();
        }
        return sGiftDBHelperInstance;
    }

    public void save(GiftBean giftBean) {
        mGiftBeanDao.insertOrReplace(giftBean);
    }

    public void saveAll(final List<GiftBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Gifts are merged rather than replaced: the table is not cleared, new keys are added and
        // existing keys are overwritten, all in one transaction.
        mGiftBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (GiftBean bean : list) {
                    mGiftBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    public GiftBean loadById(long giftId) {
        // A primary-key lookup that yields null when no gift has this id.
        return mGiftBeanDao.load(giftId);
    }

    public List<GiftBean> loadByStationId(long stationId) {
        return mGiftBeanDao.queryBuilder().where(GiftBeanDao.Properties.Stationid.eq(stationId)).list();
    }

    public void delete(String id) {
        // The id string must parse as a long, or NumberFormatException is thrown.
        mGiftBeanDao.deleteByKey(Long.parseLong(id));
    }

    public void deleteAll() {
        mGiftBeanDao.deleteAll();
    }

    public List<GiftBean> loadAll() {
        return mGiftBeanDao.loadAll();
    }
}
