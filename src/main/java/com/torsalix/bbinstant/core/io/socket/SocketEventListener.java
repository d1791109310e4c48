package com.torsalix.bbinstant.core.io.socket;

import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.io.events.ConnectionState;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.parsers.BasicParser;
import com.torsalix.bbinstant.core.rx.RxBus;
import com.moengage.inapp.internal.j_2;
import com.lansaro.android.fingerprint.generator.h_2;

import java.io.EOFException;
import java.net.SocketTimeoutException;

import okhttp3.WebSocketListener;
import okhttp3.i0;
import okhttp3.internal.ws.f_2;
import okhttp3.o0;

import okio.g_2;

public final class SocketEventListener extends WebSocketListener {

    public final SocketManager owner;

    public SocketEventListener(SocketManager socketManager) {
        this.owner = socketManager;
    }

    @Override
    public final void f(f_2 webSocket, i0 response) {
        // The owner is flagged connected before CONNECTED is posted, so subscribers reading
        // owner.connected see it set.
        super.f(webSocket, response);
        owner.connected = true;
        ((RxBus) j_2.t().b).post(ConnectionState.CONNECTED);
    }

    /**
     * Byte payloads are ignored; only the String overload below feeds the command parser.
     */
    @Override
    public final void e(f_2 webSocket, g_2 bytes) {
    }

    @Override
    public final void d(String rawCommand, f_2 webSocket) {
        // Every text message becomes a command, UndefinedCommand when nothing matches, so the bus
        // never receives null.
        h_2 commandHub = h_2.m();
        BasicCommand command = ((BasicParser) commandHub.c).parseCommand(rawCommand);
        ((RxBus) commandHub.b).post(command);
    }

    @Override
    public final void b(f_2 webSocket, int code, String reason) {
        // Only announces DISCONNECTING; connected and url are cleared in a and c, not here.
        super.b(webSocket, code, reason);
        ((RxBus) j_2.t().b).post(ConnectionState.DISCONNECTING);
    }

    @Override
    public final void a(f_2 webSocket, int code, String reason) {
        super.a(webSocket, code, reason);
        // Owner state is cleared before DISCONNECTED is posted, so subscribers see connected false
        // and url null.
        owner.connected = false;
        owner.url = null;
        PlowUtils.Debug.log("socket closed ".concat(reason));
        ((RxBus) j_2.t().b).post(ConnectionState.DISCONNECTED);
    }

    @Override
    public final void c(o0 webSocket, Throwable t, i0 response) {
        super.c(webSocket, t, response);
        owner.connected = false;
        owner.url = null;
        t.getMessage();
        ((RxBus) j_2.t().b).post(ConnectionState.FAILED);
        // Ask for a retry on EOF and socket timeout.
        if (t instanceof EOFException || t instanceof SocketTimeoutException) {
            // Sent through the parser so it arrives as RequestRetry on the same bus as server
            // commands, after FAILED.
            h_2 commandHub = h_2.m();
            BasicCommand command = ((BasicParser) commandHub.c).parseCommand("request_retry");
            ((RxBus) commandHub.b).post(command);
        }
        PlowUtils.Debug.log("Socket Exception: " + t.toString());
    }
}
