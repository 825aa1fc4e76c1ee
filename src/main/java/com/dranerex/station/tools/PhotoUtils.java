/*
 * Turns an album pick into a file path, decodes that file scaled down by powers of two, and saves
 * a bitmap as a temporary JPEG under the app photo folder.
 */
package com.dranerex.station.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.dranerex.station.tags.Tags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * (1)作用：选取、解码和保存图片
 */
public class PhotoUtils {
    private static final int MAX_SIZE_AVATAR = 480;
    private static final int MAX_SIZE_OTHER = 1280;

    /**
     * 相册返回的 Uri 对应的文件路径，查不到时为 null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closing in finally frees the cursor on every path, including when moveToFirst finds
            // no row.
            cursor.close();
        }
    }

    /**
     * 解码图片，长边缩到该类型的上限以内（"avatar" 480，其他 1280）；文件不存在或无法解码时为 null
     */
    public static Bitmap getImageFromPath(Context context, String path, String type) {
        int max = "avatar".equals(type) ? MAX_SIZE_AVATAR : MAX_SIZE_OTHER;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels. A path that is missing or
        // not an image leaves the width or height not positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample until the long side fits. For 4000x3000 as "avatar" (480), 4000,
        // 2000, 1000 and 500 are too big, so the sample is 16 and the result is about 250x188.
        // With 1280 the sample is 4, which gives 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > max) {
            sample *= 2;
        }
        // Fresh options turn the bounds-only flag off, so the second pass decodes pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片存成 Tags.PHOTO_FOLDER 下的临时 jpg，返回其路径；失败时为 null
     */
    public static String saveTempFile(Bitmap bitmap) {
        File file = new File(Tags.PHOTO_FOLDER, "temp_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Writes JPEG at quality 90 into a file named from the current milliseconds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
