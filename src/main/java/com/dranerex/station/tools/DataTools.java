package com.dranerex.station.tools;

/**
 * (1)作用：数据转换
 */
public class DataTools {

    /**
     * 上传图片的 id 转成服务器上的地址（与 /api/attach/upload 返回的 url 相同）
     */
    public static String convertIdToAvatarUrl(String id) {
        return "http://media-host.example:8888/api/attach/file/" + id;
    }
}
