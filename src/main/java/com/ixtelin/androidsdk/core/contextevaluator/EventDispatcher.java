/*
 * Routes published events to FilteredEventListener objects registered per key, holding events back
 * until the dispatcher is marked ready. Before setReady(true), each publish is appended to
 * pendingEvents. The first setReady(true) delivers them in order, and later publishes go straight
 * to dispatch. A listener key is either the bare event type or the type joined with "___" and the
 * event name; the bare type wins when both are registered.
 */
package com.ixtelin.androidsdk.core.contextevaluator;

import com.ixtelin.androidsdk.core.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

class EventDispatcher {

    private static final String TAG = "c";
    /**
     * One queue per key, in registration order. removeListener deletes a key once its last
     * listener is gone.
     */
    private final HashMap<String, LinkedBlockingQueue<FilteredEventListener>> listenersByEvent = new HashMap<>();
    private boolean ready = false;
    private boolean stopped = false;

    private ArrayList<PendingEvent> pendingEvents = new ArrayList<>();

    void clear() {
        pendingEvents.clear();
        listenersByEvent.clear();
    }

    /**
     * Returns without delivering while stopped. Before ready, the event is queued rather than
     * dropped.
     */
    void publish(String eventType, double time, String eventName, String screenName, JSONObject data) {
        if (stopped) {
            return;
        }
        if (!ready) {
            Logger.d(TAG, "Adding data to dataList: " + eventType + " " + eventName);
            pendingEvents.add(new PendingEvent(eventType, time, eventName, screenName, data));
            return;
        }
        dispatch(eventType, time, eventName, screenName, data);
    }

    void addListener(String eventType, FilteredEventListener listener) {
        // A new key gets a fresh queue; for an existing key, put stores the same queue again.
        // Adding the same listener twice makes it notified twice.
        LinkedBlockingQueue<FilteredEventListener> listeners = listenersByEvent.get(eventType);
        if (listeners == null) {
            listeners = new LinkedBlockingQueue<>();
        }
        listeners.add(listener);
        listenersByEvent.put(eventType, listeners);
    }

    void setReady(boolean isReady) {
        // Once ready, further calls are ignored, so the first true flushes the queue exactly once.
        if (ready) {
            return;
        }
        if (isReady) {
            ready = true;
            flushPending();
        } else {
            ready = false;
        }
    }

    void removeListener(String eventType, FilteredEventListener listener) {
        LinkedBlockingQueue<FilteredEventListener> listeners = listenersByEvent.get(eventType);
        if (listeners != null) {
            // Removes one occurrence of the listener.
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                listenersByEvent.remove(eventType);
            }
        }
    }

    private void flushPending() {
        // Size is read once up front. ready is already true, so any event a listener publishes
        // during the loop is dispatched directly instead of being appended.
        int size = pendingEvents.size();
        for (int i = 0; i < size; i++) {
            PendingEvent pe = pendingEvents.get(i);
            dispatch(pe.eventType, pe.time, pe.eventName, pe.activityName, pe.data);
        }
        pendingEvents.clear();
    }

    private void dispatch(String eventType, double time, String eventName, String activityName, JSONObject data) {
        // Lookup order is bare type first, e.g. "app_event". Only if no one listens to that is
        // "app_event___" plus the event name tried, e.g. "app_event___purchase". Otherwise just a
        // warning is logged.
        if (listenersByEvent.containsKey(eventType)) {
            notifyListeners(eventType, time, eventName, activityName, data);
        } else {
            final String name = eventType.concat("___").concat(eventName);
            if (listenersByEvent.containsKey(name)) {
                notifyListeners(name, time, eventName, activityName, data);
            } else {
                Logger.w(TAG, "listeners are null for -> " + eventType);
            }
        }
    }

    private void notifyListeners(String eventType, double time, String eventName, String activityName, JSONObject data) {
        // The LinkedBlockingQueue iterator is weakly consistent, so adding or removing listeners
        // during notification does not throw ConcurrentModificationException.
        Iterator<FilteredEventListener> li = listenersByEvent.get(eventType).iterator();
        while (li.hasNext()) {
            li.next().onEvent(time, eventName, activityName, data);
        }
    }

    /**
     * Snapshot of one publish call's arguments, kept until flushPending replays it.
     */
    private class PendingEvent {

        String eventType;
        String eventName;
        double time;
        String activityName;
        JSONObject data;

        PendingEvent(String type, double ts, String eventName, String activityName, JSONObject data) {
            this.eventType = type;
            this.time = ts;
            this.eventName = eventName;
            this.activityName = activityName;
            this.data = data;
        }
    }
}
