// Stands in for Google Mobile Ads' AdLoader (native ads): a load is answered on the main looper
// with a plain native ad (headline "Ad", no body, call to action, icon or rating), or with a
// LoadAdError while MobileAds.failLoadsForTest is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /**
     * The request is ignored, so every load gets the same answer.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoadsForTest) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                            "No fill.", MobileAds.ERROR_DOMAIN, null));
                }
                return;
            }
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(new NativeAd() {
                    @Override
                    public String getHeadline() {
                        return "Ad";
                    }

                    @Override
                    public String getBody() {
                        return null;
                    }

                    @Override
                    public String getCallToAction() {
                        return null;
                    }

                    @Override
                    public Image getIcon() {
                        return null;
                    }

                    @Override
                    public Double getStarRating() {
                        return null;
                    }

                    // Does nothing here, as this ad holds no resources to release.
                    @Override
                    public void destroy() {
                    }
                });
            }
        });
    }

    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored, so every unit gets the same ad, whereas the SDK
         * loads from the given unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }
}
