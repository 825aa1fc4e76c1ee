/*
 * Posted when an item's picture is tapped, and it carries only that item's position to
 * subscribers.
 */
package com.dranerex.station.event;

/**
 * (1)作用：点击列表中某一项的图片，mPosition 为该项的位置（订阅者按位置取出该项，不用图片地址）
 */
public class ImageClickEvent {
    public int mPosition;

    public ImageClickEvent(int position, String url) {
        mPosition = position;
    }
}
