// Stands in for the GDT ad SDK's SplashAD, an ad service: fetchAndShowIn answers on the main
// looper. An empty slot id gets onNoAD; any other id gets a plain ad (a view with the word "Ad")
// in the container: onADLoaded, onADPresent, onADExposure, a tick each second of its 5 s, then
// onADDismissed (at once when the skip view is clicked). A click on the ad calls onADClicked.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private static final int ERROR_NO_AD = 5004;
    private static final long SHOW_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Activity activity;
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dismissed;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(ERROR_NO_AD, "no ad for slot id \"" + posId + "\""));
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
            TextView ad = new TextView(activity);
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.BLACK);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setOnClickListener(v -> listener.onADClicked());
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            skipContainer.setOnClickListener(v -> dismiss());
            listener.onADPresent();
            listener.onADExposure();
            for (long left = SHOW_MILLIS; left > 0; left -= TICK_MILLIS) {
                final long millisLeft = left;
                handler.postDelayed(() -> listener.onADTick(millisLeft), SHOW_MILLIS - left);
            }
            handler.postDelayed(this::dismiss, SHOW_MILLIS);
        });
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        listener.onADDismissed();
    }
}
