package com.solnebex.kapchatsdk.interfaces;

import com.solnebex.kapchatsdk.KapchatMessageList;

import java.util.ArrayList;

/**
 * Results of the chat's database tasks. Each implementer overrides the results it asks for; the
 * others are ignored.
 */
public interface IkapchatMessages
{
    // KapchatReadMessages: the newest page, then each older page (oldest first)
    public default void showMessages(ArrayList<KapchatMessageList> messages) {}

    public default void showOlderMessages(ArrayList<KapchatMessageList> messages) {}

    // KapchatReadAllMesages and KapchatReadOfflineMessage: every stored, or every pending, message
    public default void onMessagesRead(ArrayList<KapchatMessageList> messages) {}

    // KapchatMultipleDelete: whether the rows with these conversation ids were deleted
    public default void onDeleteResult(Boolean deleted, ArrayList<String> conversationIds) {}

    // KapchatSyncMessageInsert: archived messages stored
    public default void onSyncComplete(ArrayList<KapchatMessageList> messages) {}

    public default void onMessagesLoaded(Boolean status, ArrayList messages) {}

    public default void onMessagesFetched(ArrayList messages) {}

    public default void startDownload(ArrayList downloadList) {}

    public default void onMessagesRemoved(ArrayList messages) {}
}
