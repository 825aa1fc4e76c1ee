/*
 * Plain holder for an oil type code and its name, with a selection flag that starts false.
 */
package com.dranerex.station.dao.model;

/**
 * (1)作用：数据类型<br>
 */
public class OilTypeItem {

    public int mType;
    public String mName;
    public boolean mIsSelected = false;

    public OilTypeItem(int type, String name) {
        mType = type;
        mName = name;
    }
}
