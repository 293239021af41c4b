package com.fenvilin.edifier.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records every reported ad event, in order, for the life of the process.
 */
public class AdEventReporter {

    private static AdEventReporter instance;

    private final List<Event> events = new ArrayList<>();

    public static synchronized AdEventReporter getInstance() {
        if (instance == null) {
            instance = new AdEventReporter();
        }
        return instance;
    }

    /** code and message are null unless the event is a failure. */
    public synchronized void report(String event, String channel, String type, String code, String message) {
        events.add(new Event(event, channel, type, code, message));
        Log.d("app_AdEvent", event + " channel:" + channel + " type:" + type + " code:" + code + " msg:" + message);
    }

    /** The recorded events, oldest first. */
    public synchronized List<Event> getEvents() {
        return events;
    }

    public static class Event {
        public final String event;
        public final String channel;
        public final String type;
        public final String code;
        public final String message;

        Event(String event, String channel, String type, String code, String message) {
            this.event = event;
            this.channel = channel;
            this.type = type;
            this.code = code;
            this.message = message;
        }
    }
}
