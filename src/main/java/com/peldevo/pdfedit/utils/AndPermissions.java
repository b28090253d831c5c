/*
 * Checks and requests the external-storage permissions through the AndroidX compat helpers.
 * REQUEST_CODE is the code the activity's permission-result callback receives for this request.
 */
package com.peldevo.pdfedit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Storage permission check and request for the file pickers. */
public class AndPermissions {
    public static final int REQUEST_CODE = 4;
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean canWrite(Activity activity) {
        // Only the write permission is tested, so an app with write granted counts as allowed
        // whatever the read state.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the storage permissions; request says whether to ask now. */
    public static void checkPermissions(Activity activity, boolean request) {
        // Nothing happens when request is false or write is already granted; otherwise both
        // permissions are asked for together.
        if (request && !canWrite(activity)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }
    }
}
