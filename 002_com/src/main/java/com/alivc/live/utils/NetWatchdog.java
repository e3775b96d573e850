package com.alivc.live.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

/**
 * Watches the default network through ConnectivityManager (needs ACCESS_NETWORK_STATE) and tells
 * one listener when it turns to Wi-Fi, to mobile data, or is lost. A change is reported once; the
 * capability updates that keep the same kind of network are not repeated.
 */
public class NetWatchdog {
    private static final String TAG = "NetWatchdog";

    public interface NetChangeListener {
        void onChangeTo4G();

        void onChangeToWifi();

        void onNetDisconnected();
    }

    private static final int NET_NONE = 0;
    private static final int NET_WIFI = 1;
    private static final int NET_MOBILE = 2;

    private final ConnectivityManager mConnectivityManager;
    private volatile NetChangeListener mListener;
    /**
     * -1 matches none of the NET_ constants, so the first callback after construction is always
     * reported.
     */
    private int mLastNet = -1;
    private boolean mWatching = false;

    private final ConnectivityManager.NetworkCallback mCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            // Wi-Fi wins when a network has both transports. A network with neither transport
            // leaves mLastNet as it is and reports nothing.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                changeTo(NET_WIFI);
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                changeTo(NET_MOBILE);
            }
        }

        @Override
        public void onLost(Network network) {
            changeTo(NET_NONE);
        }
    };

    public NetWatchdog(Context context) {
        // The application context is kept so that the watchdog never holds on to an Activity.
        mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mListener = listener;
    }

    public synchronized void startWatch() {
        // Repeat starts return early, because registering a callback that is already registered
        // throws on the platform.
        if (mWatching || mConnectivityManager == null) {
            return;
        }
        try {
            mConnectivityManager.registerDefaultNetworkCallback(mCallback);
            // Set only after registration succeeds, so a failed start can be retried.
            mWatching = true;
        } catch (RuntimeException e) {
            // Without ACCESS_NETWORK_STATE the app gets no network changes, and the engine still runs.
            Log.w(TAG, "startWatch failed: " + e);
        }
    }

    public synchronized void stopWatch() {
        if (!mWatching) {
            return;
        }
        // Cleared before unregistering, so a later startWatch runs again even if this unregister
        // fails.
        mWatching = false;
        try {
            // mLastNet is not reset here, so after a stop and a restart the same kind of network
            // as before is not reported again.
            mConnectivityManager.unregisterNetworkCallback(mCallback);
        } catch (RuntimeException e) {
            Log.w(TAG, "stopWatch failed: " + e);
        }
    }

    private void changeTo(int net) {
        NetChangeListener listener;
        // The check and the update happen together under the lock, so two callbacks that report
        // the same kind of network produce only one report.
        synchronized (this) {
            if (net == mLastNet) {
                return;
            }
            mLastNet = net;
            listener = mListener;
        }
        // A change with no listener is still recorded. Setting a listener later does not replay
        // it.
        if (listener == null) {
            return;
        }
        // The listener is called outside the lock, on the thread that delivers network callbacks,
        // so it may call stopWatch without deadlocking.
        if (net == NET_WIFI) {
            listener.onChangeToWifi();
        } else if (net == NET_MOBILE) {
            // Any cellular network is reported as onChangeTo4G, whatever its generation.
            listener.onChangeTo4G();
        } else {
            listener.onNetDisconnected();
        }
    }
}
