/*
 * Turns the result of a wallet-history request into screen updates on the presenter's activity. In
 * mode 0 it takes a Retrofit Response whose body is a JSON string. It flattens the month-keyed
 * "walletDetails" object into a list of header and transaction rows, then gives that list to the
 * activity's adapter and shows the formatted available balance. An empty "walletDetails" object
 * shows a zero-state layout with an add-money button. An unparseable body, a missing
 * "walletDetails", an unsuccessful response or any other mode hides the progress bar and shows a
 * short network-error snackbar.
 */
package com.torsalix.bbinstant.ui.wallet_history;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryCreditModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryDebitModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryFailedModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryHeaderModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryPendingModel;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;

/**
 * Implements RxJava's raw Consumer so that one class can serve as both the success callback and
 * the error callback of a subscription; the mode fixed at construction decides which role an
 * instance plays.
 */
public final class WalletHistoryResponseHandler implements Consumer {

    /**
     * Branch selector for accept: 0 treats the argument as a Response, and every other value runs
     * the error path and ignores the argument.
     */
    public final int mode;
    /**
     * Supplies the view that receives the UI updates. The view is re-read in each branch, so a
     * view that is null at delivery time means no UI work is done.
     */
    public final WalletHistoryPresenter target;

    public WalletHistoryResponseHandler(WalletHistoryPresenter target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The argument is cast according to mode, so a mode-0 instance must only ever receive a
     * Retrofit Response, or the cast fails.
     */
    @Override
    public final void accept(Object result) {
        WalletHistoryPresenter presenter = this.target;
        // mode 0 handles the API response, any other mode handles a request error
        switch (this.mode) {
            case 0: {
                // The body is cast to String, so the call must deliver the raw JSON text rather
                // than a converted object.
                Response apiResponse = (Response) result;
                if (apiResponse.isSuccessful()){
                    String responseBody = (String) apiResponse.body();
                    JsonObject walletResp= null;
                    try {
                        // A parse failure, or a top-level value that is not an object, leaves
                        // walletResp null and leads to the snackbar branch further down.
                        walletResp = JsonParser.parseString(responseBody).getAsJsonObject();
                    }catch (Exception e){}

                    if(walletResp != null){
                        // This key is read with no null check and outside the try block above, so
                        // a parsed object without it throws here instead of reaching a snackbar
                        // branch.
                        int availableBalance = walletResp.get("availableBalance").getAsInt();
                        // A missing key gives null and leads to the snackbar branch. When the key
                        // is present, its value must be a JSON object for the cast to succeed.
                        JsonObject walletDetails = (JsonObject) walletResp.get("walletDetails");
                        if(walletDetails != null){
                            // Gson's JsonObject keeps keys in insertion order, so month groups
                            // appear in the same order as in the response.
                            Set<Map.Entry<String, JsonElement>> set = walletDetails.entrySet();
                            if(!set.isEmpty()){
                                // Holds header models and transaction models side by side, in
                                // display order, for the adapter.
                                ArrayList historyList = new ArrayList<>();
                                JsonArray historyArr;
                                for (Map.Entry<String, JsonElement> item : set ) {
                                    String monthYear = item.getKey();
                                    item.getValue().getAsJsonArray().toString();
                                    // Each key becomes one header row placed before that key's
                                    // transactions. For example, a key with two known-type entries
                                    // yields header, row, row.
                                    WalletHistoryHeaderModel headerModel = new WalletHistoryHeaderModel();
                                    headerModel.setTimeStamp(item.getKey());
                                    historyList.add(headerModel);
                                    // Each value must be a JSON array; any other value makes
                                    // getAsJsonArray throw.
                                    historyArr = item.getValue().getAsJsonArray();
                                    for (int i = 0; i < historyArr.size(); i++) {
                                        JsonObject dataElement = historyArr.get(i).getAsJsonObject();
                                        // type, amount, closingBalance, transactionTime and
                                        // transactionDate are required on every entry; tag and
                                        // reference become null when absent.
                                        String type = dataElement.get("type").getAsString();
                                        int amount = dataElement.get("amount").getAsInt();
                                        int closingBalance = dataElement.get("closingBalance").getAsInt();
                                        String transactionTime = dataElement.get("transactionTime").getAsString();
                                        String transactionDate = dataElement.get("transactionDate").getAsString();
                                        String tag = dataElement.get("tag") != null ? dataElement.get("tag").getAsString() : null;
                                        String reference = dataElement.get("reference") != null ? dataElement.get("reference").getAsString() : null;
                                        // "CR" and "DR" are matched case-sensitively, while
                                        // "Pending" and "Failed" ignore case. Any other type is
                                        // skipped, yet its month header is still added, so a month
                                        // with only unknown types shows a header and no rows.
                                        if(type.equals("CR")) {
                                            WalletHistoryCreditModel creditModel = new WalletHistoryCreditModel();
                                            creditModel.setTransactionAmt(amount);
                                            creditModel.setClosingBalance(closingBalance);
                                            creditModel.setTransactionTime(transactionTime);
                                            creditModel.setTransactionDate(transactionDate);
                                            creditModel.setReference(reference);
                                            creditModel.setTag(tag);
                                            historyList.add(creditModel);
                                        }else if(type.equals("DR")) {
                                            WalletHistoryDebitModel debitModel = new WalletHistoryDebitModel();
                                            debitModel.setTransactionAmt(amount);
                                            debitModel.setClosingBalance(closingBalance);
                                            debitModel.setTransactionTime(transactionTime);
                                            debitModel.setTransactionDate(transactionDate);
                                            debitModel.setTag(tag);
                                            debitModel.setReference(reference);
                                            historyList.add(debitModel);
                                        }else if(type.equalsIgnoreCase("Pending")) {
                                            WalletHistoryPendingModel pendingModel = new WalletHistoryPendingModel();
                                            pendingModel.setTransactionAmt(amount);
                                            pendingModel.setClosingBalance(closingBalance);
                                            pendingModel.setTransactionTime(transactionTime);
                                            pendingModel.setTransactionDate(transactionDate);
                                            pendingModel.setTag(tag);
                                            pendingModel.setReference(reference);
                                            historyList.add(pendingModel);
                                        }else if(type.equalsIgnoreCase("Failed")) {
                                            WalletHistoryFailedModel failedModel = new WalletHistoryFailedModel();
                                            failedModel.setTransactionAmt(amount);
                                            failedModel.setClosingBalance(closingBalance);
                                            failedModel.setTransactionTime(transactionTime);
                                            failedModel.setTransactionDate(transactionDate);
                                            failedModel.setTag(tag);
                                            failedModel.setReference(reference);
                                            historyList.add(failedModel);
                                        }
                                    }
                                }
                                // The UI is touched only after the whole list has been built, so a
                                // parse exception part-way through leaves the screen unchanged.
                                WalletHistoryView walletView = presenter.view;

                                if (walletView != null){
                                    // Assumes the only view implementation passed here is
                                    // WalletHistoryActivity.
                                    WalletHistoryActivity activity = (WalletHistoryActivity) walletView;

                                    // Hides the spinner and the zero state and reveals the list,
                                    // so that one state is showing at a time.
                                    activity.progressBar.setVisibility(View.GONE);
                                    activity.zeroStateLayout.setVisibility(View.GONE);
                                    activity.historyList.setVisibility(View.VISIBLE);
                                    activity.availableBalanceView.setText(StringUtils.formatAmount(activity, availableBalance));
                                    WalletHistoryAdapter adapter = activity.adapter;
                                    // Replaces the adapter's items wholesale; notifyDataSetChanged
                                    // then redraws every row.
                                    adapter.items = historyList;
                                    adapter.notifyDataSetChanged();
                                }

                            } else {

                                // Reached when walletDetails is present but has no keys: the zero
                                // state replaces the list.
                                WalletHistoryView walletView = presenter.view;

                                if (walletView != null){
                                    WalletHistoryActivity activity = (WalletHistoryActivity) walletView;

                                    activity.progressBar.setVisibility(View.GONE);
                                    activity.zeroStateLayout.setVisibility(View.VISIBLE);
                                    activity.historyList.setVisibility(View.GONE);
                                    // The zero-state widgets are looked up inside the included
                                    // layout on each call and refilled with wallet-specific image,
                                    // texts and button label.
                                    ImageView ivZeroStateImg = activity.zeroStateLayout.findViewById(R.id.ivZeroStateImg);
                                    TextView tvZeroStateTitle = activity.zeroStateLayout.findViewById(R.id.tvZeroStateTitle);
                                    TextView tvZeroStateDesc = activity.zeroStateLayout.findViewById(R.id.tvZeroStateDesc);
                                    Button btnZeroStateAction = activity.zeroStateLayout.findViewById(R.id.btnZeroStateAction);
                                    ivZeroStateImg.setImageResource(R.drawable.ic_no_wallet_history);
                                    tvZeroStateTitle.setText(activity.getString(R.string.title_zero_state_wallet_history));
                                    tvZeroStateDesc.setText(activity.getString(R.string.desc_zero_state_wallet_history));
                                    btnZeroStateAction.setText(activity.getString(R.string.btn_add_money));
                                    // The button's click is handed to ClickActionListener with the
                                    // activity and a fixed action code.
                                    btnZeroStateAction.setOnClickListener(new ClickActionListener(activity, 28));
                                }
                            }
                        } else {
                            // walletDetails is missing from an otherwise parsed response: only the
                            // spinner is hidden, and the list keeps whatever it showed before.
                            WalletHistoryView walletView = presenter.view;

                            if (walletView != null){
                                WalletHistoryActivity activity = (WalletHistoryActivity) walletView;

                                activity.progressBar.setVisibility(View.GONE);
                                View anchor = activity.historyList;
                                // The snackbar is anchored on the history list, which must already
                                // be laid out in the activity.
                                Snackbar.make(anchor, anchor.getResources().getText(R.string.network_error_message), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        // Reached when the body could not be parsed into a JSON object.
                        WalletHistoryView walletView = presenter.view;

                        if (walletView != null){
                            WalletHistoryActivity activity = (WalletHistoryActivity) walletView;

                            activity.progressBar.setVisibility(View.GONE);
                            View anchor = activity.historyList;
                            Snackbar.make(anchor, anchor.getResources().getText(R.string.network_error_message), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Reached for a non-2xx HTTP response; the body is not read.
                    WalletHistoryView walletView = presenter.view;

                    if (walletView != null){
                        WalletHistoryActivity activity = (WalletHistoryActivity) walletView;

                        activity.progressBar.setVisibility(View.GONE);
                        View anchor = activity.historyList;
                        Snackbar.make(anchor, anchor.getResources().getText(R.string.network_error_message), Snackbar.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // Error-callback role: the throwable passed in is not inspected, and every error shows
            // the same generic message.
            default: {
                WalletHistoryView walletView = presenter.view;

                if (walletView != null){
                    WalletHistoryActivity activity = (WalletHistoryActivity) walletView;

                    activity.progressBar.setVisibility(View.GONE);
                    View anchor = activity.historyList;
                    Snackbar.make(anchor, anchor.getResources().getText(R.string.network_error_message), Snackbar.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
