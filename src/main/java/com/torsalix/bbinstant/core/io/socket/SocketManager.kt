/*
 * Keeps one OkHttp WebSocket at a time and tracks whether its current URL is confirmed as
 * connected. getInstance must run before connect, because it creates the listener that connect
 * gives to every new socket. connect swaps sockets, and updateConnected then sets the connected
 * flag that gates sendText.
 */
package com.torsalix.bbinstant.core.io.socket

import com.torsalix.bbinstant.core.cloud.CloudClient
import com.torsalix.bbinstant.core.io.events.ConnectionState
import com.torsalix.bbinstant.core.io.events.EventHub
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

object SocketManager {
    @JvmField
    var instance: SocketManager? = null
    var webSocket: WebSocket? = null
    @JvmField
    var url: String? = null
    private var listener: SocketEventListener? = null
    @JvmField
    var connected: Boolean = false

    @JvmStatic
    fun getInstance(): SocketManager {
        if (null == instance) {
            instance = SocketManager
            listener = SocketEventListener(this)
        }
        return instance!!
    }

    fun connect(flags: Int, socketUrl: String) {
        // Asking for the URL already in use posts ALREADY_CONNECTED and keeps the existing socket.
        if (socketUrl == url) {
            EventHub.getInstance().bus.post(ConnectionState.ALREADY_CONNECTED)
            return
        }
        // The flag stays false until updateConnected names this URL, so sendText returns false
        // until then.
        connected = false
        val replaced = webSocket
        var okHttpClient: OkHttpClient
        url = null
        val builder = Request.Builder()
        url = socketUrl
        builder.url(socketUrl)
        val request = builder.build()
        // Flags 2 and 3 use the pinned cloud client. Any other value builds a plain client that
        // retries failed connections and pings every 3 seconds.
        okHttpClient = if (flags == 2 || flags == 3) {
            CloudClient.getInstance().createPinnedClient(true)
        } else {
            val httpBuilder = OkHttpClient.Builder()
            httpBuilder.retryOnConnectionFailure(true)
            httpBuilder.pingInterval(3, TimeUnit.SECONDS)
            httpBuilder.build()
        }
        webSocket = okHttpClient.newWebSocket(request, listener!!)
        // The socket it replaces is closed once this one is the owner's, so its close is ignored.
        replaced?.close(1000, null)
    }

    fun updateConnected(urlName: String): Boolean {
        // A report that names an old URL after a switch leaves connected false.
        connected = urlName == url
        return connected
    }

    fun sendText(text: String): Boolean {
        return if (connected) {
            webSocket!!.send(text)
        } else {
            false
        }
    }

}
