package com.solnebex.kapchatsdk.activity;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateListener;

class KapchatScreenChatListener implements ChatStateListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenChatListener(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Receives the chat's incoming messages; they are stored by the service, not sent back.
     */
    @Override
    public final void processMessage(Chat chat, Message message) {
        try {
            // Incoming messages are not sent back from here.
        }
        catch(Exception e) {
            System.out.println("######### crzsh here2 : " + e.getMessage());
        }
    }

    @Override
    public final void stateChanged(Chat chat, ChatState state, Message message) {
    }
}
