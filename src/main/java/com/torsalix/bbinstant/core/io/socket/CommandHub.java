package com.torsalix.bbinstant.core.io.socket;

import com.torsalix.bbinstant.core.io.socket.command.parsers.BasicParser;
import com.torsalix.bbinstant.core.rx.RxBus;

/**
 * The machine command bus: each text frame from the socket is parsed by parser and posted on bus
 * as a BasicCommand.
 */
public final class CommandHub {

    private static CommandHub instance;

    public final RxBus<Object> bus = new RxBus<>();

    public final BasicParser parser = new BasicParser();

    private CommandHub() {
    }

    public static synchronized CommandHub getInstance() {
        if (instance == null) {
            instance = new CommandHub();
        }
        return instance;
    }
}
