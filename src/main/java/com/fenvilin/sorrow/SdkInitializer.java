package com.fenvilin.sorrow;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvilin.edifier.utils.AdUtil;
import com.fenvilin.edifier.utils.AppUtil;
import com.fenvilin.sorrow.activity.Splash;

/**
 * The permissions the ad SDKs use, and their start once those are settled. Requests use code 100
 * for the phone state and 200 for storage; the results come to the activity's
 * onRequestPermissionsResult.
 */
public class SdkInitializer {

    public static final int REQUEST_READ_PHONE_STATE = 100;
    public static final int REQUEST_STORAGE = 200;

    private static SdkInitializer instance;

    private final Context context;

    private SdkInitializer(Context context) {
        this.context = context;
    }

    /** The first caller's context is kept until resetInstance. */
    public static SdkInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new SdkInitializer(context);
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    public boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAllPermissions(Context context) {
        return hasPhoneStatePermission(context) && hasStoragePermission(context);
    }

    public void requestPhoneStatePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
    }

    public void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    /**
     * The permission questions are over (granted or not): starts the ad SDK and, on a splash,
     * shows its ad.
     */
    public void onPermissionsSettled() {
        AppUtil.adSdkInit(context.getApplicationContext());
        if (context instanceof Splash) {
            AdUtil.showSplashAdWithCfg(context.getApplicationContext(), ((Splash) context).getHandler());
        }
    }
}
