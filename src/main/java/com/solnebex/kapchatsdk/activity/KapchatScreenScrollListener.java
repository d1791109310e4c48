/*
 * Scroll listener on the chat list that loads older messages when the list reaches its top and
 * keeps a floating date label in step with the scroll. While the user scrolls, the label shows the
 * send date of the first visible message. When scrolling stops, the label plays an exit animation,
 * and KapchatScreenDateLabelAnimationListener hides it at the end.
 */
package com.solnebex.kapchatsdk.activity;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.KapchatHelper;
import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.KapchatReadMessages;
import com.solnebex.kapchatsdk.R;

class KapchatScreenScrollListener extends RecyclerView.OnScrollListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenScrollListener(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The label animates out only when scrolling stops while it is shown.
        if((newState == RecyclerView.SCROLL_STATE_IDLE) && (this.activity.timeText.getVisibility() == View.VISIBLE)) {
            Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.kapchatanimatetop);
            this.activity.timeText.startAnimation(animation);
            // The listener is what sets the label to GONE when the animation ends. Without it the
            // label would finish the animation still marked VISIBLE.
            animation.setAnimationListener(new KapchatScreenDateLabelAnimationListener(this));
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // If the list is empty, this returns RecyclerView.NO_POSITION (-1), which matches neither
        // branch below, so nothing happens.
        int position = this.activity.layoutManager.findFirstVisibleItemPosition();
        if(position == 0) {
            if(this.activity.hasMore) {
                // Clearing hasMore before the read starts keeps the scroll events that follow at
                // position 0 from starting another read while this one runs.
                this.activity.hasMore = Boolean.valueOf(false);
                KapchatScreenActivity screen = this.activity;
                // Each page moves the offset on by 20 rows. From offset 0, the first read gets 20,
                // the next 40, and so on.
                screen.offset += 20;
                new KapchatReadMessages(screen, screen, screen.offset).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
            else if(this.activity.loaded) {
                this.activity.loadPaginatedMessages();
            }

            // At the top of the list the label is hidden at once, without the exit animation.
            this.activity.timeText.setVisibility(View.GONE);
        }
        else if(position > 0) {
            try {
                this.activity.timeText.setVisibility(View.VISIBLE);
                // sendDate holds epoch milliseconds as a string. A value that does not parse, or a
                // position beyond the list, is caught below, and the label stays visible with its
                // old text.
                this.activity.timeText.setText(KapchatHelper.formatChatDate(Long.parseLong(((KapchatMessageList) this.activity.messages.get(position)).sendDate)));
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
