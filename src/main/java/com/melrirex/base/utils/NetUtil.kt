/*
 * Tracks internet reachability as a ConnectivityManager callback singleton and posts true or false
 * on a LiveEventBus channel when the state changes. onAvailable records the network's hash as
 * curNetId and posts true only when the recorded state was offline. onLost waits one second on a
 * Timer and posts false only if curNetId still matches the lost network and a fresh check finds no
 * internet. lastNetState is the shared flag that holds back repeat posts, and both the callback
 * thread and the Timer thread write it. The other helpers query the active network directly, using
 * NetworkInfo before API 23 and NetworkCapabilities from API 23 on.
 */
package com.melrirex.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telleno.skautils.utilcode.util.SkaUtils
import java.util.Timer
import java.util.TimerTask

class NetUtil : ConnectivityManager.NetworkCallback() {
    companion object {
        val instance = NetUtil()
    }

    var TAG = "NetUtil_TAG__"
    var isFirst = false

    /**
     * The value comes from a live check when the instance is built, so an app that starts offline
     * posts true on its first onAvailable, and one that starts online posts nothing then.
     */
    var lastNetState = hasNet()
    var curNetId = 0

    fun hasNet(): Boolean {
        LogUtils.e("hasConnect", isNetworkConnected(SkaUtils.getContext()))
        return isNetworkConnected(SkaUtils.getContext())
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // A later onAvailable for a different network overwrites this id, and the delayed check in
        // onLost relies on that to skip its post.
        curNetId = network.hashCode()
        LogUtils.d("${TAG}网络连接成功===${network.hashCode()}")
        if (!lastNetState) {
            // lastNetState takes the re-checked value, while the event posted below is true either
            // way.
            lastNetState = hasNet()
            LogUtils.d("${TAG}连接状态===${lastNetState}==已连接")
            LiveEventBus.get<Boolean>("网络状态").post(true)
        }

    }

    override fun onLost(network: Network) {
        super.onLost(network)
        LogUtils.d("${TAG}网络已断开连接==+${network.hashCode()}===curNetId=${curNetId}")
        // Re-check after a second; only report if no other network took over meanwhile
        Timer().schedule(object : TimerTask() {
            override fun run() {
                // Example: Wi-Fi with hash A is lost while cellular with hash B comes up, so
                // onAvailable sets curNetId to B, and after 1000 ms A differs from B and nothing
                // is posted.
                if (curNetId == network.hashCode()) {
                    LogUtils.d("${TAG}连接状态===${network.hashCode()}==已断开11")
                    curNetId = 0
                    // Even when the ids match, false is posted only if the active network now
                    // lacks internet capability.
                    lastNetState = hasNet()
                    if (!lastNetState) {
                        LogUtils.d("${TAG}连接状态===${network.hashCode()}==已断开22")
                        LiveEventBus.get<Boolean>("网络状态").post(false)
                    }
                }
            }
        }, 1000)
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
    }

    override fun onUnavailable() {
        super.onUnavailable()
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)

        LogUtils.d("${TAG}当网络状态修改==${network.hashCode()}")
        // This branch only logs the transport type; it changes no state and posts no event.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtils.d("${TAG}当前在使用WiFi上网" + network)
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LogUtils.d("${TAG}当前在使用数据网络上网")
            } else {
                LogUtils.d("${TAG}当前在使用其他网络")
            }
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
    }

    fun isNetworkConnected(context: Context?): Boolean {
        if (context != null) {
            val mConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Below API 23 the result comes from NetworkInfo.isAvailable; from API 23 it is true
            // only if the active network has NET_CAPABILITY_INTERNET. A null context, no active
            // network or no capabilities all give false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val mNetworkInfo = mConnectivityManager.activeNetworkInfo
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isAvailable
                }
            } else {
                val network = mConnectivityManager.activeNetwork ?: return false
                val networkCapabilities =
                    mConnectivityManager.getNetworkCapabilities(network) ?: return false
                return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        }
        return false
    }

    /**
     * From API 23 this is true when the active network uses cellular or Wi-Fi transport; below API
     * 23 it checks only whether the TYPE_MOBILE network is available.
     */
    fun isMobileConnected(): Boolean {
        var isConnected = false
        if (SkaUtils.getContext() != null) {
            val connectivityManager =
                SkaUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val networkInfo =
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (networkInfo != null) {
                    isConnected = networkInfo.isAvailable
                }
            } else {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    networkCapabilities?.let {
                        if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            LogUtils.d("isMobileConnected     4GGGGG==")
                            isConnected = true
                        } else if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            LogUtils.d("isMobileConnected     WIFI==")
                            isConnected = true
                        }
                    }
                }
            }
        }
        return isConnected
    }

    /**
     * 检测网络是否连接
     */
    fun getNetWorkStart(context: Context): Boolean {
        val connManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connManager.activeNetworkInfo
        // Uses NetworkInfo on every API level and needs the active network to be connected and of
        // Wi-Fi or mobile type; any other type, such as Ethernet, gives false.
        if (networkInfo != null && networkInfo.isConnected) {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                return true
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                return true
            }
        }
        return false
    }

}
