package com.pelralia.meiqimonitor.mvp.model;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests runtime permissions. Each request code is distinct, so the activity's
 * onRequestPermissionsResult can tell which request it is answering.
 */
public class PermissionUtils {

    /**
     * Request code for location permission request.
     */
    public static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 1;

    /**
     * Request code for storage permission request.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 2;

    /**
     * Request code for qr code and storage permissions request.
     */
    public static final int REQUEST_QR_CODE_PERMISSIONS = 3;

    /**
     * Permissions required for scanning qr codes.
     */
    private static String[] PERMISSIONS_QR_CODE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Read and write are requested together, but only write is checked before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Both coarse and fine are requested, but only coarse is checked. Granting coarse alone counts
     * as having location.
     */
    private static String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Checks if the app has permission to access the coarse location
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param context : Instance of activity.
     */
    public static void verifyLocationPermission(Activity context) {
        // Check if we have location permission
        int locationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

        // requestPermissions does not wait for the user's answer. The result arrives later in the
        // activity callback with WRITE_COARSE_LOCATION_REQUEST_CODE.
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    context,
                    PERMISSION_LOCATION,
                    WRITE_COARSE_LOCATION_REQUEST_CODE
            );
        }
    }

    /**
     * Checks if the app has permission to write to device storage
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param context : Instance of activity.
     */
    public static void verifyStoragePermissions(Activity context) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Prompts only when write is not granted. The result arrives with
        // REQUEST_EXTERNAL_STORAGE.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    context,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Only the camera is checked. If the camera is granted but storage is not, no prompt is shown.
     */
    public static void verifyQrCodePermissions(Activity context) {
        // Check if we have camera permission
        int cameraPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    context,
                    PERMISSIONS_QR_CODE,
                    REQUEST_QR_CODE_PERMISSIONS
            );
        }
    }

    /**
     * Only checks, never prompts, and looks at coarse location alone.
     */
    public static boolean hasLocationPermission(Activity context){
        // Check if we have location permission
        int locationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

        return locationPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only checks, never prompts, and looks at write access alone.
     */
    public static boolean hasStoragePermission(Activity context){
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return writePermission == PackageManager.PERMISSION_GRANTED;
    }

}
