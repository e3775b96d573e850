/*
 * Runs one shared dispatcher that fans network monitor reports out to listeners, each stored under
 * a caller-chosen long key. The static addListener, removeListener and clearAll methods change the
 * key-to-listener map. startMonitoring creates a NetworkMonitor whose connection-state, event and
 * delay callbacks go to every registered listener together with its key. stopMonitoring releases
 * that monitor. Every access to the map synchronizes on the map itself, and listener callbacks run
 * while that lock is held.
 */
package com.alivc.rtc.network;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConnectionDispatcher {

    /**
     * The parameter passed back is the key the listener was registered under, so one object added
     * under several keys can tell the calls apart.
     */
    public interface Listener{
        public void onConnectionState(NetworkMonitor.ConnectionState connectionState, long parameter);
        public void onNetworkEvent(NetworkMonitor.NetworkEvent event, long parameter);
        public void onDelay(long delay, long parameter);
    }

    private static ConnectionDispatcher instance = null;
    private NetworkMonitor monitor = null;

    /**
     * Each key holds one listener: adding under a key that is already present replaces the earlier
     * listener.
     */
    private Map<Long, Listener> listeners = new HashMap<>();

    /**
     * Creates the instance lazily on the first call, and all the static helpers go through it.
     */
    static public ConnectionDispatcher getInstance() {
        if (instance == null) {
            instance = new ConnectionDispatcher();
        }
        return instance;
    }

    private ConnectionDispatcher() {
        NetworkMonitor.ConnectionState conState = NetworkMonitor.ConnectionState.CONNECTION_UNKNOWN;
    }

    /**
     * Clearing the field also makes the callback guards below drop any reports that arrive after
     * release.
     */
    private void releaseMonitor() {
        if (monitor != null) {
            monitor.release();
            monitor = null;
        }
    }

    /**
     * Enabling while a monitor already exists does nothing, and disabling when there is none is
     * harmless.
     */
    private void setMonitoring(boolean enable) {
        if (!enable) {
            releaseMonitor();
        } else if (monitor == null) {
            monitor = new NetworkMonitor(new NetworkMonitor.MonitorCallback() {
                /// @brief 网络质量变化的时候回调.
                @Override
                public void onConnectionStateChanged(final NetworkMonitor.ConnectionState connectionState) {
                    // The outer monitor field is checked, so reports arriving after stopMonitoring
                    // are not forwarded.
                    if (monitor != null) {
                        ConnectionDispatcher.this.onConnectionStateChanged(connectionState);
                    }
                }

                /// @brief 网络事件触发的时候回调.
                @Override
                public void onNetworkEvent(final NetworkMonitor.NetworkEvent networkEvent) {
                    if (monitor != null) {
                        ConnectionDispatcher.this.notifyNetworkEvent(networkEvent);
                    }
                }

                /// @brief 回调时延.
                @Override
                public void onDelay(final long timeMills) {
                    if (monitor != null) {
                        ConnectionDispatcher.this.notifyDelay(timeMills);
                    }
                }
            }, org.webrtc.ali.b.a());
            // Pushes the monitor's current state to listeners as soon as it is created, so they
            // need not wait for the first change.
            onConnectionStateChanged(NetworkMonitor.toConnectionState(monitor.getState()));
            collectEvents();
        }
    }

    private void onConnectionStateChanged(NetworkMonitor.ConnectionState state) {
        notifyConnectionState(state);
    }

    /**
     * Listeners must not add or remove entries from inside a callback on this thread, because
     * changing a HashMap during iteration throws ConcurrentModificationException.
     */
    private void notifyConnectionState(NetworkMonitor.ConnectionState connectionState) {
        synchronized (listeners) {
            for (Map.Entry<Long, Listener> listener : listeners.entrySet()) {
                // HashMap accepts null values, so addListener(null, k) stores an entry that is
                // skipped here.
                if (listener.getValue() != null) {
                    listener.getValue().onConnectionState(connectionState, listener.getKey());
                }
            }
        }
    }

    private void notifyNetworkEvent(NetworkMonitor.NetworkEvent networkEvent) {
        synchronized (listeners) {
            for (Map.Entry<Long, Listener> listener : listeners.entrySet()) {
                if (listener.getValue() != null) {
                    listener.getValue().onNetworkEvent(networkEvent, listener.getKey());
                }
            }
        }
    }

    private void notifyDelay(long timeMills) {
        synchronized (listeners) {
            for (Map.Entry<Long, Listener> listener : listeners.entrySet()) {
                if (listener.getValue() != null) {
                    listener.getValue().onDelay(timeMills, listener.getKey());
                }
            }
        }
    }

    private void collectEvents() {
        List<NetworkMonitor.NetworkEvent> events = monitor.getEvents();
        // Returns early when the monitor gives a null or empty list.
        if (events == null || events.size() == 0) {
            return;
        }
        NetworkMonitor.NetworkEvent[] eventArr = events.toArray(new NetworkMonitor.NetworkEvent[events.size()]);
    }

    /**
     * For example, addListener(a, 5) followed by addListener(b, 5) leaves only b under key 5.
     */
    static public void addListener(Listener listener, long parameter) {
        ConnectionDispatcher.getInstance().putListener(parameter, listener);
    }

    private void putListener(long parameter, Listener listener) {
        synchronized (listeners) {
            listeners.put(parameter, listener);
        }
    }

    static public void clearAll() {
        ConnectionDispatcher.getInstance().clearListeners();
    }

    private void clearListeners() {
        synchronized (listeners) {
            if (listeners.size() > 0) {
                listeners.clear();
            }
        }
    }

    static public void removeListener(long parameter) {
        // The null listener argument is ignored, so entries are matched by key alone, and an
        // unknown key leaves the map unchanged.
        ConnectionDispatcher.getInstance().removeListenerEntries(parameter, null);
    }

    /**
     * Because keys are unique, this loop removes at most one entry.
     */
    private void removeListenerEntries(long parameter, Listener listener) {
        synchronized (listeners) {
            Iterator<Map.Entry<Long, Listener>> iter = listeners.entrySet().iterator();
            while (iter.hasNext()) {
                long l = iter.next().getKey();
                if (parameter == l) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Listeners that were registered before this call receive the initial state sent by
     * setMonitoring.
     */
    public void startMonitoring() {
        setMonitoring(true);
    }

    public void stopMonitoring() {
        setMonitoring(false);
    }

}
