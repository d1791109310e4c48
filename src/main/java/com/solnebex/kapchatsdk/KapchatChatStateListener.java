/*
 * Receives chat-state changes and chat messages for a Smack chat. State changes are ignored, and
 * each processed message only prints a fixed diagnostic line to standard output.
 */
package com.solnebex.kapchatsdk;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateListener;

class KapchatChatStateListener implements ChatStateListener {
    @Override
    public void stateChanged(Chat chat, ChatState state, Message message) {
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        try
        {
            throw new NullPointerException();
        }catch(Exception ex){
            System.out.println("######### crzsh here3 : "+ex.getMessage());
        }
    }
}
