package com.torsalix.bbinstant.ui.location_search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.torsalix.bbinstant.core.location.entity.Location;

import java.util.ArrayList;

/**
 * Filters the search screen's locations by the typed text. The locations whose name contains the
 * text, ignoring case, are posted as the Bundle entry "filteredList" to the adapter's
 * MessageDispatchCallback, which shows them or the empty-results view.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final LocationSearchActivity activity;
    public final Handler handler;

    public SearchTextWatcher(LocationSearchActivity activity) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper(), new MessageDispatchCallback(activity.adapter, 0));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ArrayList allItems = activity.adapter.allItems;
        // Nothing is listed before the first fetch.
        if (allItems == null) {
            return;
        }
        String query = editable.toString().trim().toLowerCase();
        ArrayList filteredList = new ArrayList();
        for (Object item : allItems) {
            String name = ((Location) item).getName();
            if (name != null && name.toLowerCase().contains(query)) {
                filteredList.add(item);
            }
        }
        Bundle data = new Bundle();
        data.putSerializable("filteredList", filteredList);
        Message message = handler.obtainMessage();
        message.setData(data);
        handler.sendMessage(message);
    }
}
