/*
 * Feedback screen where the user picks one of five stars, writes a comment, and submits or skips.
 * Touching a star fills it and every star before it and sets the captions; the first touch also
 * reveals the comment area and footer. Submit and Skip go through FeedbackPresenter, whose
 * response calls onFeedbackPosted, which either offers the Play Store rating sheet or ends the
 * flow. Back, up and the comment field's back interception all run confirmExit, which asks before
 * discarding a non-blank comment. In mandatory mode, set from the intent, finishFeedback opens
 * BBInstantActivity instead of just closing.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent;
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.BaseActivity;
import com.torsalix.bbinstant.ui.feedback.repository.FeedbackRepository;
import java.util.Locale;

public class NewFeedbackActivity extends BaseActivity implements FeedbackView, FeedbackDialogListener, View.OnTouchListener {
    public static final int defaultValue = 0;
public ImageView superAngryStar;
public ImageView angryStar;
public ImageView superHappyStar;
public ImageView sadStar;
public ImageView happyStar;
public Toolbar toolbar;
public RelativeLayout rootLayout;
public ScrollView scrollView;
public LinearLayout captionAndCommentLayout;
public RelativeLayout footerLayout;
/**
 * Star currently enlarged by highlightRating; null until the first touch. selectRating compares
 * against it to skip repeat highlights.
 */
public ImageView selectedStar = null;
public TextView captionLine1, captionLine2;
public TextView skipButton, submitButton;
/**
 * Rating 1 to 5 of the last touched star, and the value Submit sends. It stays 0 until a star is
 * touched.
 */
public int selectedRating;
public BackBtnPressInterceptingEditText commentEditText;
public FeedbackPresenter presenter;
public ProgressBar progressBar;
/**
 * True when the intent's FeedbackType extra is "mandatory"; it makes finishFeedback open
 * BBInstantActivity.
 */
public boolean mandatory = false;
/**
 * Set by FeedbackDialogClickListener for a tvRateNow click, then read and cleared in onResume.
 */
public boolean rateNowPressed = false;

@Override
public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback_new);

    // The presenter keeps this activity as its view and later casts it back to reach progressBar,
    // rootLayout and onFeedbackPosted.
    presenter = new FeedbackPresenter(new FeedbackRepository(), this);
    toolbar = findViewById(R.id.toolBar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    rootLayout = findViewById(R.id.rlRoot);
    scrollView = findViewById(R.id.scrollView);
    captionAndCommentLayout = findViewById(R.id.llCaptionAndComment);
    footerLayout = findViewById(R.id.rlFooter);
    superAngryStar = findViewById(R.id.ivSuperAngry);
    angryStar = findViewById(R.id.ivAngry);
    sadStar = findViewById(R.id.ivSad);
    happyStar = findViewById(R.id.ivHappy);
    superHappyStar = findViewById(R.id.ivSuperHappy);
    commentEditText = findViewById(R.id.etComment);
    TextView screenTitle = findViewById(R.id.tvScreenTitle);
    skipButton = findViewById(R.id.tvSkip);
    submitButton = findViewById(R.id.tvSubmit);
    captionLine1 = findViewById(R.id.tvCaptionLine1);
    captionLine2 = findViewById(R.id.tvCaptionLine2);
    progressBar = findViewById(R.id.progressBar);

    String feedbackType = getIntent().getStringExtra("FeedbackType");
    // A mandatory form hides the toolbar, so it has no up button, but hardware back and the
    // comment field's back still go through confirmExit.
    if (feedbackType != null && feedbackType.equals("mandatory")) {
        mandatory = true;
        toolbar.setVisibility(View.GONE);
    }
    // One touch listener serves all five stars; onTouch tells them apart by view id.
    superAngryStar.setOnTouchListener(this);
    angryStar.setOnTouchListener(this);
    sadStar.setOnTouchListener(this);
    happyStar.setOnTouchListener(this);
    superHappyStar.setOnTouchListener(this);
    // The comment field consumes the back key before the keyboard does, so a back press while
    // typing also reaches confirmExit; its boolean result is dropped here.
    commentEditText.setBackPressInterceptListener(this::confirmExit);
    submitButton.setOnClickListener(new FeedbackActivityClickListener(this));
    skipButton.setOnClickListener(new FeedbackActivityClickListener.FeedbackSkipClickListener(this));
}

