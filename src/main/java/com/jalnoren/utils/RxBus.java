/*
 * Holds one shared map from tag to listeners, kept in the order they registered and guarded by the
 * instance lock. A listener registered twice is called twice for each post.
 */
package com.jalnoren.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-app event bus: post(tag, event) hands the event to each listener registered for the tag.
 */
public class RxBus {
    public interface Listener {
        void onEvent(Object event);
    }

    private static final RxBus INSTANCE = new RxBus();
    private final Map<String, List<Listener>> listeners = new HashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public synchronized void register(String tag, Listener listener) {
        List<Listener> list = listeners.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(tag, list);
        }
        list.add(listener);
    }

    public void post(String tag, Object event) {
        List<Listener> list;
        synchronized (this) {
            // Copies the list under the lock and calls the listeners outside it, on the posting
            // thread. A listener may therefore register others without a
            // ConcurrentModificationException. An unknown tag reaches no one.
            list = listeners.containsKey(tag) ? new ArrayList<>(listeners.get(tag)) : new ArrayList<Listener>();
        }
        for (Listener listener : list) {
            listener.onEvent(event);
        }
    }
}
