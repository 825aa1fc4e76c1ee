package com.dranerex.station.tags;

import android.os.Environment;

/**
 * (1)作用：常量
 */
public class Tags {
    /**
     * 应用的图片目录（上传前的临时图片），BaseApplication 启动时创建
     */
    public static final String PHOTO_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/station/photo";
    /**
     * 相机拍照保存的目录
     */
    public static final String PHOTO_DCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .getAbsolutePath();
}
