/*
 * Logs the outcome of the balance-details request to the analytics tracker. fetchBalanceDetails
 * attaches one instance with index 0 through doOnSuccess and one with index 1 through doOnError,
 * each carrying the location id. Both branches build an api_check_balance event with the fixed
 * path, the location and a status, and the failure branch adds an error code from BBIUtils. The
 * attempt event for the same request is tracked in fetchBalanceDetails itself.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.utils.BBIUtils;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.GenericEvent;
import com.torsalix.bbinstant.labs.plower.events.Outcome;

import io.reactivex.functions.Consumer;

/**
 * Consumer to track api call
 */

public final class PlowerEventConsumer implements Consumer {

    // 0: success, otherwise failure
    public final int index;

    /**
     * Copied into each event's location_id.
     */
    public final String locationId;

    public PlowerEventConsumer(final String id, final int index) {
        this.index = index;
        this.locationId = id;
    }

    @Override
    public final void accept(final Object _msg) {

        switch (index) {
            case 0: {
                // A success value that is not a PaymentEntity throws ClassCastException here; a
                // null one tracks nothing.
                final PaymentEntity entity = (PaymentEntity)_msg;
                if( entity == null)
                    return;

                Plower plower = Plower.getInstance();
                GenericEvent event = new GenericEvent(0);
                event.eventName = "api_check_balance";
                // Unlike the attempt event, this api_url has no lid query.
                event.data.put("api_url", "kwik24/v3/payment/balance".toLowerCase());
                event.data.put("status", Outcome.SUCCESS);
                event.data.put("location_id", locationId);
                event.fillPayload();
                plower.track(event);
                break;
            }
            default: {
                final Throwable throwable = (Throwable)_msg;
                String errorCode = BBIUtils.getErrorMessage(throwable);
                Plower plower = Plower.getInstance();
                GenericEvent event = new GenericEvent(0);
                event.eventName = "api_check_balance";
                event.data.put("api_url", "kwik24/v3/payment/balance".toLowerCase());
                event.data.put("status", Outcome.FAILED);
                event.data.put("location_id", locationId);
                event.data.put("error_code", errorCode);
                event.fillPayload();
                plower.track(event);
                break;
            }
        }
    }
}
