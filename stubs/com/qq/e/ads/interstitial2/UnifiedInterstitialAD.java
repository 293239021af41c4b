// Stands in for the GDT ad SDK's UnifiedInterstitialAD, an ad service: loadFullScreenAD answers on
// the main looper. An empty slot id gets onNoAD; any other id gets onADReceive, then
// onVideoCached. showFullScreenAD opens a full-screen dialog with the word "Ad": onADOpened,
// onADExposure, the video's init/loading/ready/start, and after its 15 s onVideoComplete and
// onADClosed. A click on the ad calls onADClicked. No bidding: getECPM is -1, no level.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private static final int ERROR_NO_AD = 5004;
    private static final long VIDEO_MILLIS = 15000;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int videoPlayPolicy;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Only kept here, as is the play policy below; this stub plays no real video, so, unlike the
     * GDT SDK, mute and auto-play settings change nothing.
     */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadFullScreenAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(ERROR_NO_AD, "no ad for slot id \"" + posId + "\""));
                return;
            }
            listener.onADReceive();
            handler.post(listener::onVideoCached);
        });
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public void showFullScreenAD(Activity activity) {
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> listener.onADClicked());
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.show();
        handler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) {
                mediaListener.onVideoInit();
                mediaListener.onVideoLoading();
                mediaListener.onVideoReady(VIDEO_MILLIS);
                mediaListener.onVideoStart();
            }
        });
        handler.postDelayed(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            close();
        }, VIDEO_MILLIS);
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            listener.onADClosed();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        dialog = null;
    }
}
