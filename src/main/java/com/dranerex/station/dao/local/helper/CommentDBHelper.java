/*
 * Caches CommentBean rows through a greenDAO DAO from the application's DaoSession, held by one
 * lazily created instance. Writes go through save or saveAll, and both insert or overwrite by key.
 * Reads filter by station alone or by station and score level. Deletes work by key or on the whole
 * table.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.CommentBean;
import com.dranerex.station.dao.local.CommentBeanDao;
import com.dranerex.station.dao.local.DaoSession;

import java.util.List;

public class CommentDBHelper {
    private static CommentDBHelper sCommentDBHelperInstance;
    private static Context mContext;

    private CommentBeanDao mCommentBeanDao;

    private CommentDBHelper() {
    }

    /**
     * The first call creates the instance and its DAO. Later calls return it unchanged and ignore
     * their context.
     */
    public static CommentDBHelper getInstance(Context context) {
        if (sCommentDBHelperInstance == null) {
            sCommentDBHelperInstance = new CommentDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sCommentDBHelperInstance.mCommentBeanDao = daoSession.getCommentBeanDao();
        }
        return sCommentDBHelperInstance;
    }

    public void save(CommentBean commentBean) {
        mCommentBeanDao.insertOrReplace(commentBean);
    }

    public void saveAll(final List<CommentBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The table is not cleared here. Rows absent from the list stay, and a bean whose key
        // already exists overwrites that row, all within one transaction.
        mCommentBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (CommentBean bean : list) {
                    mCommentBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    public List<CommentBean> loadByStation(long stationid) {
        return mCommentBeanDao.queryBuilder().where(CommentBeanDao.Properties.Stationid.eq(stationid)).list();
    }

    /**
     * Both conditions must hold: only rows of that station whose score level equals level are
     * returned.
     */
    public List<CommentBean> loadByScore(long stationid,int level) {
        return mCommentBeanDao.queryBuilder().where(CommentBeanDao.Properties.Stationid.eq(stationid),CommentBeanDao.Properties.Scorelevel.eq(level)).list();
    }

    public void delete(String id) {
        // The id text must parse as a long key, or Long.parseLong throws NumberFormatException.
        mCommentBeanDao.deleteByKey(Long.parseLong(id));
    }

    public void deleteAll() {
        mCommentBeanDao.deleteAll();
    }

    public List<CommentBean> loadAll() {
        return mCommentBeanDao.loadAll();
    }
}
