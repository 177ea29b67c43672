/*
 * Loads bitmaps from assets or resources, and recycles single bitmaps, arrays and two-level arrays
 * while skipping null entries. The recycle helpers nest: a grid calls the row helper, and each row
 * calls the single-bitmap helper.
 */
package com.velrovo.control.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** 从 assets 与资源加载图片, 并回收图片 */
public class BitmapLoader {

    /** 读取 assets 中的 folder/name.ext, 失败时返回 null */
    public static Bitmap loadBitmap(Resources res, String folder, String name, String ext) {
        try {
            // The asset path is built as folder/name.ext, so "ui", "bg" and "png" open ui/bg.png.
            InputStream in = res.getAssets().open(folder + "/" + name + "." + ext);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmaps(Bitmap[] bitmaps) {
        // Null elements are passed on and skipped by recycleBitmap.
        for (Bitmap bitmap : bitmaps) {
            recycleBitmap(bitmap);
        }
    }

    public static void recycleBitmapGrid(Bitmap[][] bitmaps) {
        for (Bitmap[] row : bitmaps) {
            recycleBitmaps(row);
        }
    }
}
