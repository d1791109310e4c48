/*
 * Handles the results of the flow's asynchronous calls for a MultiModeLinkStep, with kind choosing
 * the handler. Kinds 0 and 2 take a Retrofit Response: on success they move to the OTP page or
 * finish the flow, and on failure they show a snackbar and return the screen to the pager. Kinds 1
 * and 3 ignore their argument and report a send or verify failure through the strategy. Kind 4
 * loads an Employer's list into the email page's spinner, and any other kind reports that employer
 * details failed to load.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.entity.Employer;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import retrofit2.Response;

public final class ResponseConsumer implements Consumer {

    public final int kind;
    public final MultiModeLinkStep strategy;

    public ResponseConsumer(MultiModeLinkStep strategy, int kind) {
        this.kind = kind;
        this.strategy = strategy;
    }

    @Override
    public final void accept(Object t) throws IOException {
        switch (kind) {
            case 0:
                LinkStepBase linkPaymentActivity = strategy;
                Response response = (Response) t;
                String errorMessage;
                if (response.isSuccessful()) {
                    linkPaymentActivity.showOtpPage();
                    break;
                } else {
                    // host must be a LinkPaymentActivity, or this cast throws ClassCastException.
                    LinkPaymentActivity activityStarter = (LinkPaymentActivity) linkPaymentActivity.host;
                    // A 500 response gets the generic retry message. Any other failure code shows
                    // the server's error body as text, which can be read only once and may throw
                    // the IOException that accept declares.
                    if (response.code() == 500) {
                        errorMessage = activityStarter.getString(R.string.something_went_wrong_try_again);
                    } else {
                        errorMessage = response.errorBody().string();
                    }
                    Snackbar.make(activityStarter.pager, errorMessage, Snackbar.LENGTH_SHORT).show();
                    // State 2 hides the loading overlay so the user can try again.
                    activityStarter.setScreenState(2);
                    break;
                }

            case 1:
                strategy.showSendFailure();
                break;

            case 2:
                LinkStepBase linkPaymentActivity2 = strategy;
                Response response2 = (Response) t;
                String errorMessage2;
                if (response2.isSuccessful()) {
                    linkPaymentActivity2.finishWithResult();
                    break;
                } else {
                    LinkPaymentActivity strtr = (LinkPaymentActivity) linkPaymentActivity2.host;
                    if (response2.code() == 500) {
                        errorMessage2 = strtr.getString(R.string.something_went_wrong_try_again);
                    } else {
                        errorMessage2 = response2.errorBody().string();
                    }
                    Snackbar.make(strtr.pager, errorMessage2, Snackbar.LENGTH_SHORT).show();
                    strtr.setScreenState(2);
                    break;
                }

            case 3:
                strategy.showVerifyFailure();
                break;

            case 4:
                Employer employer = (Employer) t;
                LinkPaymentActivity linkPaymentActivity3 = (LinkPaymentActivity) strategy.host;
                linkPaymentActivity3.setScreenState(2);
                // Reads map key 2, the GetEmailFragment created by LinkPagerAdapter; its
                // spinnerAdapter stays null until that fragment's view has been created.
                Fragment fragment = (Fragment) linkPaymentActivity3.pagerAdapter.fragments.get(Integer.valueOf(2));
                GetEmailFragment.SpinnerAdapter adapter = ((GetEmailFragment) fragment).spinnerAdapter;
                // The adapter now holds the response's own list, and notifyDataSetChanged makes
                // the spinner redraw its rows.
                adapter.employers = employer.getList();
                adapter.notifyDataSetChanged();
                break;

            default:
                LinkPaymentActivity linkPaymentActivity4 = (LinkPaymentActivity) strategy.host;
                Snackbar.make(linkPaymentActivity4.pager, "Failed to get employers details", Snackbar.LENGTH_SHORT).show();
                linkPaymentActivity4.setScreenState(2);
                break;
        }
    }
}
