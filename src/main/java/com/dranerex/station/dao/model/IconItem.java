/*
 * Plain holder pairing a resource id with a title string.
 */
package com.dranerex.station.dao.model;

/**
 * (1)作用：数据类型<br>
 */
public class IconItem {

    public int mResourcesId;
    public String mTitle;
}
