/*
 * Turns the outcome of the minimum-balance lookup into a pickup-result call on the fragment,
 * carrying the invoice command and refresh flag through unchanged. Mode 0 handles a returned
 * offer, and any other mode treats the value as a failure.
 */
package com.torsalix.bbinstant.ui.machine;

import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData;

import io.reactivex.functions.Consumer;

public final class DmbCheckConsumer implements Consumer
{
    public final int mode;
    public final MachinePresenter host;
    public final InvoiceCommand request;
    public final boolean forceRefresh;

    public DmbCheckConsumer(MachinePresenter presenter, InvoiceCommand request, boolean force, int type)
    {
        this.mode = type;
        host = presenter;
        this.request = request;
        forceRefresh = force;
    }

    @Override
    public final void accept(Object response)
    {
        switch (this.mode)
        {
            case 0:
                // A null response in mode 0 means there is no offer, so the result is shown
                // without one.
                if (response == null)
                {
                    ((MachineFragment) host.view).showPickupResult(false, null, request, forceRefresh);
                } else
                {
                    MinBalanceOfferData offerData = (MinBalanceOfferData) response;
                    MachineHost view = host.view;
                    boolean dmbShow = false;

                    // The offer shows only when it is enabled and the offer's day count is at
                    // least the user's transaction days. For example, 5 and 3 give true, while 2
                    // and 3 give false.
                    if (offerData.getDmbEnabled() && (offerData.getDmbDays() >= offerData.getUserTransactionDays()))
                    {
                        dmbShow = true;
                    }
                    ((MachineFragment) view).showPickupResult(dmbShow, offerData, request, forceRefresh);
                }
                break;
            // Failures show the pickup result with no offer rather than surfacing the error.
            default:
                Throwable throwable = (Throwable) response;
                ((MachineFragment) host.view).showPickupResult(false, null, request, forceRefresh);
                break;
        }
    }
}
