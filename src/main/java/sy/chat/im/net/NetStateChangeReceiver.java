/*
 * Tracks internet-capable networks through a single ConnectivityManager callback and passes each
 * change to the registered observers. The static register and unregister methods attach and detach
 * the shared instance and manage the observer list. onAvailable and onLost keep a set of live
 * networks, so disconnection is reported only when the last one goes.
 */
package sy.chat.im.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sy.chat.im.util.LogTools;

/**
 * One shared callback instance. The same InstanceHolder instance must go to register and
 * unregister, or unregisterNetworkCallback will not match it. Observers sit in a copy-on-write
 * list.
 */
public class NetStateChangeReceiver extends ConnectivityManager.NetworkCallback {
    /**
     * 网络状态监听器
     */
    private final List<NetStateChangeObserver> mObservers = new CopyOnWriteArrayList<>();
    /**
     * The networks that are up.
     */
    private final Set<Network> mNetworks = ConcurrentHashMap.newKeySet();

    /**
     * true means a network became available, false means the last one that was up was lost.
     */
    private void notifyObservers(Boolean isRelease) {
        if (!isRelease) {
            for (NetStateChangeObserver mObserver : mObservers) {
                mObserver.onNetDisconnected();
            }
        } else {
            for (NetStateChangeObserver mObserver : mObservers) {
                mObserver.onNetConnected();
            }
        }

    }

    /**
     * 注册网络连接监听器
     */
    public static void registerNetworkCallback(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only networks with the INTERNET capability reach onAvailable and onLost.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), NetStateChangeReceiver.InstanceHolder.getInstance());
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        if (observer == null) return;
        // The contains check stops an observer from being added twice, so each change reaches it
        // only once.
        if (!NetStateChangeReceiver.InstanceHolder.getInstance().mObservers.contains(observer))
            NetStateChangeReceiver.InstanceHolder.getInstance().mObservers.add(observer);
    }

    public static void unRegisterNetWorkCallback(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.unregisterNetworkCallback(NetStateChangeReceiver.InstanceHolder.getInstance());
    }

    /**
     * Every available network triggers onNetConnected, even when another is already up: with Wi-Fi
     * up, mobile data arriving gives a second call.
     */
    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        mNetworks.add(network);
        LogTools.i("onAvailable 网络状态。。。describeContents:>>>>" + network.describeContents());
        LogTools.i("onAvailable 网络状态。。。getNetworkHandle:>>>>" + network.getNetworkHandle());
        notifyObservers(true);
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        mNetworks.remove(network);
        // Disconnection is reported only when the set is empty: with Wi-Fi and mobile both up,
        // losing Wi-Fi is silent, and losing mobile afterwards calls onNetDisconnected.
        if (mNetworks.isEmpty()) {
            notifyObservers(false);
        }
        LogTools.i("onLost 网络状态。。。describeContents:>>>>" + network.describeContents());
        LogTools.i("onLost 网络状态。。。getNetworkHandle:>>>>" + network.getNetworkHandle());
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        if (observer == null) return;
        NetStateChangeReceiver.InstanceHolder.getInstance().mObservers.remove(observer);
    }

    public static class InstanceHolder {
        /**
         * The JVM creates this once, when InstanceHolder is first initialised, so every caller
         * shares this object.
         */
        private final static NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();

        private InstanceHolder() {
        }

        public static NetStateChangeReceiver getInstance() {
            return INSTANCE;
        }
    }
}
