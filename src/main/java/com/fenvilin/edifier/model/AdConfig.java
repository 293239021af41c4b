package com.fenvilin.edifier.model;

/**
 * Which ad network (an AdConstants CHANNEL_ value) and which kind of ad (TYPE_SPLASH or
 * TYPE_VIDEO) a splash shows.
 */
public class AdConfig {

    public final String channel;
    public final String adType;

    public AdConfig(String channel, String adType) {
        this.channel = channel;
        this.adType = adType;
    }

    @Override
    public String toString() {
        return "AdConfig{channel=" + channel + ", adType=" + adType + "}";
    }
}
