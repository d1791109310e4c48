package com.solnebex.kapchatsdk;

/**
 * The JSON body of a chat message, as the SDK's senders write it:
 * {"key":…,"supportChatMessage":{…},"type":"SUPPORT"}.
 */
public class KapchatMessageParsing {
    public String key;
    public KapchatSendMessageStructure supportChatMessage;
    public String type;
}
