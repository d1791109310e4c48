/*
 * Receives OkHttp WebSocket callbacks for a SocketManager and turns them into app events. Text
 * frames go through CommandHub's parser, and the resulting command is posted on the command bus.
 * Open, close and failure callbacks update the owner's connected flag and url, then post a
 * ConnectionState on EventHub's bus. Close and failure callbacks from a socket other than the
 * owner's current one are dropped. EOF or timeout failures also post a retry command after FAILED.
 */
package com.torsalix.bbinstant.core.io.socket;

import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.io.events.ConnectionState;
import com.torsalix.bbinstant.core.io.events.EventHub;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;

import java.io.EOFException;
import java.net.SocketTimeoutException;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public final class SocketEventListener extends WebSocketListener {

    /**
     * Shared with SocketManager: this listener writes its connected and url fields and reads its
     * current socket for the identity checks.
     */
    public final SocketManager owner;

    public SocketEventListener(SocketManager socketManager) {
        this.owner = socketManager;
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        // Set before CONNECTED is posted, so subscribers that read owner.connected already see
        // true.
        owner.connected = true;
        EventHub.getInstance().bus.post(ConnectionState.CONNECTED);
    }

    @Override
    public final void onMessage(WebSocket webSocket, ByteString bytes) {
    }

    @Override
    public final void onMessage(WebSocket webSocket, String rawCommand) {
        // Parsing runs on OkHttp's callback thread, one frame at a time, so commands are posted in
        // the order the frames arrived.
        CommandHub commandHub = CommandHub.getInstance();
        BasicCommand command = commandHub.parser.parseCommand(rawCommand);
        commandHub.bus.post(command);
    }

    @Override
    public final void onClosing(WebSocket webSocket, int code, String reason) {
        // A socket that connect has already replaced no longer speaks for the owner.
        if (webSocket != owner.getWebSocket()) return;
        // Only announces DISCONNECTING; connected and url are cleared in onClosed and onFailure, not here.
        super.onClosing(webSocket, code, reason);
        EventHub.getInstance().bus.post(ConnectionState.DISCONNECTING);
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        if (webSocket != owner.getWebSocket()) return;
        super.onClosed(webSocket, code, reason);
        // Cleared before DISCONNECTED is posted, so subscribers never see a closed socket still
        // marked connected or still holding a url.
        owner.connected = false;
        owner.url = null;
        PlowUtils.Debug.log("socket closed ".concat(reason));
        EventHub.getInstance().bus.post(ConnectionState.DISCONNECTED);
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (webSocket != owner.getWebSocket()) return;
        super.onFailure(webSocket, t, response);
        owner.connected = false;
        owner.url = null;
        t.getMessage();
        EventHub.getInstance().bus.post(ConnectionState.FAILED);
        // Ask for a retry on EOF and socket timeout.
        if (t instanceof EOFException || t instanceof SocketTimeoutException) {
            CommandHub commandHub = CommandHub.getInstance();
            // Routed like a received frame. Under BasicParser this text has no "id" and only one
            // colon piece, so it runs down the keyword chain until RequestRetryParser turns it
            // into RequestRetry.
            BasicCommand command = commandHub.parser.parseCommand("request_retry");
            commandHub.bus.post(command);
        }
        PlowUtils.Debug.log("Socket Exception: " + t.toString());
    }
}
