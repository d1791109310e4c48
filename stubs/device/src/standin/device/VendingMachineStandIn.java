// The stand-in for the vending machines, a device that can't be had: a websocket server that speaks
// the app's own machine protocol (core/io/socket, the socket transactors) as the cloud relay at
// ws://<websocket.endpoint>/kwiksocket/socket/<clientId> does. Trays, stock, lock codes and orders
// are the backend stand-in's state; this one keeps which client is hooked to which machine and the
// vend in progress on each machine (door open, products taken, waiting clients). Its BLE side (Lite
// mode) answers the bytes the app writes to the machine's GATT characteristic with notifications.
package standin.device;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import standin.backend.BackendStandIn;

/**
 * Frames in (text): {@code <machineId>:connectnew}, {@code cloud:time},
 * {@code <machineId>:<lockcode>:<tray>:open:<stamp>}, {@code <machineId>:disconnect}. Frames out
 * are the words the app's BasicParser/InvoiceParser read (see stubs/device/README.md). The person
 * at the machine is played by {@link #takeProducts} and {@link #closeDoor}; a door left open longer
 * than {@link #doorLimit} ends the vend with "timeexpired". Run: {@code java
 * standin.device.VendingMachineStandIn [backendPort] [devicePort]}; in-process: {@link #start}.
 */
public final class VendingMachineStandIn {

    static final String PATH = "/kwiksocket/socket/";