@Override
public final void onResume() {
    super.onResume();
    // The flag is cleared before finishFeedback so a later resume does not end the flow again.
    if (rateNowPressed) {
        rateNowPressed = false;
        finishFeedback();
    }
}

@Override
    public final boolean onTouch(View v, MotionEvent event) {
    // Each star fills itself and all stars before it and clears the rest; for example, ivSad fills
    // three stars and selects rating 3. Ratings 1 to 3 share one pair of captions and ratings 4 to
    // 5 share another.
    switch (v.getId()) {
        case R.id.ivSuperAngry: {
            superAngryStar.setImageResource(R.drawable.ic_selected_rating_star);
            angryStar.setImageResource(R.drawable.ic_not_selected_rating_star);
            sadStar.setImageResource(R.drawable.ic_not_selected_rating_star);
            happyStar.setImageResource(R.drawable.ic_not_selected_rating_star);
            superHappyStar.setImageResource(R.drawable.ic_not_selected_rating_star);
            setCaptionLines(getString(R.string.rating_1_to_3_caption_line_1),
                    getString(R.string.rating_1_to_3_caption_line_2));
            selectRating(superAngryStar, 1);
            break;
        }
        case R.id.ivAngry: {
            superAngryStar.setImageResource(R.drawable.ic_selected_rating_star);
            angryStar.setImageResource(R.drawable.ic_selected_rating_star);
            sadStar.setImageResource(R.drawable.ic_not_selected_rating_star);
            happyStar.setImageResource(R.drawable.ic_not_selected_rating_star);
            superHappyStar.setImageResource(R.drawable.ic_not_selected_rating_star);
            setCaptionLines(getString(R.string.rating_1_to_3_caption_line_1),
                    getString(R.string.rating_1_to_3_caption_line_2));
            selectRating(angryStar, 2);
            break;
        }
        case R.id.ivHappy: {
            superAngryStar.setImageResource(R.drawable.ic_selected_rating_star);
            angryStar.setImageResource(R.drawable.ic_selected_rating_star);
            sadStar.setImageResource(R.drawable.ic_selected_rating_star);
            happyStar.setImageResource(R.drawable.ic_selected_rating_star);
            superHappyStar.setImageResource(R.drawable.ic_not_selected_rating_star);
            setCaptionLines(getString(R.string.rating_4_to_5_caption_line_1),
                    getString(R.string.rating_4_to_5_caption_line_2));
            selectRating(happyStar, 4);
            break;
        }
        case R.id.ivSad: {
            superAngryStar.setImageResource(R.drawable.ic_selected_rating_star);
            angryStar.setImageResource(R.drawable.ic_selected_rating_star);
            sadStar.setImageResource(R.drawable.ic_selected_rating_star);
            happyStar.setImageResource(R.drawable.ic_not_selected_rating_star);
            superHappyStar.setImageResource(R.drawable.ic_not_selected_rating_star);
            setCaptionLines(getString(R.string.rating_1_to_3_caption_line_1),
                    getString(R.string.rating_1_to_3_caption_line_2));
            selectRating(sadStar, 3);
            break;
        }
        case R.id.ivSuperHappy: {
            superAngryStar.setImageResource(R.drawable.ic_selected_rating_star);
            angryStar.setImageResource(R.drawable.ic_selected_rating_star);
            sadStar.setImageResource(R.drawable.ic_selected_rating_star);
            happyStar.setImageResource(R.drawable.ic_selected_rating_star);
            superHappyStar.setImageResource(R.drawable.ic_selected_rating_star);
            setCaptionLines(getString(R.string.rating_4_to_5_caption_line_1),
                    getString(R.string.rating_4_to_5_caption_line_2));
            selectRating(superHappyStar, 5);
            break;
        }
    }
    // Every touch event is consumed, so down, move and up on a star each reach selectRating, which
    // filters repeats of the same star.
    return true;
}

