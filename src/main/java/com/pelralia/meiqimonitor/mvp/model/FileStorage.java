/*
 * Manages two folders, temp and icon, under a _cgm_ directory and writes bitmaps into them as PNG
 * files. The no-argument constructor places the folders in external storage, and only when it is
 * mounted. The Application constructor, which getInstance uses, places them in the app cache
 * directory. Writers name files with a random UUID or a caller-given name and keep the latest path
 * in shared preferences under TEMP_FILE_URL or ICON_FILE_URL. getTempIconFile reads the
 * TEMP_FILE_URL path back, so it depends on createTempFile() having run first.
 */
package com.pelralia.meiqimonitor.mvp.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.app.SharedPreference;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class FileStorage {

    public static final String TAG = "FileStorage";
    public static final String NAME = "_cgm_";
    /**
     * tempDir and iconDir stay null only when the no-argument constructor ran without mounted
     * external storage; the create methods check them and return null in that case.
     */
    private File tempDir;
    private File iconDir;
    private Context mContext = MApplication.getInstance();
    private File tempIcon;
    public String tempIconUrl = "";
    public String tempFileName;
    public static final String TEMP_FILE_URL = "temp_file_url";
    private static final String ICON_FILE_URL = "icon_file_url";

    public FileStorage() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            // The leading slash does not make the child path absolute: File(parent, child) still
            // resolves it under parent, giving <external>/_cgm_/temp, and mkdirs also creates the
            // _cgm_ folder.
            tempDir = new File(externalStorageDir, "/" + NAME + "/" + "temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            iconDir = new File(externalStorageDir, "/" + NAME + "/" + "icon");
            if (!iconDir.exists()) {
                iconDir.mkdirs();
            }
        }
    }

    public FileStorage(Application app) {
        File cacheDir = app.getCacheDir();

        tempDir = new File(cacheDir, "/" + NAME + "/" + "temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        iconDir = new File(cacheDir, "/" + NAME + "/" + "icon");
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
    }

    private static FileStorage INSTANCE;

    /**
     * Built on the first call with the cache-dir constructor, so the shared instance always has
     * non-null folders.
     */
    public static FileStorage getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FileStorage(MApplication.getInstance());
        }
        return INSTANCE;
    }

    /**
     * Only picks a path; nothing is written to disk here. The absolute path is stored under
     * TEMP_FILE_URL, replacing any earlier one, so getTempIconFile can rebuild this File later.
     */
    public File createTempFile() {
        if (tempDir == null) {
            return null;
        }
        String uuidName = UUID.randomUUID() + ".png";

        tempIcon = new File(tempDir, uuidName);
        SharedPreference.getInstance().getmSharedPreferenceUtil().putString(TEMP_FILE_URL,tempIcon.getAbsolutePath());

        return tempIcon;
    }


    /**
     * Writes the bitmap as PNG under a random name. PNG is lossless, so the quality value 80 has
     * no effect. On IOException the error is printed and null is returned. The path is not saved
     * to preferences.
     */
    public File createTempFile(Bitmap bitmap) {
        if (tempDir == null) {
            return null;
        }
        String uuidName = UUID.randomUUID() + ".png";

        File file = new File(tempDir, uuidName);

        // Declared outside try so the finally block can close it; it stays null if the
        // FileOutputStream constructor throws, which safeClose accepts.
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            outputStream.flush();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs both on success and after the catch returns null, so the stream is closed
            // either way.
            safeClose(outputStream);
        }

        return file;
    }

    /**
     * Closes a possibly null stream and discards any IOException from close, so a failing close
     * does not replace the caller's result.
     */
    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Same as createTempFile(Bitmap) but in the icon folder. The path is saved under ICON_FILE_URL
     * only when the write succeeded.
     */
    public File createIconFile(Bitmap bitmap) {
        if (iconDir == null) {
            return null;
        }
        String uuidName = UUID.randomUUID() + ".png";

        File file = new File(iconDir, uuidName);


        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            outputStream.flush();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            safeClose(outputStream);
        }

        SharedPreference.getInstance().getmSharedPreferenceUtil().putString(ICON_FILE_URL,file.getAbsolutePath());

        return file;
    }

    /**
     * Uses the caller's name instead of a random one, so a file of that name is truncated and
     * overwritten. On IOException null is returned and the path is not saved.
     */
    public File createIconFile(Bitmap bitmap,String fileName) {
        if (iconDir == null) {
            return null;
        }

        File file = new File(iconDir, fileName);


        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            outputStream.flush();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            safeClose(outputStream);
        }

        SharedPreference.getInstance().getmSharedPreferenceUtil().putString(ICON_FILE_URL,file.getAbsolutePath());

        return file;
    }


    public File getTempDir() {
        return tempDir;
    }

    /**
     * Rebuilds the File from the path saved by createTempFile(); the file need not exist on disk
     * yet.
     */
    public File getTempIconFile(){
        String url = SharedPreference.getInstance().getmSharedPreferenceUtil().getString(TEMP_FILE_URL);
        return new File(url);
    }

    public Drawable getIconFile(String fileName) {
        File imageFile = new File(iconDir, fileName);
        // File.length() returns 0 for a missing file as well as an empty one, so both cases return
        // null before any decoding.
        if(imageFile == null || imageFile.length() ==0){
            return null;
        }
        return Drawable.createFromPath(imageFile.getAbsolutePath());
    }

}
