/*
 * When an attached animation starts, shows the minimum-balance celebration card as a dialog and
 * schedules a follow-up five seconds later. The dialog and timer subscription live in public
 * fields so that the timer's action, which receives this listener, can reach them. The other
 * animator callbacks do nothing.
 */
package com.torsalix.bbinstant.ui.machine;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.io.wifi.WifiUiAction;
import com.torsalix.bbinstant.core.rx.RxUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class CelebrationAnimationListener implements Animator.AnimatorListener
{
    public final MinBalanceOfferSheet sheet;
    public AlertDialog dialog;
    public Disposable timerSubscription;

    public CelebrationAnimationListener(final MinBalanceOfferSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public final void onAnimationStart(final Animator animator)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(sheet.context);
        // Casts the sheet's context to Activity to get its inflater, so the sheet must be built
        // with an activity context.
        View layout = ((Activity) sheet.context).getLayoutInflater().inflate(R.layout.min_balance_offer_card, null);
        ((TextView) layout.findViewById(R.id.tv_celebration_card_msg))
                .setText(sheet.offerData.getDmbPopupMessage());
        builder.setView(layout);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        dialog.show();

        if (sheet.getActivity() == null || dialog == null)
        {
            return;
        }

        // Disposes any earlier timer first, so a repeated start leaves only one pending
        // five-second timer.
        RxUtils.dispose(timerSubscription);
        // Waits on the io scheduler, then on the main thread hands completion to WifiUiAction mode
        // 4 and errors to WifiResultConsumer.
        timerSubscription = Completable.timer(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WifiUiAction(this, 4),
                        new WifiResultConsumer(0));
    }

    @Override
    public final void onAnimationEnd(final Animator animator)
    {
    }

    @Override
    public final void onAnimationCancel(final Animator animator)
    {
    }

    @Override
    public final void onAnimationRepeat(final Animator animator)
    {
    }
}
