package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.AttachBean;
import com.dranerex.station.dao.local.AttachBeanDao;
import com.dranerex.station.dao.local.DaoSession;

import java.util.List;

/**
 * Singleton over the AttachBean table. Only the context from the first getInstance call is used.
 */
public class AttachDBHelper {
    private static AttachDBHelper sAdverDBHelperInstance;
    private static Context mContext;

    private AttachBeanDao mAdverBeanDao;

    private AttachDBHelper() {
    }

    public static AttachDBHelper getInstance(Context context) {
        if (sAdverDBHelperInstance == null) {
            sAdverDBHelperInstance = new AttachDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sAdverDBHelperInstance.mAdverBeanDao = daoSession.getAttachBeanDao();
        }
        return sAdverDBHelperInstance;
    }

    public void saveAll(final List<AttachBean> list) {
        // A null or empty list changes nothing.
        if (list == null || list.isEmpty()) {
            return;
        }

        mAdverBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (AttachBean bean : list) {
                    // Removes rows with the same activity id and attach id before the insert, so
                    // each pair keeps a single row even when the primary key differs.
                    deleteOldAttach(""+bean.getActivityid(),""+bean.getAttachid());
                    mAdverBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    public List<AttachBean> loadById(String id) {
        return mAdverBeanDao.queryBuilder().where(AttachBeanDao.Properties.Activityid.eq(id)).list();
    }

    public void deleteAll() {
        mAdverBeanDao.deleteAll();
    }

    public List<AttachBean> loadAll() {
        return mAdverBeanDao.loadAll();
    }

    /**
     * Both ids are matched as the strings built by the caller.
     */
    private void deleteOldAttach(String activityid,String attachid){
        List<AttachBean> attachBeanList = mAdverBeanDao.queryBuilder().where(AttachBeanDao.Properties.Activityid.eq(activityid),AttachBeanDao.Properties.Attachid.eq(attachid)).list();
        for (AttachBean oldBean:
             attachBeanList) {
            mAdverBeanDao.delete(oldBean);
        }
    }

    /**
     * Joins the photo urls of one activity's attachments with ";". For example, "a.jpg" and
     * "b.jpg" give "a.jpg;b.jpg". Returns null when the activity has no attachments.
     */
    public String loadAttachImgUrl(String activityid)
    {
        List<AttachBean> attachBeanList = loadById(activityid);
        String imgurl = null;
        if(attachBeanList == null || attachBeanList.size()==0)
        {
            return imgurl;
        }
        else
        {
            StringBuffer ids = new StringBuffer();
            for (AttachBean bean : attachBeanList) {
                ids.append(bean.getPhotourl());
                ids.append(";");
            }
            // Drops the ";" appended after the last url. The list is non-empty here, so the length
            // is at least 1.
            imgurl = ids.toString().substring(0, ids.length() - 1);
        }
        return imgurl;
    }
}
