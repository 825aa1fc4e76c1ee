/*
 * Stores AttachBean rows keyed by activity and attach ids, and joins their photo URLs into one
 * string. The DAO comes from the application's DaoSession through one lazily created instance.
 * saveAll does not clear the table: inside one transaction, for each incoming bean it deletes rows
 * with the same activity and attach ids and then inserts the bean. loadAttachImgUrl reads rows
 * through loadById.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.AttachBean;
import com.dranerex.station.dao.local.AttachBeanDao;
import com.dranerex.station.dao.local.DaoSession;

import java.util.List;

public class AttachDBHelper {
    private static AttachDBHelper sAttachDBHelperInstance;
    private static Context mContext;

    private AttachBeanDao mAttachBeanDao;

    private AttachDBHelper() {
    }

    /**
     * The first call creates the instance and fetches the DAO. Later calls reuse it and ignore the
     * context they pass.
     */
    public static AttachDBHelper getInstance(Context context) {
        if (sAttachDBHelperInstance == null) {
            sAttachDBHelperInstance = new AttachDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sAttachDBHelperInstance.mAttachBeanDao = daoSession.getAttachBeanDao();
        }
        return sAttachDBHelperInstance;
    }

    public void saveAll(final List<AttachBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        mAttachBeanDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (AttachBean bean : list) {
                    // Both ids become strings through ""+ before the query. Delete and insert run
                    // bean by bean, so if the list repeats an activity/attach pair, the later bean
                    // is the one kept.
                    deleteOldAttach(""+bean.getActivityid(),""+bean.getAttachid());
                    mAttachBeanDao.insertOrReplace(bean);
                }
            }
        });
    }

    public List<AttachBean> loadById(String id) {
        return mAttachBeanDao.queryBuilder().where(AttachBeanDao.Properties.Activityid.eq(id)).list();
    }

    public void deleteAll() {
        mAttachBeanDao.deleteAll();
    }

    public List<AttachBean> loadAll() {
        return mAttachBeanDao.loadAll();
    }

    private void deleteOldAttach(String activityid,String attachid){
        // Both conditions must match, so rows of the same activity with other attach ids stay.
        List<AttachBean> attachBeanList = mAttachBeanDao.queryBuilder().where(AttachBeanDao.Properties.Activityid.eq(activityid),AttachBeanDao.Properties.Attachid.eq(attachid)).list();
        for (AttachBean oldBean:
             attachBeanList) {
            mAttachBeanDao.delete(oldBean);
        }
    }

    public String loadAttachImgUrl(String activityid)
    {
        List<AttachBean> attachBeanList = loadById(activityid);
        String imgurl = null;
        // An activity with no rows yields null, not an empty string.
        if(attachBeanList == null || attachBeanList.size()==0)
        {
            return imgurl;
        }
        else
        {
            StringBuffer urls = new StringBuffer();
            for (AttachBean bean : attachBeanList) {
                urls.append(bean.getPhotourl());
                urls.append(";");
            }
            // Each URL is followed by ";", so the last character is cut off. For example, "a.jpg"
            // and "b.jpg" give "a.jpg;b.jpg".
            imgurl = urls.toString().substring(0, urls.length() - 1);
        }
        return imgurl;
    }
}
