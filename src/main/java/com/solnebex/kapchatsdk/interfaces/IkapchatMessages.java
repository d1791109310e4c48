package com.solnebex.kapchatsdk.interfaces;

import java.util.ArrayList;

public interface IkapchatMessages
{
    public void onMessagesLoaded(Boolean status, ArrayList messages);

    public void onMessagesFetched(ArrayList messages);

    public void startDownload(ArrayList downloadList);

    public void onMessagesRemoved(ArrayList messages);
}
