package com.fenvilin.edifier.utils;

/**
 * Names used in ad settings and in the events given to AdEventReporter.
 */
public final class AdConstants {

    public static final String CHANNEL_GDT = "gdt";
    public static final String CHANNEL_BYTE = "bytedance";
    public static final String CHANNEL_ADINALL = "adinall";

    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_VIDEO = "video";

    public static final String EVENT_LOADED = "loaded";
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_SKIP = "skip";
    public static final String EVENT_NO_AD = "no_ad";
    public static final String EVENT_ERROR = "error";

    /** The slot id setting is empty. */
    public static final String ERROR_CODE_NO_ID = "-1";

    private AdConstants() {
    }
}
