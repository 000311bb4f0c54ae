package com.telvalix.xiazmtimeutil.Util;

import android.graphics.Bitmap;

import com.telvalix.xiazmtimeutil.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存。
 */
public class ImgUtil {

    /**
     * Writes the bitmap as name + ".png" into the app's files/pictures folder and returns its
     * absolute path, "" on failure.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String name) {
        File dir = new File(MyApp.getContext().getFilesDir(), "pictures");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return "";
            }
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }
}
