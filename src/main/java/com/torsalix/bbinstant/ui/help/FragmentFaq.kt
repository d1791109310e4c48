/*
 * Shows one tab's FAQ list. onCreate reads the page index and the entry list from the arguments
 * that FaqPagerAdapter set, and onCreateView attaches a FaqAdapter built from that list.
 */
package com.torsalix.bbinstant.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.torsalix.bbinstant.R

/**
 * These keys must match the ones used in FaqPagerAdapter.createFragment.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class FragmentFaq : Fragment() {
    private var position: Int = 0
    private var faqs: ArrayList<BBIAppFaq>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, position stays 0 and faqs stays null.
        arguments?.let {
            position = it.getInt(ARG_PARAM1)
            faqs = it.getSerializable(ARG_PARAM2) as ArrayList<BBIAppFaq>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_faq, container, false)
        val rclFAQ = view.findViewById<RecyclerView>(R.id.rclFAQ)
        // No adapter is attached when faqs is null or the fragment has no activity, so the list
        // then shows empty.
        rclFAQ?.adapter =
            faqs?.let { list ->
                activity?.let { FaqAdapter(it, list) }
            }
        return view
    }

}
