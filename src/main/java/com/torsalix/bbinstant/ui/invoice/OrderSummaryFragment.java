/*
 * Shows the end-of-purchase screen: the picked products with their total, a refund notice when
 * nothing was picked, any outstanding credit balance, and a five-icon feedback form. newInstance
 * packs the products, price and picked flag into arguments, and onCreateView unpacks them before
 * building the views. Touching an icon records a 1 to 5 rating in selectedRating,
 * updateSubmitButton enables submit once a rating exists, and submitFeedback posts that rating
 * with the comment text. The fragment itself is the click, touch and rating-bar listener, and it
 * dispatches on view id.
 */
package com.torsalix.bbinstant.ui.invoice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.machine.entity.Product;
import com.torsalix.bbinstant.f.f.b.WalletType;
import com.torsalix.bbinstant.f.f.b.WalletManager;
import com.torsalix.bbinstant.f.f.b.CreditWallet;
import com.torsalix.bbinstant.f.h.RxSchedulers;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.feedback.repository.FeedbackRepository;
import com.torsalix.bbinstant.ui.help.HelpFragment;
import com.torsalix.bbinstant.ui.machine.CurrentUser;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class OrderSummaryFragment extends NavigationFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener, View.OnTouchListener {

    Button submitButton;
    TextView olderSummaryText1, olderSummaryText2, olderSummaryText3, viewOrderText, unpaidBalanceText;
    LinearLayout containerLayout;
    RelativeLayout unpaidLayout;
    /**
     * Starts empty and is replaced by the serialized list from the arguments in onCreateView,
     * before the adapter is built.
     */
    ArrayList<Product> products = new ArrayList<>();
    String price;
    View feedbackLayout;
    RatingBar ratingBar;
    EditText commentsInput;
    private Context context;
    private ImageView superAngryIcon, angryIcon, sadIcon, happyIcon, superHappyIcon;
    private ImageView selectedIcon;  // A reference to the currently selected icon
    /**
     * Stays 0 until an icon is touched, then holds 1 to 5; while it is 0 the submit button stays
     * disabled.
     */
    private int selectedRating;  // A reference to the currently selected rating
    /**
     * Null unless setFeedbackUser is called, in which case submitFeedback sends an empty user id.
     */
    private CurrentUser feedbackUser;
    Boolean itemPicked;
    /**
     * Read once in onCreateView from the KWIK24CREDIT wallet; a positive value shows the
     * unpaid-balance row.
     */
    private double creditBalance;

    /**
     * Everything goes into the arguments bundle so onCreateView can read it back. isItemPicked is
     * unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static OrderSummaryFragment newInstance(ArrayList<Product> products, String price_varified,
                                                   String totalQty, Boolean isItemPicked) {

        OrderSummaryFragment fragment = new OrderSummaryFragment();
        Bundle args = new Bundle();
        args.putSerializable("tempProducts", products);
        args.putString("price", price_varified);
        args.putString("totalQtyPicked", totalQty);
        args.putBoolean("isItemPicked", isItemPicked);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enlarges the icon to 1.5 times its size over 300 ms and remembers it, so the next selection
     * can shrink it back.
     */
    private void highlightIcon(View iconView) {
        iconView.animate().scaleX(1.5f).scaleY(1.5f).setDuration(300);
        selectedIcon = (ImageView) iconView;
    }

    /**
     * The previous icon is shrunk and cleared before the new one is enlarged and stored, so only
     * one icon is ever enlarged. The new rating is then saved and the submit button refreshed.
     */
    private void selectRating(View iconView, int posicao) {
        unhighlightIcon(selectedIcon);
        highlightIcon(iconView);
        selectedRating = posicao;
        updateSubmitButton();
    }

    private void setupViewOrderButton(FragmentActivity activity) {
        viewOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The null check lets the first selection work, when no icon is highlighted yet.
     */
    private void unhighlightIcon(View iconView) {
        if (iconView != null) {
            iconView.animate().scaleX(1f).scaleY(1f).setDuration(300);
            selectedIcon = null;
        }
    }

    /**
     * onTouch fires for every event of a gesture (down, move, up). This check stops the same icon
     * from being re-animated and the button refreshed many times in one tap.
     */
    private void updateRating(View iconView, int rating) {
        if (selectedRating != rating) {
            selectRating(iconView, rating);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // Each view registered in onCreateView routes here by id; taps on the background layouts
        // only hide the keyboard.
        switch (v.getId()) {

            case R.id.ib_alertclose:
                closeFragment();
                break;

            case R.id.btn_help:
                openFragment(HelpFragment.newInstance((Bundle) null));
                break;

            // Dismiss keyboard on outside click
            case R.id.container_layout:
                hideKeyboard();
                break;

            case R.id.submit_feedback:
                submitFeedback();
                break;

            case R.id.feedback_container_layout:
                hideKeyboard();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The arguments are unpacked before inflating, so price and itemPicked are ready for the
        // texts set below.
        if (getArguments() != null) {
            creditBalance = ((CreditWallet) WalletManager.getInstance().getWallet(WalletType.KWIK24CREDIT)).getBalance();
            products = (ArrayList<Product>) getArguments().getSerializable("tempProducts");
            price = getArguments().getString("price");
            // A missing price becomes "0", so the totals show 0 instead of null and the parse
            // below gets a number.
            if (price == null) {
                price = Integer.toString(0);
            }
            getArguments().getString("totalQtyPicked");
            itemPicked = getArguments().getBoolean("isItemPicked");
        }
        View view = inflater.inflate(R.layout.fragment_order_summary, container, false);
        RelativeLayout rl_rv_alert = (RelativeLayout) view.findViewById(R.id.rl_rv_alert);
        rl_rv_alert.setVisibility(View.VISIBLE);
        TextView totalAmnt = (TextView) view.findViewById(R.id.tv_totalAmntCheckout);
        Button btnClose = (Button) view.findViewById(R.id.ib_alertclose);
        Button btn_help = (Button) view.findViewById(R.id.btn_help);
        olderSummaryText1 = (TextView) view.findViewById(R.id.tv_older_summary_text1);
        olderSummaryText2 = (TextView) view.findViewById(R.id.tv_older_summary_text2);
        olderSummaryText3 = (TextView) view.findViewById(R.id.tv_older_summary_text3);
        unpaidLayout = (RelativeLayout) view.findViewById(R.id.rl_order_sum_prev_unpaid);
        viewOrderText = (TextView) view.findViewById(R.id.tv_order_sum_prev_unpaid_view_order);
        unpaidBalanceText = (TextView) view.findViewById(R.id.tv_order_sum_prev_unpaid_bal);
        TextView tv_listText = (TextView) view.findViewById(R.id.tv_listText);

        RecyclerView rv_alert = (RecyclerView) view.findViewById(R.id.rv_alert);
        rv_alert.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the products list and the itemPicked flag taken from the arguments.
        OrderSummaryAdapter adapter = new OrderSummaryAdapter(getActivity(), products, itemPicked);
        rv_alert.setAdapter(adapter);

        // Example: price "120" shows "Total Amount  " followed by the rupee symbol resource and
        // 120.
        totalAmnt.setText("Total Amount  " + App.getInstance().getAppContext().getString(R.string.rupee_symbol) + price);
        olderSummaryText2.setText(getString(R.string.order_completion_text) + price);
        containerLayout = (LinearLayout) view.findViewById(R.id.container_layout);

        superAngryIcon = (ImageView) view.findViewById(R.id.ivSuperAngry);
        angryIcon = (ImageView) view.findViewById(R.id.ivAngry);
        sadIcon = (ImageView) view.findViewById(R.id.ivSad);
        happyIcon = (ImageView) view.findViewById(R.id.ivHappy);
        superHappyIcon = (ImageView) view.findViewById(R.id.ivSuperHappy);

        // When nothing was picked, the completion texts are replaced by an incomplete-purchase
        // message and a refund line; otherwise the refund line is hidden.
        if (!itemPicked) {

            olderSummaryText1.setText("Incomplete Purchase!");
            olderSummaryText2.setText("Looks like you changed your mind and did not pick up any item.");

            String walletName = WalletManager.getInstance().getDefaultWallet().getDisplayName();
            String refundAmt = "" + price;
            // For price "50", refundAmt is "50" and refundAmountInt is 50, and both go into the
            // refund format string. price must be whole-number text here, because Integer.parseInt
            // throws NumberFormatException on something like "12.50".
            int refundAmountInt = Integer.parseInt(refundAmt);

            olderSummaryText3.setText("Your " + walletName + " " + String.format(getString(R.string.older_summary_refund_text3), refundAmt, refundAmountInt));

        } else {
            olderSummaryText3.setVisibility(View.GONE);
        }

        // Only a strictly positive balance shows the unpaid row; zero or a negative balance hides
        // it.
        if(creditBalance > 0) {
            unpaidLayout.setVisibility(View.VISIBLE);
            unpaidBalanceText.setText("\u20B9 " + creditBalance);
        } else {
            unpaidLayout.setVisibility(View.GONE);
        }

        btnClose.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        containerLayout.setOnClickListener(this);

        // The rating bar, comment box and submit button are looked up inside the included feedback
        // layout, not the root view.
        feedbackLayout = view.findViewById(R.id.include_feedback_layout);
        ratingBar = (RatingBar) feedbackLayout.findViewById(R.id.ratingBar_app);
        commentsInput = (EditText) feedbackLayout.findViewById(R.id.enter_comments);
        submitButton = (Button) feedbackLayout.findViewById(R.id.submit_feedback);

        submitButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        feedbackLayout.setOnClickListener(this);
        setupViewOrderButton(getActivity());
        return view;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        updateSubmitButton();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.ivSuperAngry:
                superAngryIcon.setImageResource(R.drawable.ic_selected_rating_star);
                angryIcon.setImageResource(R.drawable.ic_not_selected_rating_star);
                sadIcon.setImageResource(R.drawable.ic_not_selected_rating_star);
                happyIcon.setImageResource(R.drawable.ic_not_selected_rating_star);
                superHappyIcon.setImageResource(R.drawable.ic_not_selected_rating_star);
                updateRating(superAngryIcon, 1);
                return true;
            case R.id.ivAngry:
                superAngryIcon.setImageResource(R.drawable.ic_selected_rating_star);
                angryIcon.setImageResource(R.drawable.ic_selected_rating_star);
                sadIcon.setImageResource(R.drawable.ic_not_selected_rating_star);
                happyIcon.setImageResource(R.drawable.ic_not_selected_rating_star);
                superHappyIcon.setImageResource(R.drawable.ic_not_selected_rating_star);
                updateRating(angryIcon, 2);
                return true;
            case R.id.ivSad:
                superAngryIcon.setImageResource(R.drawable.ic_selected_rating_star);
                angryIcon.setImageResource(R.drawable.ic_selected_rating_star);
                sadIcon.setImageResource(R.drawable.ic_selected_rating_star);
                happyIcon.setImageResource(R.drawable.ic_not_selected_rating_star);
                superHappyIcon.setImageResource(R.drawable.ic_not_selected_rating_star);
                updateRating(sadIcon, 3);
                return true;
            case R.id.ivHappy:
                superAngryIcon.setImageResource(R.drawable.ic_selected_rating_star);
                angryIcon.setImageResource(R.drawable.ic_selected_rating_star);
                sadIcon.setImageResource(R.drawable.ic_selected_rating_star);
                happyIcon.setImageResource(R.drawable.ic_selected_rating_star);
                superHappyIcon.setImageResource(R.drawable.ic_not_selected_rating_star);
                updateRating(happyIcon, 4);
                return true;
            case R.id.ivSuperHappy:
                superAngryIcon.setImageResource(R.drawable.ic_selected_rating_star);
                angryIcon.setImageResource(R.drawable.ic_selected_rating_star);
                sadIcon.setImageResource(R.drawable.ic_selected_rating_star);
                happyIcon.setImageResource(R.drawable.ic_selected_rating_star);
                superHappyIcon.setImageResource(R.drawable.ic_selected_rating_star);
                updateRating(superHappyIcon, 5);
                return true;
        }
        // Touches on any other view are consumed as well.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateSubmitButton();

        superAngryIcon.setOnTouchListener(this);
        angryIcon.setOnTouchListener(this);
        sadIcon.setOnTouchListener(this);
        happyIcon.setOnTouchListener(this);
        superHappyIcon.setOnTouchListener(this);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }


    /**
     * Sends selectedRating for both rating arguments, along with the comment text, false and the
     * user id. If response.e() is true it thanks the user and closes the fragment. If it is false,
     * or the stream errors, it shows an error toast and the form stays open.
     */
    private void submitFeedback() {
        Snackbar.make(unpaidLayout, "Sending feedback", Snackbar.LENGTH_SHORT).show();
        // With no user, or a user with no id, an empty string is sent instead of null.
        String userId = (feedbackUser != null && feedbackUser.getId() != null) ? feedbackUser.getId() : "";
        FeedbackRepository repository = new FeedbackRepository();
        repository.postFeedback(selectedRating, selectedRating, commentsInput.getText().toString(), false, userId).a(RxSchedulers.ioToMain()).a(response -> {
            hideKeyboard();
            if (response.e()) {
                Toast.makeText(context, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
                closeFragment();
            } else {
                Toast.makeText(context, "Error posting feedback", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            Toast.makeText(context, "Error posting feedback", Toast.LENGTH_SHORT).show();
        });
    }


    /**
     * The keyboard is hidden on every call, because this runs after each icon or rating change.
     * Colors are only set while the activity exists and is not finishing, since the resources come
     * from it; the enabled and clickable state is set either way.
     */
    private void updateSubmitButton() {
        hideKeyboard();

        if (selectedRating > 0) {
            submitButton.setClickable(true);
            submitButton.setEnabled(true);
            if (getActivity() != null && !getActivity().isFinishing()) {
                submitButton.setBackgroundColor(getActivity().getResources().getColor(R.color.yellow));
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                submitButton.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey));
            }
            submitButton.setClickable(false);
            submitButton.setEnabled(false);
        }
    }

    /**
     * Has to be called before submitting for the feedback to carry a user id.
     */
    public void setFeedbackUser(CurrentUser user) {
        this.feedbackUser = user;
    }

    /**
     * Uses the focused view's window token, so nothing happens when the fragment is detached or no
     * view has focus.
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

}
