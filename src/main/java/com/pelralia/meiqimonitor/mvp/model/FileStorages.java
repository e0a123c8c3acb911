/*
 * Holds three folders under the cache directory's cgm folder, a different root from FileStorage's
 * _cgm_, and builds spreadsheet file paths inside the temp folder.
 */
package com.pelralia.meiqimonitor.mvp.model;

import com.pelralia.meiqimonitor.app.MApplication;

import java.io.File;

/**
 * Creates the cgm/temp, cgm/icon and cgm/image folders under the app's cache directory when
 * constructed.
 */
public class FileStorages {

    private File tempDir;
    private File iconDir;
    private File imageDir;

    public FileStorages(){


        File cacheDir = MApplication.getInstance().getCacheDir();
        tempDir = new File(cacheDir, "/cgm" + "/temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        iconDir = new File(cacheDir, "/cgm" + "/icon");
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }

        imageDir = new File(cacheDir, "/cgm" + "/image");
        if(!imageDir.exists()){
            imageDir.mkdirs();
        }
    }

    /**
     * The constructor always sets tempDir, so a path is built: name "A" gives
     * <cache>/cgm/temp/血糖数据A.xls. The file itself is not created.
     */
    public String getXlsFilePath(String name){
        if(tempDir == null){
            return "";
        }
        return tempDir.getAbsolutePath() + File.separator + "血糖数据" + name +".xls";
    }

    public File getTempDir() {
        return tempDir;
    }

    public File getIconDir() {
        return iconDir;
    }


    public File getImageDir(){
        return imageDir;
    }
}
