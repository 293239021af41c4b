// Stands in for the GDT ad SDK's RewardVideoAD, an ad service: loadAD answers on the main looper.
// An empty slot id gets onError; any other id gets onADLoad, then onVideoCached, and the ad
// expires 30 minutes (elapsedRealtime) after it loads. showAD opens a full-screen dialog with the
// word "Ad": onADShow, onADExpose, and after its 15 s onVideoComplete, onReward and onADClose.
// A click on the ad calls onADClick. No bidding: getECPM is -1, no level, no extras.
package com.qq.e.ads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {

    private static final int ERROR_NO_AD = 5004;
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;
    private static final long VIDEO_MILLIS = 15000;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> exts = new HashMap<>();
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener,
                         boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(ERROR_NO_AD, "no ad for slot id \"" + posId + "\""));
                return;
            }
            expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
            shown = false;
            listener.onADLoad();
            handler.post(listener::onVideoCached);
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExts() {
        return exts;
    }

    public void showAD() {
        shown = true;
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> listener.onADClick());
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.show();
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            dialog.dismiss();
            listener.onADClose();
        }, VIDEO_MILLIS);
    }
}