    private final BackendStandIn backend;
    private final Server server;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "vending-machine-door");
        t.setDaemon(true);
        return t;
    });
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    // State, guarded by "this".
    private long doorLimitMillis = 60_000;
    /** The open socket of each client (the last one it opened). */
    private final Map<String, WebSocket> sockets = new HashMap<>();
    /** The machines each socket has hooked with connectnew. */
    private final Map<WebSocket, Set<String>> hooks = new HashMap<>();
    /** The vend in progress on each machine. */
    private final Map<String, Vend> vends = new HashMap<>();

    /** A machine's door opened for one client's tray, until it is closed or times out. */
    static final class Vend {
        String clientId, tray;
        int taken;
        /** Taken per tray of the machine (a whole tray opened over BLE holds several, e.g. A1, A2). */
        final Map<String, Integer> picked = new LinkedHashMap<>();
        /** A vend opened over BLE: its lock pin and where its notifications go. */
        String pin;
        Consumer<byte[]> ble;
        ScheduledFuture<?> expiry;
        /** Clients told "busy" while this vend ran; they are told "free" when it ends. */
        final Set<String> waiting = new LinkedHashSet<>();
    }

    private final class Server extends WebSocketServer {
        Server(int port) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String path = handshake.getResourceDescriptor();
            if (!path.startsWith(PATH) || path.length() == PATH.length()) {
                log("refused socket " + path);
                conn.close(1008, "unknown path");
                return;
            }
            opened(conn, path.substring(PATH.length()));
        }

        @Override
        public void onMessage(WebSocket conn, String frame) {
            receive(conn, frame);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            closed(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            log("error " + ex);
            if (conn == null) {
                startError = ex;
                started.countDown();
            }
        }
    }

    private VendingMachineStandIn(int port, BackendStandIn backend) {
        this.backend = backend;
        this.server = new Server(port);
    }

    /** Starts the device on the loopback address (port 0 picks a free port). */
    public static VendingMachineStandIn start(int port, BackendStandIn backend) throws IOException {
        VendingMachineStandIn device = new VendingMachineStandIn(port, backend);
        device.server.start();
        try {
            if (!device.started.await(10, TimeUnit.SECONDS) || device.startError != null) {
                throw new IOException("device stand-in did not start on port " + port, device.startError);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        device.log("vending-machine stand-in serving ws://127.0.0.1:" + device.port() + PATH + "<clientId>");
        return device;
    }

    public int port() {
        return server.getPort();
    }

    public void stop() {
        try {
            server.stop(1000);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        timer.shutdownNow();
    }

    /** A copy of the log lines so far: every frame in ("<-") and out ("->"), and what the person did. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** How long a door may stay open before the machine ends the vend with "timeexpired". */
    public synchronized void doorLimit(long millis) {
        doorLimitMillis = millis;
    }

    /** The person takes up to n products from the open tray; returns how many were there to take. */
    public synchronized int takeProducts(String machineId, int n) {
        Vend vend = vends.get(machineId);
        if (vend == null) {
            throw new IllegalStateException("the door of " + machineId + " is not open");
        }
        int taken = 0;
        String slot;
        while (taken < n && (slot = slotOf(machineId, vend.tray)) != null && backend.take(machineId, slot)) {
            vend.picked.merge(slot, 1, Integer::sum);
            taken++;
        }
        vend.taken += taken;
        log("took " + taken + " from " + machineId + " tray " + vend.tray);
        return taken;
    }

    /** The person closes the door: the vend ends with the invoice of what was taken. */
    public synchronized void closeDoor(String machineId) {
        Vend vend = vends.get(machineId);
        if (vend == null) {
            throw new IllegalStateException("the door of " + machineId + " is not open");
        }
        log("door of " + machineId + " closed");
        end(machineId, vend);
    }

    /**
     * BLE (Lite mode): the app wrote {@code <clientId>:<tray>:<pin>} to the machine's characteristic
     * (tray is a whole tray, e.g. "A": its trays A1, A2.. in turn). The machine notifies "rcvd", then
     * frames carrying the pin: {@code dooropened:<pin>} (or busy, machine not available,
     * messageundelivered), and when the vend ends {@code <pin>:<tray>:<taken>,..} and
     * {@code closed:<pin>} (or timeexpired first). Notifications go to notify, now and later.
     */
    public synchronized void bleWrite(String machineId, byte[] written, Consumer<byte[]> notify) {
        String frame = new String(written, StandardCharsets.UTF_8);
        log("<- ble " + machineId + ": " + frame);
        String[] f = frame.split(":");
        if (f.length != 3) {
            log("ignored: not a command");
            return;
        }
        Vend started = new Vend();
        started.clientId = f[0];
        started.tray = f[1];
        started.pin = f[2];
        started.ble = notify;
        notify(started, "rcvd");
        String slot = slotOf(machineId, f[1]);
        if (!backend.machineAvailable(machineId)) {
            tell(started, "machine not available");
        } else if (vends.containsKey(machineId)) {
            tell(started, "busy");
        } else if (slot == null || backend.stock(machineId, slot) < 1) {
            tell(started, "messageundelivered");
        } else {
            started.expiry = timer.schedule(() -> expire(machineId, started), doorLimitMillis,
                    TimeUnit.MILLISECONDS);
            vends.put(machineId, started);
            tell(started, "dooropened");
        }
    }

    /** The tray itself, or for a whole tray ("A") its first tray with stock (A1..A9); null if none. */
    private String slotOf(String machineId, String tray) {
        if (backend.stock(machineId, tray) >= 0) {
            return tray;
        }
        for (int i = 1; i <= 9; i++) {
            if (backend.stock(machineId, tray + i) > 0) {
                return tray + i;
            }
        }
        return null;
    }

    /** A word to the vend's client: over its socket, or over BLE as a notification with the pin. */
    private void tell(Vend vend, String word) {
        if (vend.ble == null) {
            send(vend.clientId, word);
        } else {
            notify(vend, word + ":" + vend.pin);
        }
    }

    private void notify(Vend vend, String frame) {
        log("-> ble " + vend.clientId + ": " + frame);
        vend.ble.accept(frame.getBytes(StandardCharsets.UTF_8));
    }

    private void log(String line) {
        log.add(line);
    }

    private synchronized void opened(WebSocket conn, String clientId) {
        conn.setAttachment(clientId);
        sockets.put(clientId, conn);
        hooks.put(conn, new HashSet<>());
        log("socket of " + clientId + " open");
    }

    private synchronized void closed(WebSocket conn) {
        hooks.remove(conn);
        String clientId = conn.getAttachment();
        if (clientId != null && sockets.get(clientId) == conn) {
            sockets.remove(clientId);
            log("socket of " + clientId + " closed");
        }
    }

    private synchronized void receive(WebSocket conn, String frame) {
        String clientId = conn.getAttachment();
        log("<- " + clientId + ": " + frame);
        String[] f = frame.split(":");
        if (frame.equals("cloud:time")) {
            send(clientId, "cloud:" + System.currentTimeMillis());
        } else if (f.length == 2 && f[1].equals("connectnew")) {
            if (backend.machineAvailable(f[0])) {
                hooks.get(conn).add(f[0]);
            } else {
                send(clientId, "machine not available");
            }
        } else if (f.length == 2 && f[1].equals("disconnect")) {
            hooks.get(conn).remove(f[0]);
        } else if (f.length == 5 && f[3].equals("open")) {
            open(conn, clientId, f[0], f[1], f[2]);
        } else {
            log("ignored: not a command");
        }
    }

    private void open(WebSocket conn, String clientId, String machineId, String lock, String tray) {
        Vend vend = vends.get(machineId);
        if (!hooks.get(conn).contains(machineId)) {
            send(clientId, "request_retry");
        } else if (!backend.machineAvailable(machineId)) {
            send(clientId, "machine not available");
        } else if (vend != null) {
            vend.waiting.add(clientId);
            send(clientId, "busy");
        } else if (!lock.equals(backend.lockCode(machineId, tray)) || backend.stock(machineId, tray) < 1) {
            send(clientId, "messageundelivered");
        } else {
            Vend started = new Vend();
            started.clientId = clientId;
            started.tray = tray;
            started.expiry = timer.schedule(() -> expire(machineId, started), doorLimitMillis,
                    TimeUnit.MILLISECONDS);
            vends.put(machineId, started);
            send(clientId, "dooropened");
        }
    }

    private synchronized void expire(String machineId, Vend vend) {
        if (vends.get(machineId) == vend) {
            tell(vend, "timeexpired");
            end(machineId, vend);
        }
    }

    /** Invoice (tray:count, read by InvoiceParser), closed, the order ack, then free to waiters. */
    private void end(String machineId, Vend vend) {
        vends.remove(machineId);
        vend.expiry.cancel(false);
        Map<String, Integer> picked = new LinkedHashMap<>(vend.picked);
        if (picked.isEmpty()) {
            picked.put(vend.tray, 0);
        }
        String orderId = backend.recordOrder(vend.clientId, machineId, picked);
        if (vend.ble != null) {
            notify(vend, vend.pin + ":" + picked.entrySet().stream().map(p -> p.getKey() + ":" + p.getValue())
                    .collect(Collectors.joining(",")));
            tell(vend, "closed");
        } else {
            send(vend.clientId, "inv:" + vend.tray + ":" + vend.taken);
            send(vend.clientId, "closed");
            send(vend.clientId, "{\"ack\":{\"id\":\"" + orderId + "\",\"status\":\"ok\"}}");
        }
        for (String waiting : vend.waiting) {
            send(waiting, "free");
        }
    }

    private void send(String clientId, String frame) {
        WebSocket conn = sockets.get(clientId);
        boolean sent = conn != null && conn.isOpen();
        log("-> " + clientId + ": " + frame + (sent ? "" : " (not delivered: no socket)"));
        if (sent) {
            conn.send(frame);
        }
    }

    /**
     * Starts both stand-ins and points the app's settings at this device; then reads the person's
     * actions from standard input: "take <machineId> <n>" and "close <machineId>".
     */
    public static void main(String[] args) throws IOException {
        BackendStandIn backend = BackendStandIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        VendingMachineStandIn device = start(args.length > 1 ? Integer.parseInt(args[1]) : 8098, backend);
        backend.setSetting("websocket.endpoint", "127.0.0.1:" + device.port());
        backend.setSetting("websocket.online.protocol", "ws");
        Scanner in = new Scanner(System.in);
        int shown = 0;
        while (in.hasNextLine()) {
            String[] action = in.nextLine().trim().split("\\s+");
            try {
                if (action[0].equals("take") && action.length == 3) {
                    device.takeProducts(action[1], Integer.parseInt(action[2]));
                } else if (action[0].equals("close") && action.length == 2) {
                    device.closeDoor(action[1]);
                }
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
            List<String> lines = device.log();
            lines.subList(shown, lines.size()).forEach(System.out::println);
            shown = lines.size();
        }
    }
}
