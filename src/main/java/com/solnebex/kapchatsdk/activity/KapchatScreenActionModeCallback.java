/*
 * Runs the contextual action bar used for multi-selecting conversations in the chat screen, and
 * reads and writes the activity's shared selection state (messages, selectedIds, actionMode,
 * multiSelect). onCreateActionMode disables the message input while the bar is open, and
 * onDestroyActionMode unselects the matching rows and enables the input again. The delete item
 * passes a copy of the selected ids to a background KapchatMultipleDelete task and then finishes
 * the mode, which in turn triggers onDestroyActionMode.
 */
package com.solnebex.kapchatsdk.activity;

import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.KapchatMultipleDelete;
import com.solnebex.kapchatsdk.R;

import java.util.ArrayList;

class KapchatScreenActionModeCallback implements ActionMode.Callback {
    public final KapchatScreenActivity activity;

    public KapchatScreenActionModeCallback(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        ArrayList messages = this.activity.messages;
        ArrayList selectedIds = this.activity.selectedIds;
        // The unselect pass and the adapter refresh run only when both lists hold items, but the
        // reset below runs on every exit.
        if(messages != null && (messages.size() > 0) && selectedIds != null && (selectedIds.size() > 0)) {
            for(int messageIndex = 0; messageIndex < messages.size(); ++messageIndex) {
                for(int idIndex = selectedIds.size() - 1; idIndex >= 0; --idIndex) {
                    // Ids are matched to conversationId ignoring case, and the break means one
                    // message clears at most one id. If "A1" is selected twice, one copy stays in
                    // the list until clear() below.
                    if(((String)selectedIds.get(idIndex)).equalsIgnoreCase(((KapchatMessageList)messages.get(messageIndex)).conversationId)) {
                        selectedIds.remove(idIndex);
                        ((KapchatMessageList)messages.get(messageIndex)).selected = false;
                        break;
                    }
                }
            }

            this.activity.adapter.notifyDataSetChanged();
        }

        // Clears any ids that matched no loaded message, so the next action mode starts empty.
        selectedIds.clear();
        this.activity.actionMode = null;
        this.activity.multiSelect = false;
        this.activity.messageInput.setEnabled(true);
        this.activity.messageInput.setClickable(true);
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if(item.getItemId() == R.id.delete) {
            ArrayList selectedIds = this.activity.selectedIds;
            KapchatMultipleDelete delete = new KapchatMultipleDelete();
            // The task gets its own list, filled below, so clearing selectedIds after the launch
            // does not empty what the task deletes.
            ArrayList ids = delete.messages = new ArrayList<>();
            delete.context = this.activity;
            delete.listener = this.activity;
            ids.addAll(selectedIds);
            delete.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            // selectedIds is already empty when finish() triggers onDestroyActionMode, so that
            // callback skips its unselect loop and only resets the mode state and the input.
            selectedIds.clear();
            this.activity.actionMode.finish();
        }

        // Every item click reports as handled, including ids other than delete.
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Typing stays blocked while the bar is open. onDestroyActionMode is the only place shown
        // that enables the input again.
        this.activity.messageInput.setEnabled(false);
        this.activity.messageInput.setClickable(false);
        mode.getMenuInflater().inflate(R.menu.kapchatactionmode, menu);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so delete always shows as an icon on the bar and
        // never moves into the overflow menu.
        menu.findItem(R.id.delete).setShowAsAction(2);
        return true;
    }
}
