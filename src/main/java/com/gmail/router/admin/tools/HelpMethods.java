package com.gmail.router.admin.tools;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.gmail.router.admin.R;

public class HelpMethods {

    /**
     * The colour the current theme gives the attribute, or 0 when the theme lacks it.
     */
    public static int getColorFromAttrs(Context context, int attrId) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attrId});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    /**
     * The drawable the current theme gives the attribute, or null when the theme lacks it.
     */
    public static Drawable getDrawableFromAttrs(Context context, int attrId) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attrId});
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }

    /**
     * The icons are drawn for the dark theme. tintWithPrimaryText tints a copy with the theme's
     * primary_text_color, else tintWithSecondText with its second_text_color, so the icon reads
     * on either theme's background; with both false the icon is returned as drawn.
     */
    public static Drawable getDrawableAccordingToTheme(Context context, int drawableId,
                                                       boolean tintWithPrimaryText,
                                                       boolean tintWithSecondText) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        if (tintWithPrimaryText) {
            drawable.setColorFilter(getColorFromAttrs(context, R.attr.primary_text_color), PorterDuff.Mode.SRC_IN);
        } else if (tintWithSecondText) {
            drawable.setColorFilter(getColorFromAttrs(context, R.attr.second_text_color), PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    public static boolean isThereInternetConnection(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isThereWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Opens the system page of this app's settings.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