@Override
    public final void onBackPressed() {
    // Hardware back never closes the screen directly; confirmExit decides.
    confirmExit();
}

public final void highlightRating(ImageView star, int rating) {
    // The previous star is animated back to normal size before the new one grows to 1.5x. Both
    // animations run for 300 ms after a 50 ms delay.
    if (selectedStar != null) {
        selectedStar.animate().scaleX(1f).scaleY(1f).setDuration(300).setStartDelay(50);
        selectedStar = null;
    }
    star.animate().scaleX(1.5f).scaleY(1.5f).setDuration(300).setStartDelay(50);
    selectedStar = star;
    selectedRating = rating;
}


public final boolean confirmExit() {
    // A blank or whitespace-only comment closes at once through finish rather than finishFeedback,
    // so no BBInstantActivity is started from here even in mandatory mode. A comment like " hi "
    // opens the exit sheet and returns false, leaving the screen open. If getText is null, nothing
    // happens and true is returned.
    if (commentEditText.getText() != null) {
        String commentText = commentEditText.getText().toString().trim();
        if (commentText.length() > 0) {
            ExitConfirmationDialogFragment exitConfirmationDialogFragment = new ExitConfirmationDialogFragment();
            exitConfirmationDialogFragment.setCancelable(false);
            exitConfirmationDialogFragment.listener = this;
            exitConfirmationDialogFragment.show(getSupportFragmentManager(), "exitDialogFragment");
            return false;
        } else {
            finish();
            return true;
        }
    }
    return true;
}

@Override
    public final boolean onSupportNavigateUp() {
    // Passes on confirmExit's result, which is false while the exit sheet is shown.
    return confirmExit();
}

    public final void onFeedbackPosted(boolean mRateNow) {
    // Clearing the comment first means a later back press finishes without showing the exit sheet.
    if (mRateNow) {
        commentEditText.setText("");
        Plower plower = Plower.getInstance();
        CategorizedEvent event = new AuthScreenEvent(20, 7, 3, 0);
        // Lower-casing gives the tracked event the name rating_playstore.
        event.eventName = "RATING_PLAYSTORE".toLowerCase(Locale.ROOT);
        event.fillPayload();
        plower.track(event);


        PlayStoreRatingDialogFragment playStoreRatingDialogFragment = new PlayStoreRatingDialogFragment();
        playStoreRatingDialogFragment.setCancelable(false);
        playStoreRatingDialogFragment.listener = this;
        // The sheet is shown only while the activity is neither finishing nor destroyed; otherwise
        // this method does nothing more.
        if (!playStoreRatingDialogFragment.isDetached() && !isFinishing() && !isDestroyed()) {
            playStoreRatingDialogFragment.show(getSupportFragmentManager(), "playStoreRatingFragment");
        }
    } else {
        finishFeedback();
    }
}

public final void finishFeedback() {
    // Mandatory mode starts BBInstantActivity without a transition animation and then closes this
    // screen, so the user lands there.
    if (mandatory) {
        Intent intent = new Intent(this, BBInstantActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    } else {
        finish();
    }
}

public final void selectRating(ImageView rateButton, int rating) {
    // A GONE caption layout marks the first selection. On that selection the scroll view is
    // re-laid out between the app bar and the footer, the caption, comment and footer appear, and
    // focus and the keyboard move to the comment before the star is highlighted.
    if (captionAndCommentLayout.getVisibility() == View.GONE) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.BELOW, R.id.appBarLayout);
        params.addRule(RelativeLayout.ABOVE, R.id.rlFooter);
        scrollView.setLayoutParams(params);
        scrollView.requestLayout();
        captionAndCommentLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        //setting focus to comment edit text
        View commentEdittText = commentEditText;
        commentEdittText.requestFocus();
        // Get the Input Method Service
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentEdittText, InputMethodManager.SHOW_IMPLICIT);
        highlightRating(rateButton, rating);
    } else if (selectedStar != rateButton) {
        highlightRating(rateButton, rating);
    }
}

public final void setCaptionLines(String line1, String line2) {
    captionLine1.setText(line1);
    captionLine2.setText(line2);
}


}
