package com.solnebex.kapchatsdk.activity;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateListener;

class KapchatScreenActivity$6 implements ChatStateListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenActivity$6(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Sends every message passed in through the activity's chat. A send failure is only printed
     * and never reaches the caller.
     */
    @Override
    public final void processMessage(Chat chat, Message message) {
        try {
            this.activity.chat.sendMessage(message);
        }
        catch(Exception e) {
            System.out.println("######### crzsh here2 : " + e.getMessage());
        }
    }

    @Override
    public final void stateChanged(Chat chat, ChatState state, Message message) {
    }
}
