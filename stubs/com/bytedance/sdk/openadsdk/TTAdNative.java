// Stands in for the ByteDance ad SDK's TTAdNative, an ad service: each load answers on the main
// looper. An empty slot id gets onError; any other id gets a plain ad (TTSplashAd, or a
// TTFullScreenVideoAd followed by onFullScreenVideoCached).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {

    private static final int ERROR_NO_AD = 20001;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The answer comes at once, well inside the timeout, so onTimeout is never called. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(ERROR_NO_AD, "no ad for slot id \"" + adSlot.getCodeId() + "\"");
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(ERROR_NO_AD, "no ad for slot id \"" + adSlot.getCodeId() + "\"");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            handler.post(listener::onFullScreenVideoCached);
        });
    }

    public interface SplashAdListener {

        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
