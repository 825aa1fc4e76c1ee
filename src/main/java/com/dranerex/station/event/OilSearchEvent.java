/*
 * Records an oil type pick. The type and name go into static fields shared by all instances, so
 * they hold the latest pick, and the position stays per instance. It does not extend BaseEvent, so
 * BaseEvent's statics are left untouched.
 */
package com.dranerex.station.event;

/**
 * (1)作用：选择油的类型，mCode 为油的类型，mMessage 为它的名字，mPosition 为它在列表中的位置
 */
public class OilSearchEvent {
    public static int mCode;
    public static String mMessage;

    public int mPosition;

    public OilSearchEvent(int position, int type, String name) {
        mPosition = position;
        mCode = type;
        mMessage = name;
    }
}
