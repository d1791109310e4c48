/*
 * Shows the help FAQs as two swipeable tabs. onCreate reads the app_faq.json asset into a string,
 * parses it with Gson into one HelpFAQ, and hands that object to FaqPagerAdapter, which builds one
 * FragmentFaq per tab. TabLayoutMediator then ties the tab strip to the ViewPager2 pages, taking
 * the labels from tabTitles.
 */
package com.torsalix.bbinstant.ui.help

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.ui.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

class FAQsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_faqs)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        val viewPager = findViewById<ViewPager2>(R.id.viewpager)

        var json:String? = null
        try {
            // The whole asset is read into one buffer sized by available() and then decoded as
            // UTF-8.
            val inputStream: InputStream = this.getAssets().open("app_faq.json")
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val charset: Charset = Charset.forName("UTF-8")
            json = String(buffer, charset)
        } catch (ex: IOException) {
            // json stays null when the asset cannot be read
        }

        val gson = Gson()
        // The TypeToken yields the Type for HelpFAQ, so Gson maps the two top-level lists into
        // that data class.
        val type = object :TypeToken<HelpFAQ>(){}.type
        val helpFaq = gson.fromJson<HelpFAQ>(json, type)

        viewPager.adapter = FaqPagerAdapter(supportFragmentManager, lifecycle, helpFaq)

        // Each page position picks its label by index, so position 0 gets the first title and
        // position 1 the second.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        title = getString(R.string.title_activity_faqs)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * The order must match FaqPagerAdapter: index 0 labels the page built from bBIAppFaq, and
         * index 1 labels the page built from foodFaq.
         */
        val tabTitles = arrayOf("bbinstant APP", "FOOD")

    }

}
