/*
 * Stores one CommentNumBean per primary key through a greenDAO DAO from the application's
 * DaoSession. save inserts or overwrites a row, and load reads it back using the station id as the
 * key.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.CommentNumBean;
import com.dranerex.station.dao.local.CommentNumBeanDao;
import com.dranerex.station.dao.local.DaoSession;

public class CommentNumDBHelper {
    private static CommentNumDBHelper sCommentNumDBHelperInstance;
    private static Context mContext;

    private CommentNumBeanDao mCommentNumBeanDao;

    private CommentNumDBHelper() {
    }

    /**
     * Creates the instance on first use. Later calls ignore their context and return the same
     * instance.
     */
    public static CommentNumDBHelper getInstance(Context context) {
        if (sCommentNumDBHelperInstance == null) {
            sCommentNumDBHelperInstance = new CommentNumDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sCommentNumDBHelperInstance.mCommentNumBeanDao = daoSession.getCommentNumBeanDao();
        }
        return sCommentNumDBHelperInstance;
    }

    public void save(CommentNumBean commentNumBean) {
        mCommentNumBeanDao.insertOrReplace(commentNumBean);
    }

    public CommentNumBean load(long stationid) {
        // This is a primary-key lookup, and greenDAO returns null when no row has that key.
        return mCommentNumBeanDao.load(stationid);
    }

}
