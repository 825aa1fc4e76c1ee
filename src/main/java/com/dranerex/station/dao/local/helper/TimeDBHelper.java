/*
 * Records, per string id, the millisecond time of the latest event and decides whether enough time
 * has passed since then. saveDiffTime writes the current time, getDiffTime reads it back, and
 * isLongTime checks for a 15-minute gap and refreshes the time when the gap is reached. All three
 * work on the same TimeBean row keyed by the id, through a greenDAO DAO from the application's
 * DaoSession.
 */
package com.dranerex.station.dao.local.helper;

import android.content.Context;
import android.util.Log;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.DaoSession;
import com.dranerex.station.dao.local.TimeBean;
import com.dranerex.station.dao.local.TimeBeanDao;

import java.util.Date;

public class TimeDBHelper {
    private static TimeDBHelper sTimeDBHelperInstance;
    private static Context mContext;

    private TimeBeanDao mTimeBeanDao;

    private TimeDBHelper() {
    }

    /**
     * The first call builds the instance and its DAO. Later calls return it and do not use their
     * context.
     */
    public static TimeDBHelper getInstance(Context context) {
        if (sTimeDBHelperInstance == null) {
            sTimeDBHelperInstance = new TimeDBHelper();

            if (mContext == null) {
                mContext = context;
            }

            DaoSession daoSession = BaseApplication.getDaoSession(mContext);
            sTimeDBHelperInstance.mTimeBeanDao = daoSession.getTimeBeanDao();
        }
        return sTimeDBHelperInstance;
    }

    public long getDiffTime(String id) {
        Log.i("MOTO", "getDiffTime id=" + id);
        TimeBean timeBean = mTimeBeanDao.load(id);
        // The result is the stored millisecond timestamp itself, not a difference. It is 0 when no
        // row exists for the id.
        if (timeBean == null)
            return 0;
        return timeBean.getTime();
    }

    public void saveDiffTime(String id) {
        Log.i("MOTO", "saveDiffTime id=" + id);
        // A null id writes nothing. Otherwise the row for the id is overwritten with the current
        // time.
        if (null != id) {
            TimeBean timeBean = new TimeBean(id, new Date().getTime());
            mTimeBeanDao.insertOrReplace(timeBean);
        }
    }

    // True when no time is stored for the id or at least 15 minutes have passed; then stores the current time
    public boolean isLongTime(String id) {
        boolean isLongTime = false;
        long nowTime = new Date().getTime();
        long oldTime = 0;
        TimeBean timeBean = mTimeBeanDao.load(id);
        if (timeBean != null) {
            oldTime = timeBean.getTime();
            // Integer division floors the gap to whole minutes. For example, 899,999 ms gives 14,
            // which returns false, while 900,000 ms gives 15, which returns true.
            int diffTime = (int) ((nowTime - oldTime) / 60000);
            if (diffTime >= 15) {
                isLongTime = true;
                timeBean.setTime(nowTime);
                mTimeBeanDao.insertOrReplace(timeBean);
            } else {
                // The stored time is left alone, so the 15 minutes are counted from the last true
                // result or save, not from this call.
                isLongTime = false;
            }
        } else {
            isLongTime = true;
            TimeBean time = new TimeBean(id, nowTime);
            mTimeBeanDao.insertOrReplace(time);
        }

        return isLongTime;
    }

}
