package com.torsalix.bbinstant.ui.payments.dortarix;

import android.view.View;
import android.view.ViewGroup;

import in.dortarix.hypersdk.core.MerchantViewType;
import in.dortarix.hypersdk.data.DortarixResponseHandler;

import org.json.JSONObject;

/**
 * Groups the container, view type, payload and handler for a Dortarix merchant view, together with
 * the created view and its id.
 */
public final class DortarixViewState {

    public ViewGroup container;
    public MerchantViewType viewType;
    public JSONObject payload;
    public DortarixResponseHandler responseHandler;

    public int viewId;
    public View view;

}
