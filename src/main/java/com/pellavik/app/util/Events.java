package com.pellavik.app.util;

/**
 * Events posted with EventBus.
 */
public class Events {

    /**
     * Posted when the start-up loads have finished.
     */
    public static class DataEvent {
    }
}
