/*
 * Binds a list of FAQ entries to expandable rows in a RecyclerView. Each bind looks up the row's
 * views on the holder and then draws the row from the entry's hasExpanded flag. Opening or closing
 * a row therefore means changing that flag and binding the row again. Taps on the title, the check
 * icon and the delete button are handed to shared click listeners.
 */
package com.torsalix.bbinstant.ui.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.offers.ClickActionListener
import com.torsalix.bbinstant.ui.discoverability.adapters.AdapterClickListener

class FaqAdapter() : RecyclerView.Adapter<FaqViewHolder>() {

    /**
     * Both fields are only set by the two-argument constructor; building the adapter with the
     * no-argument constructor leaves them unset, and getItemCount would then throw.
     */
    lateinit var items: ArrayList<BBIAppFaq>
    lateinit var activity: FragmentActivity

    constructor(activity: FragmentActivity, arr: ArrayList<BBIAppFaq>) : this() {
        this.items = arr
        this.activity = activity
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        val faq = items[position]
        // With 5 items, only position 4 counts as the last one.
        val isLastOne = items.count()-1 == position
        with (holder) {
            // The views are looked up again on every bind rather than once when the holder is
            // created.
            tvQuestion = itemView.findViewById(R.id.tv_item_faq_question)
            llQuestion = itemView.findViewById(R.id.ll_item_faq_title)
            tvAnswer = itemView.findViewById(R.id.tv_item_faq_answer)
            llAnswer = itemView.findViewById(R.id.ll_item_faq_answer)
            ivAnchor = itemView.findViewById(R.id.iv_item_faq_arrow)
            ivCheck = itemView.findViewById(R.id.iv_item_faq_check)
            tvConsent = itemView.findViewById(R.id.tv_item_faq_consent)
            llConsent = itemView.findViewById(R.id.ll_item_faq_understand)
            btnDelete = itemView.findViewById(R.id.btn_item_faq_delete)

            tvQuestion.text = faq.question
            tvAnswer.text = faq.answer
            // The consent block shows only on an expanded row whose consentText is non-null and
            // non-empty. If buttonTitle is null, the button falls back to the delete_account
            // string.
            if (faq.hasExpanded) {
                llAnswer.visibility = View.VISIBLE
                ivAnchor.setImageResource(R.drawable.ic_faq_item_opened)
                if (null != faq.consentText && faq.consentText!!.isNotEmpty()) {
                    llConsent.visibility = View.VISIBLE
                    tvConsent.text = faq.consentText
                    btnDelete.text = faq.buttonTitle ?: activity.getString(R.string.delete_account)
                } else llConsent.visibility = View.GONE
            } else {
                llConsent.visibility = View.GONE
                // A collapsed last row keeps its answer INVISIBLE, which still takes layout space,
                // while other collapsed rows use GONE, which takes none.
                if (isLastOne) llAnswer.visibility = View.INVISIBLE
                else llAnswer.visibility = View.GONE
                ivAnchor.setImageResource(R.drawable.ic_faq_item_closed)
            }

            // The title listener receives the adapter and this row's position. The check icon's
            // listener is given the holder itself, while the delete button's listener is given the
            // adapter.
            llQuestion.setOnClickListener(AdapterClickListener(this@FaqAdapter, position, 2))
            getCheckIcon().setOnClickListener(ClickActionListener(this, 8))
            btnDelete.setOnClickListener(ClickActionListener(this@FaqAdapter, 9))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false)
        return FaqViewHolder(this, v)
    }
}
