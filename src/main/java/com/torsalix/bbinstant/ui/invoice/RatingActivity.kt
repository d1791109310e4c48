/*
 * Runs a screen where the user rates an order on a five-step scale, picks feedback tags and can
 * type a comment, then sends the rating through RatingViewModel. onCreate finds the views, loads
 * per-step titles, subtitles and comma-separated tags from PreferenceStore app settings, and
 * restores any rating passed in the intent. Tapping a step goes through onTouch, which swaps the
 * step images and calls updateRating to set the texts and shadow images. The current rating and
 * the counts that gate submitRating live in fields that the text watcher and updateSubmitButton
 * share.
 */
package com.torsalix.bbinstant.ui.invoice

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.ui.BaseActivity
import com.torsalix.bbinstant.ui.invoice.adapters.RatingButtonsAdapter
import com.torsalix.bbinstant.ui.invoice.entity.RatingTypes
import com.torsalix.bbinstant.ui.invoice.viewModel.RatingViewModel
import com.torsalix.bbinstant.ui.invoice.viewModel.SubmitRatingLambda
import com.torsalix.bbinstant.ui.machine.OrderIdProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RatingActivity: BaseActivity(), View.OnTouchListener {
    /**
     * Current step, 0 meaning nothing chosen and 1 to 5 a chosen step; updateRating indexes the
     * message arrays with rating - 1, so only 0 to 5 are valid.
     */
    private var rating: Int = 0

    // number of selected rating types and length of the comment; submit is enabled when either is non-zero
    var selectedTagCount: Int = 0

    var commentLength: Int = 0

    /**
     * Titles for steps 1 to 5 at indexes 0 to 4, filled in onCreate before the first updateRating
     * call reads them.
     */
    private var ratingMessages = arrayOf<String>()

    private var ratingSubMessages = arrayOf<String>()

    lateinit var ratingMessageView: TextView

    lateinit var ratingSubMessageView: TextView

    private lateinit var ratingTypesRecycler: RecyclerView

    /**
     * Built from the feedback tags setting and handed to itemAdapter, so submitRating later reads
     * the same objects back through the adapter.
     */
    private lateinit var ratingTypes: ArrayList<RatingTypes>

    lateinit var submitButton: TextView

    lateinit var cancelButton: ImageView

    lateinit var commentEditText: EditText

    //rating images
    lateinit var star1View: ImageView
    lateinit var star2View: ImageView
    lateinit var star3View: ImageView
    lateinit var star4View: ImageView
    lateinit var star5View: ImageView

    lateinit var star1ShadowView: ImageView
    lateinit var star2ShadowView: ImageView
    lateinit var star3ShadowView: ImageView
    lateinit var star4ShadowView: ImageView
    lateinit var star5ShadowView: ImageView

    /**
     * Read from the "order_id" extra in onCreate; submitRating sends its id, or an empty string
     * when that is null.
     */
    lateinit var orderIdProvider: OrderIdProvider

    internal lateinit var itemAdapter: RatingButtonsAdapter

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rating_fragment)
        ratingMessageView = findViewById(R.id.tv_ty_rating_like_disliked)
        ratingSubMessageView = findViewById(R.id.rcl_ty_rating_bottom_message)
        ratingTypesRecycler = findViewById(R.id.rcl_ty_rating_types)
        submitButton = findViewById(R.id.tv_ty_rating_submit)
        // At this point both counts are still 0, so the submit button starts greyed out and not
        // clickable; it runs before the comment field is looked up because it only touches
        // submitButton.
        updateSubmitButton()
        commentEditText = findViewById(R.id.et_ty_rating_comment) //edit text comment
        cancelButton = findViewById(R.id.tv_ty_rating_cancel)
        star1View = findViewById(R.id.iv_rating_1)
        star2View = findViewById(R.id.iv_rating_2)
        star3View = findViewById(R.id.iv_rating_3)
        star4View = findViewById(R.id.iv_rating_4)
        star5View = findViewById(R.id.iv_rating_5)

        star1ShadowView = findViewById(R.id.iv_rating_1_shadow)
        star2ShadowView = findViewById(R.id.iv_rating_2_shadow)
        star3ShadowView = findViewById(R.id.iv_rating_3_shadow)
        star4ShadowView = findViewById(R.id.iv_rating_4_shadow)
        star5ShadowView = findViewById(R.id.iv_rating_5_shadow)
        star1View.setOnTouchListener(this)
        star2View.setOnTouchListener(this)
        star3View.setOnTouchListener(this)
        star4View.setOnTouchListener(this)
        star5View.setOnTouchListener(this)
        // The message arrays must be filled before updateRating runs below, since it indexes them.
        val appSettings =
            PreferenceStore.getInstance().appSettings
        ratingMessages = arrayOf(
            appSettings.oneRating.orEmpty(),
            appSettings.twoRating.orEmpty(),
            appSettings.threeRating.orEmpty(),
            appSettings.fourRating.orEmpty(),
            appSettings.fiveRating.orEmpty()
        )
        ratingSubMessages = arrayOf(
            appSettings.oneRatingSubtitle.orEmpty(),
            appSettings.twoRatingSubtitle.orEmpty(),
            appSettings.threeRatingSubtitle.orEmpty(),
            appSettings.fourRatingSubtitle.orEmpty(),
            appSettings.fiveRatingSubtitle.orEmpty()
        )
        // Casting with as to a non-null type throws if the extra is missing or holds another type,
        // so the caller must always pass an OrderIdProvider.
        orderIdProvider = intent.getSerializableExtra("order_id") as OrderIdProvider

        if (orderIdProvider.id == null) orderIdProvider.id = ""
        //Rating list

        val feedBackTags = PreferenceStore.getInstance().appSettings.feedbackTags
        // The setting is split on commas with no trimming, so "Taste, Speed" gives the tags
        // "Taste" and " Speed", and an empty setting gives one tag with a blank name.
        val tags = feedBackTags.split(",")


        ratingTypes = ArrayList()
        for (ratingTag in tags) {
            ratingTypes.add(RatingTypes(ratingTag))
        }


        commentEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Trimming means a comment of only spaces counts as 0 and keeps submit disabled;
                // for example "  ok  " gives a length of 2.
                commentLength = editable?.trim()?.length ?: 0
                updateSubmitButton()
            }


            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }
        })

        // A missing extra gives 0, which leaves all steps unselected; a value above 5 would make
        // updateRating index past the end of the message arrays.
        rating = intent.getIntExtra("rating", 0)
        updateRating(rating)
        // For steps 1 to 5, onTouch is called with a null event to also set the step images; it
        // calls updateRating again with the same value. The event argument is never read, so null
        // is accepted.
        when (rating) {
            1 -> onTouch(star1View, null)
            2 -> onTouch(star2View, null)
            3 -> onTouch(star3View, null)
            4 -> onTouch(star4View, null)
            5 -> onTouch(star5View, null)
        }
        // Both buttons share one listener class, and the second argument, 0 or 1, is the only
        // thing that tells submit and cancel apart.
        submitButton.setOnClickListener(
            RatingClickListener(
                this, 0
            )
        )
        cancelButton.setOnClickListener(
            RatingClickListener(
                this, 1
            )
        )
        itemAdapter = RatingButtonsAdapter(
        )
        itemAdapter.context = this
        // The adapter holds a reference to this same list rather than a filtered copy, so the
        // selection state it keeps is visible to submitRating.
        itemAdapter.ratingTypes = ratingTypes
        val mLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        ratingTypesRecycler.layoutManager = mLayoutManager
        ratingTypesRecycler.adapter = itemAdapter

        itemAdapter.setInAppEventHandler { name, properties ->
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Any touch event on a step image reselects it. Steps 1 and 2 fill the chosen and lower
        // steps with one image and steps 3 to 5 use another, while the steps above the chosen one
        // go back to the unselected image.
        when (v?.id) {
            R.id.iv_rating_1 -> {
                star1View.setImageResource(R.drawable.ic_rate_unhappy)
                star2View.setImageResource(R.drawable.ic_rate_not_slected)
                star3View.setImageResource(R.drawable.ic_rate_not_slected)
                star4View.setImageResource(R.drawable.ic_rate_not_slected)
                star5View.setImageResource(R.drawable.ic_rate_not_slected)
                updateRating(1)
            }

            R.id.iv_rating_2 -> {
                star1View.setImageResource(R.drawable.ic_rate_unhappy)
                star2View.setImageResource(R.drawable.ic_rate_unhappy)
                star3View.setImageResource(R.drawable.ic_rate_not_slected)
                star4View.setImageResource(R.drawable.ic_rate_not_slected)
                star5View.setImageResource(R.drawable.ic_rate_not_slected)
                updateRating(2)
            }

            R.id.iv_rating_3 -> {
                star1View.setImageResource(R.drawable.ic_rate_happy)
                star2View.setImageResource(R.drawable.ic_rate_happy)
                star3View.setImageResource(R.drawable.ic_rate_happy)
                star4View.setImageResource(R.drawable.ic_rate_not_slected)
                star5View.setImageResource(R.drawable.ic_rate_not_slected)
                updateRating(3)
            }

            R.id.iv_rating_4 -> {
                star1View.setImageResource(R.drawable.ic_rate_happy)
                star2View.setImageResource(R.drawable.ic_rate_happy)
                star3View.setImageResource(R.drawable.ic_rate_happy)
                star4View.setImageResource(R.drawable.ic_rate_happy)
                star5View.setImageResource(R.drawable.ic_rate_not_slected)
                updateRating(4)
            }

            R.id.iv_rating_5 -> {
                star1View.setImageResource(R.drawable.ic_rate_happy)
                star2View.setImageResource(R.drawable.ic_rate_happy)
                star3View.setImageResource(R.drawable.ic_rate_happy)
                star4View.setImageResource(R.drawable.ic_rate_happy)
                star5View.setImageResource(R.drawable.ic_rate_happy)
                updateRating(5)
            }

        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false

    }

    companion object {
        /**
         * Same value that updateRating and the intent default treat as no rating chosen.
         */
        const val NO_RATING = 0
    }


    @SuppressLint("ResourceAsColor", "SetTextI18n")
    fun updateRating(rating: Int) {
        this.rating = rating
        // With rating 0 the title is a single space rather than empty; otherwise, for example,
        // rating 3 shows ratingMessages[2].
        ratingMessageView.text = if (rating == 0) " " else ratingMessages[rating - 1]

        // Ratings 3 to 5 get one title color and 0 to 2 get the other, so the no-rating state
        // shares the color of the low steps.
        ratingMessageView.setTextColor(if (rating > 2) Color.parseColor("#689F38") else Color.parseColor("#E95F62"))
        ratingSubMessageView.text = if (rating == 0) getString(R.string.rating_msg_2) else ratingSubMessages[rating - 1]
        // The shadows under steps 1 to rating are shown and the rest hidden, so rating 3 shows
        // shadows 1 to 3. Rating 0 falls to the empty branch and leaves the shadows as they
        // already are.
        when (rating) {
            1 -> {
                star1ShadowView.visibility = View.VISIBLE
                star2ShadowView.visibility = View.INVISIBLE
                star3ShadowView.visibility = View.INVISIBLE
                star4ShadowView.visibility = View.INVISIBLE
                star5ShadowView.visibility = View.INVISIBLE
            }

            2 -> {
                star1ShadowView.visibility = View.VISIBLE
                star2ShadowView.visibility = View.VISIBLE
                star3ShadowView.visibility = View.INVISIBLE
                star4ShadowView.visibility = View.INVISIBLE
                star5ShadowView.visibility = View.INVISIBLE
            }

            3 -> {
                star1ShadowView.visibility = View.VISIBLE
                star2ShadowView.visibility = View.VISIBLE
                star3ShadowView.visibility = View.VISIBLE
                star4ShadowView.visibility = View.INVISIBLE
                star5ShadowView.visibility = View.INVISIBLE
            }

            4 -> {
                star1ShadowView.visibility = View.VISIBLE
                star2ShadowView.visibility = View.VISIBLE
                star3ShadowView.visibility = View.VISIBLE
                star4ShadowView.visibility = View.VISIBLE
                star5ShadowView.visibility = View.INVISIBLE
            }

            5 -> {
                star1ShadowView.visibility = View.VISIBLE
                star2ShadowView.visibility = View.VISIBLE
                star3ShadowView.visibility = View.VISIBLE
                star4ShadowView.visibility = View.VISIBLE
                star5ShadowView.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    fun submitRating(isSkipped: Boolean) {

        // Skipping always goes through, but a real submit needs at least one selected tag or a
        // non-blank comment; otherwise the call returns without doing anything.
        if (isSkipped || selectedTagCount != 0 || commentLength != 0) {
            val ratingViewModel: RatingViewModel =
                ViewModelProvider(this).get(
                    RatingViewModel::class.java
                )
            val comment = commentEditText.text.toString()
            // The same step is sent as both food and app rating.
            val foodRating = rating
            val appRating = rating

            val orderId = orderIdProvider.id.orEmpty()
            val filteredList: MutableList<RatingTypes> = java.util.ArrayList()
            val ratingsList = itemAdapter.ratingTypes
            // Only tags whose selected flag is true are kept.
            for (fl in ratingsList) {
                if (fl.selected == true) {
                    filteredList.add(fl)
                }
            }

            // Each kept tag adds a leading comma, so selecting "Taste" and "Speed" gives
            // ",Taste,Speed", and selecting none gives "".
            var selectedType = ""
            for (s in filteredList) {
                selectedType += ",${s.typeName}"
            }

            // The request runs on the IO dispatcher in the view model's scope; the screen finishes
            // right after launching it and does not wait for the result.
            ratingViewModel.viewModelScope.launch(Dispatchers.IO) {
                SubmitRatingLambda(ratingViewModel, foodRating, appRating, comment, isSkipped, orderId, selectedType)()
            }
            ratingViewModel.ratingLiveData.observe(this) {
            }
            // Both exits reuse the intent that started the screen, so the result also carries its
            // original extras. A real submit returns code 2000 with is_skipped set to false, while
            // skipping goes through onBackPressed and returns 2022.
            if (!isSkipped) {
                val intent = intent
                intent.putExtra("is_skipped", isSkipped)
                setResult(2000, intent)
                finish()
            } else {
                onBackPressed()
            }
        }

    }

    override fun onBackPressed() {
        val intent = intent
        // The caller gets the rating chosen so far with code 2022, whether the user backs out or
        // skips.
        intent.putExtra("rating", rating)
        setResult(2022, intent)
        super.onBackPressed()
    }

    @SuppressLint("ResourceAsColor")
    fun updateSubmitButton() {
        // Uses the same tag-or-comment condition as submitRating; it is called once in onCreate
        // and again after every comment change, switching both clickability and text color.
        if (selectedTagCount != 0 || commentLength != 0) {
            submitButton.isClickable = true
            submitButton.setTextColor(Color.parseColor("#000000"))
        } else {
            submitButton.isClickable = false
            submitButton.setTextColor(Color.parseColor("#829194"))

        }
    }

}
