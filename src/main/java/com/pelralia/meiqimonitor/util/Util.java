package com.pelralia.meiqimonitor.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;

/**
 * File and bitmap helpers for sharing to WeChat.
 */
public class Util {

    private static final String TAG = "Util";

    /**
     * Reads len bytes of the file from offset, or the rest of the file when len is -1, as text.
     *
     * @return null when the file is missing or the range lies outside it
     */
    public static String readFromFile(String fileName, int offset, int len) {
        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }
        if (len == -1) {
            len = (int) file.length() - offset;
        }
        if (offset < 0 || len < 0 || offset + len > file.length()) {
            return null;
        }
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(file, "r");
            byte[] bytes = new byte[len];
            in.seek(offset);
            in.readFully(bytes);
            return new String(bytes);
        } catch (Exception e) {
            Log.i(TAG, "readFromFile: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * PNG bytes of the bitmap; needRecycle frees the bitmap afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
