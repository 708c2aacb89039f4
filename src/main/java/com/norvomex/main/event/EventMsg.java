/*
 * Carries an event as a name plus an optional payload object. The constants are the event names in
 * use. The name is fixed once the object is built, since only the payload has a setter.
 */
package com.norvomex.main.event;

public class EventMsg {

    public static final String EVENT_GROUPID_RECEIVED = "group_id_received";

    public static final String EVENT_NETWORK_UNAVAILABLE = "network_unavailable";
    public static final String EVENT_NETWORK_AVAILABLE = "network_available";
    public static final String EVENT_MOBILE_NET_AVAILABLE = "mobile_net_available";
    public static final String EVENT_SET_HENGPING_RECEIVED = "set_heng_ping_received";

    private String eventName;

    /**
     * Payload of any type. It stays null after the name-only or empty constructor, so readers must
     * check it and cast it.
     */
    private Object eventMessage;

    public EventMsg() {
    }

    public EventMsg(String eventName) {
        this.eventName = eventName;
    }

    public EventMsg(String eventName, Object eventMessage) {
        this.eventName = eventName;
        this.eventMessage = eventMessage;
    }

    public String getEventName() {
        return eventName;
    }

    public Object getEventMessage() {
        return eventMessage;
    }

    public void setEventMessage(Object eventMessage) {
        this.eventMessage = eventMessage;
    }
}
