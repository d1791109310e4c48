package com.torsalix.bbinstant.ui.location_search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * Handler.Callback of the location search filter. kind 0 takes the filtered locations for the
 * adapter in target. The other kinds were the message handlers of libraries (Glide GIF frames,
 * Play services IPC and service connections, Snackbar timeouts, the zxing camera preview and
 * decoder) that the real libraries handle themselves; for them this callback declines the message.
 */
public final class MessageDispatchCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageDispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
            case 0: {
                // A missing "filteredList" leaves the screen as it is. An empty list keeps the
                // previous items and only shows emptyResultsLayout (0 is VISIBLE, 8 is GONE).
                ArrayList filteredList = (ArrayList) message.getData().getSerializable("filteredList");
                if (filteredList != null) {
                    int size = filteredList.size();
                    LocationSearchAdapter locationSearchAdapter = (LocationSearchAdapter) this.target;
                    if (size > 0) {
                        locationSearchAdapter.items = filteredList;
                        locationSearchAdapter.notifyDataSetChanged();
                        LocationSelectionListener selectionListener = locationSearchAdapter.searchView;
                        if (selectionListener != null) {
                            ((LocationSearchActivity) selectionListener).emptyResultsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        LocationSelectionListener selectionListener = locationSearchAdapter.searchView;
                        if (selectionListener != null) {
                            ((LocationSearchActivity) selectionListener).emptyResultsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Returns false, so the Handler's own handleMessage also runs.
                return false;
            }
            default:
                return false;
        }
    }
}
