/*
 * Supplies exactly two FAQ pages to a ViewPager2. Page 0 is built from the app FAQ list and page 1
 * from the food FAQ list.
 */
package com.torsalix.bbinstant.ui.help

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FaqPagerAdapter(
    manager: FragmentManager,
    lifecyle: Lifecycle,
    private val helpFaq: HelpFAQ
) : FragmentStateAdapter(manager, lifecyle) {

    private val pageCount: Int = 2

    override fun getItemCount(): Int {
        return pageCount
    }

    /**
     * Any position other than 0 uses foodFaq, and a null foodFaq becomes an empty list. The list
     * is copied into an ArrayList so it can go into the Bundle as a Serializable. The keys must
     * match ARG_PARAM1 and ARG_PARAM2 in FragmentFaq.
     */
    override fun createFragment(position: Int): Fragment {
        val faqs = if (position == 0) helpFaq.bBIAppFaq
        else (helpFaq.foodFaq ?: emptyList<BBIAppFaq>())
        return FragmentFaq().apply {
            arguments = Bundle().apply {
                putInt("param1", position)
                putSerializable("param2", ArrayList(faqs))
            }
        }
    }
}
