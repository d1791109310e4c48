/*
 * Exercises the app's socket protocol without any screens. One backend and one machine simulator
 * serve the whole class. Each test stores a session whose settings point the websocket at the
 * machine's port and subscribes to the CommandHub bus, collecting every command into a list.
 * next() removes the first command of a requested type, so tests check each expected frame without
 * caring how other types interleave. After each test the subscription is disposed and the door
 * limit reset to 60 s, because the simulators outlive single tests; the last test feeds literal
 * frames to BasicParser directly.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.torsalix.bbinstant.core.io.socket.CommandHub;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.CloudTimeCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;
import com.torsalix.bbinstant.core.io.socket.command.parsers.BasicParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BusyCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.ClosedCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.FreeCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.MachineNotAvailable;
import com.torsalix.bbinstant.core.io.socket.command.messages.MessageNotDelivered;
import com.torsalix.bbinstant.core.io.socket.command.messages.OpenCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.OrderAckCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.RequestRetry;
import com.torsalix.bbinstant.core.io.socket.command.messages.TimeExpired;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.CloudMachine;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendStandIn;
import standin.device.VendingMachineStandIn;

/**
 * The machine protocol through the app's own socket code (CloudMachine, SocketTransactor,
 * SocketManager, BasicParser) against the vending-machine stand-in: the frames it sends parse as
 * the commands the app reacts to, and its state decides its answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MachineProtocolTest {

    /**
     * Static because the simulators are started once for the class.
     */
    static BackendStandIn backend;
    static VendingMachineStandIn device;
    /**
     * Filled on the bus thread and drained by next(); every access is synchronized on the list
     * itself.
     */
    final List<BasicCommand> received = new ArrayList<>();
    /**
     * Subscription made in loggedIn; it must be disposed so an earlier test's subscriber stops
     * collecting.
     */
    Disposable commands;

    @BeforeClass
    public static void startStandIns() throws Exception {
        backend = BackendStandIn.start(Integer.getInteger("backend.port"));
        device = VendingMachineStandIn.start(0, backend);
    }

    @AfterClass
    public static void stopStandIns() {
        device.stop();
        backend.stop();
    }

    @After
    public void stopListening() {
        RxUtils.dispose(commands);
        // Restores the 60 000 ms door limit that the error test lowers to 1500 ms.
        device.doorLimit(60_000);
    }

    /** A logged-in user (the socket's client id) whose app settings point at the device. */
    private void loggedIn(String phone) throws Exception {
        PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\","
                + "\"websocket.online.protocol\":\"ws\",\"websocket.endpoint\":\"127.0.0.1:" + device.port() + "\"}");
        Accounts.storeLoggedInUser(backend, phone);
        // Subscribes only after the session is stored; commands published before this line are not
        // collected.
        commands = CommandHub.getInstance().bus.observable.subscribe(c -> {
            synchronized (received) {
                received.add((BasicCommand) c);
            }
        });
    }

    /** A machine with its socket open and, when hooked, the connectnew/cloud:time handshake done. */
    private CloudMachine machine(String id, boolean hooked) {
        // Gson builds a MachineEntity holding only the id.
        CloudMachine machine = new CloudMachine(new Gson().fromJson("{\"id\":\"" + id + "\"}", MachineEntity.class));
        // blockingGet waits for the socket to open and fails after 10 s through timeout.
        machine.openSocket().timeout(10, TimeUnit.SECONDS).blockingGet();
        if (hooked) {
            // scan() performs the handshake; a machine left unhooked answers open requests with
            // RequestRetry, as the error test shows.
            machine.scan().timeout(10, TimeUnit.SECONDS).blockingGet();
        }
        return machine;
    }

    private static Tray tray(String machineId, String name) {
        // The lock code is asked of the backend for this machine and tray, so the Tray carries the
        // code the device checks.
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"lockcode\":\""
                + backend.lockCode(machineId, name) + "\"}", Tray.class);
    }

    /** The next command of this type the app's parser made of a device frame. */
    private <T extends BasicCommand> T next(Class<T> type) throws InterruptedException {
        // Up to 200 passes at 50 ms, about 10 s, before failing.
        for (int i = 0; i < 200; i++) {
            synchronized (received) {
                // Scans oldest first, so two commands of one type are handed out in arrival order
                // while other types stay for later calls.
                for (BasicCommand command : received) {
                    if (type.isInstance(command)) {
                        // Returning straight after remove means the iteration never continues over
                        // the modified list.
                        received.remove(command);
                        return type.cast(command);
                    }
                }
            }
            Thread.sleep(50);
        }
        // The failure message carries the device log for diagnosis.
        throw new AssertionError("no " + type.getSimpleName() + "; device log: " + device.log());
    }

    @Test
    public void aVendEndsWithTheInvoiceOfWhatWasTakenAndTheOrderAck() throws Exception {
        loggedIn("9000000001");
        CloudMachine machine = machine("M1001", true);
        // cloud:<epochMs> set the transactor's clock to the device's (same host: no offset).
        assertTrue(Math.abs(machine.transactor.startTime) < 5000);
        // Stock read before the vend, so the end can check that exactly two units left A1.
        int before = backend.stock("M1001", "A1");

        // Completes once the open request is sent; the device's answers arrive later on the bus.
        machine.sendTray(tray("M1001", "A1")).timeout(10, TimeUnit.SECONDS).blockingGet();
        next(OpenCommand.class);
        assertEquals(2, device.takeProducts("M1001", 2));
        device.closeDoor("M1001");

        // The invoice maps each tray to the count taken: A1 → 2.
        assertEquals(Map.of("A1", 2), next(InvoiceCommand.class).items);
        next(ClosedCommand.class);
        // The ack's order id is what links the device's reply to the backend's log line.
        String orderId = next(OrderAckCommand.class).orderId;
        assertTrue(backend.log().stream().anyMatch(line -> line.startsWith(
                "order " + orderId + " for +919000000001 at M1001: 1 line(s)")));
        assertEquals(before - 2, backend.stock("M1001", "A1"));
    }

    @Test
    public void theMachineAnswersErrorsFromItsState() throws Exception {
        loggedIn("9000000002");
        // Hooking M3002 is answered with MachineNotAvailable.
        machine("M3002", true);
        next(MachineNotAvailable.class);

        CloudMachine notHooked = machine("M1002", false);
        // An open request without the handshake is answered with RequestRetry.
        notHooked.transactor.open(tray("M1002", "A1"));
        next(RequestRetry.class);

        CloudMachine machine = machine("M1001", true);
        // Tray B2 on M1001 is answered with MessageNotDelivered.
        machine.transactor.open(tray("M1001", "B2"));
        next(MessageNotDelivered.class);

        // A 1.5 s door limit lets the open door time out within the test, which yields TimeExpired
        // below.
        device.doorLimit(1500);
        machine.transactor.open(tray("M1001", "A2"));
        next(OpenCommand.class);
        // A second open while the door is still open is answered with Busy.
        machine.transactor.open(tray("M1001", "A2"));
        next(BusyCommand.class);

        // With nothing taken, the invoice after expiry is empty; next() only requires each command
        // to arrive, not the order between types.
        next(TimeExpired.class);
        assertTrue(next(InvoiceCommand.class).items.isEmpty());
        next(ClosedCommand.class);
        next(OrderAckCommand.class);
        next(FreeCommand.class);
    }

    @Test
    public void theParserReadsFramesByItsRules() {
        BasicParser parser = new BasicParser();
        // An invoice: colon-separated tray:count pairs after the first colon; counts of 0 drop out.
        assertEquals(Map.of("A1", 2, "B3", 1), ((InvoiceCommand) parser.parseCommand("inv:A1:2,C2:0,B3:1")).items);
        // A frame with "id" is never an invoice; the order id is the third colon field.
        assertEquals("ORD7", ((OrderAckCommand) parser.parseCommand("{\"ack\":{\"id\":\"ORD7\",\"status\":\"ok\"}}")).orderId);
        // Names match whatever their case, the first in the chain winning.
        assertTrue(parser.parseCommand("DoorOpened") instanceof OpenCommand);
        assertTrue(parser.parseCommand("busy, door closed") instanceof BusyCommand);
        // The epoch milliseconds after "cloud:" are kept in the command's type field.
        assertEquals("1700000000000", ((CloudTimeCommand) parser.parseCommand("cloud:1700000000000")).type);
        // Text matching no command name falls back to UndefinedCommand.
        assertTrue(parser.parseCommand("hello") instanceof UndefinedCommand);
    }
}
