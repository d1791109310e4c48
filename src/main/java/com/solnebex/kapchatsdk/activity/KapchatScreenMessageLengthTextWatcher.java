/*
 * Text watcher on the message input that warns about the length limit. It shows a Snackbar on the
 * chat list whenever the text reaches 2000 characters.
 */
package com.solnebex.kapchatsdk.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.snackbar.Snackbar;

class KapchatScreenMessageLengthTextWatcher implements TextWatcher {
    public final KapchatScreenActivity activity;

    public KapchatScreenMessageLengthTextWatcher(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // The check runs on every change and does not block input. Typing the 2000th character
        // shows the warning, and each later edit at 2000 or more characters shows it again.
        if(text.length() >= 2000) {
            Snackbar.make(this.activity.chatList, "You have reached maximum of 2000 character", Snackbar.LENGTH_SHORT).show();
        }
    }
}
