/*
 * Keeps CardBean rows in a local table through a greenDAO DAO from the application's DaoSession,
 * held by one lazily created instance. Rows are written one at a time with save or replaced as a
 * whole with saveAll. They are read in full or by station id, and deleted by key or all at once.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.CardBean;
import com.dranerex.station.dao.local.CardBeanDao;
import com.dranerex.station.dao.local.DaoSession;

import java.util.List;

public class CardDBHelper {
    private static CardDBHelper sCardDBHelperInstance;
    private static Context mContext;

    private CardBeanDao mCardBeanDao;

    private CardDBHelper() {
    }

    /**
     * The first call builds the instance and its DAO. Later calls return the same instance, and
     * the context they pass is not used.
     */
    public static CardDBHelper getInstance(Context context) {
        if (sCardDBHelperInstance == null) {
            sCardDBHelperInstance = new CardDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sCardDBHelperInstance.mCardBeanDao = daoSession.getCardBeanDao();
        }
        return sCardDBHelperInstance;
    }

    public void save(CardBean cardBean) {
        mCardBeanDao.insertOrReplace(cardBean);
    }

    public void saveAll(final List<CardBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Clearing runs before the insert transaction, so afterwards the table holds only the
        // list's rows. A null or empty list returns early and leaves the old rows untouched.
        deleteAll();

        mCardBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (CardBean bean : list) {
                    mCardBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    public List<CardBean> loadByStationId(long stationId) {
        return mCardBeanDao.queryBuilder().where(CardBeanDao.Properties.Stationid.eq(stationId)).list();
    }

    public void delete(String id) {
        // The id text is parsed as the long primary key. Text that is not a number makes
        // Long.parseLong throw NumberFormatException.
        mCardBeanDao.deleteByKey(Long.parseLong(id));
    }

    public void deleteAll() {
        mCardBeanDao.deleteAll();
    }

    public List<CardBean> loadAll() {
        return mCardBeanDao.loadAll();
    }
}
