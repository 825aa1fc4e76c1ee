package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.CardBean;
import com.dranerex.station.dao.local.CardBeanDao;
import com.dranerex.station.dao.local.DaoSession;

import java.util.List;

/**
 * Singleton over the CardBean table. Only the context from the first getInstance call is kept.
 */
public class CardDBHelper {
    private static CardDBHelper sGiftDBHelperInstance;
    private static Context mContext;

    private CardBeanDao mGiftBeanDao;

    private CardDBHelper() {
    }

    public static CardDBHelper getInstance(Context context) {
        if (sGiftDBHelperInstance == null) {
            sGiftDBHelperInstance = new CardDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sGiftDBHelperInstance.mGiftBeanDao = daoSession.getCardBeanDao();
        }
        return sGiftDBHelperInstance;
    }

    public void save(CardBean giftBean) {
        mGiftBeanDao.insertOrReplace(giftBean);
    }

    public void saveAll(final List<CardBean> list) {
        // A null or empty list returns before deleteAll, so the stored cards stay.
        if (list == null || list.isEmpty()) {
            return;
        }

        // Replaces the whole table, not only the rows whose keys appear in the list.
        deleteAll();

        mGiftBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (CardBean bean : list) {
                    mGiftBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    public List<CardBean> loadByStationId(long stationId) {
        return mGiftBeanDao.queryBuilder().where(CardBeanDao.Properties.Stationid.eq(stationId)).list();
    }

    /**
     * The id must be a decimal long. Long.parseLong throws NumberFormatException otherwise,
     * including on null.
     */
    public void delete(String id) {
        mGiftBeanDao.deleteByKey(Long.parseLong(id));
    }

    public void deleteAll() {
        mGiftBeanDao.deleteAll();
    }

    public List<CardBean> loadAll() {
        return mGiftBeanDao.loadAll();
    }
}
