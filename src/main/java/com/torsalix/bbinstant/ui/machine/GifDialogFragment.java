/*
 * Non-cancelable dialog that plays one of three step animations in a WebView above a caption.
 * onViewCreated binds the views and starts at step 0. The host then calls showState with 0, 1 or 2
 * as the flow advances; any other value only stores the index. The null checks let showState run
 * before the view exists, but onViewCreated then calls showState(0), which overwrites any earlier
 * state. show() commits without a back stack entry, allowing state loss.
 */
package com.torsalix.bbinstant.ui.machine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torsalix.bbinstant.R;

public class GifDialogFragment extends DialogFragment {

    public WebView webView;
    public TextView messageText;
    public int state;

    public GifDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_machine_gif, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webview);
        messageText = view.findViewById(R.id.text);
        // Not cancelable, so the back button and outside taps leave it open; the host must dismiss
        // it.
        setCancelable(false);
        showState(0);
    }

    public void showState(int index) {
        state = index;
        switch (state) {
            case 0: {
                if (webView != null) {
                    String urlPath = "file:///android_asset/gif/img_door_open_anim.gif";
                    webView.loadUrl(urlPath);
                }
                if (messageText != null) {
                    messageText.setText("Please wait for the \n door to open");
                }
            }
            break;
            case 1: {
                if (webView != null) {
                    String urlPath = "file:///android_asset/gif/img_pick_item.gif";
                    webView.loadUrl(urlPath);
                }
                if (messageText != null) {
                    messageText.setText("Please pickup the item \n and close the door");
                }
            }
            break;
            // Step 2 reuses the step 0 animation with a different caption.
            case 2: {
                if (webView != null) {
                    String urlPath = "file:///android_asset/gif/img_door_open_anim.gif";
                    webView.loadUrl(urlPath);
                }
                if (messageText != null) {
                    messageText.setText("Processing your purchase");
                }
            }
            break;
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @NonNull String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Because super is not called, the dialog and view hierarchy state are not saved either.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved.
    }
}
