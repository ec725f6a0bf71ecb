/*
 * The three track events that DataReportManager sends; each pairs the event_id number with the
 * event_name string sent alongside it.
 */
package com.game.usdk.model;

public enum TrackEventEnum {
    INIT(1, "init"),
    LOGIN(2, "login"),
    PAY(3, "pay");

    private final int eventId;
    private final String eventName;

    TrackEventEnum(int eventId, String eventName) {
        this.eventId = eventId;
        this.eventName = eventName;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }
}
