/*
 * Shows the FAQ page inside a WebViewFragment under a toolbar with an up arrow. onCreate inflates
 * the layout, makes the toolbar the action bar, builds the fragment from the FAQ URL string
 * resource and the container tag, and adds it to the holder layout.
 */
package com.torsalix.bbinstant.ui.help.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.offers.ClickActionListener
import com.torsalix.bbinstant.ui.BaseActivity
import com.torsalix.bbinstant.ui.common.WebViewFragment

class FAQWebViewActivity : BaseActivity() {

    private lateinit var toolbar: Toolbar
    lateinit var webViewFragment: WebViewFragment
    /**
     * Used both as the screen title and as the tag of the added fragment.
     */
    private val title = "FAQ"
    private val containerTag = "BbInstantContainer"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq_wv)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The `!!` relies on setSupportActionBar having run on the line above, so these two steps
        // must stay in this order.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val webViewHolderLayout =
            findViewById<LinearLayout>(R.id.ll_faq_fragment_holder)
        webViewFragment = WebViewFragment.newInstance(
            App.instance!!.applicationContext.getString(R.string.url_faq),
            containerTag
        )
        setTitle(title)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.ll_faq_fragment_holder, webViewFragment, title)
        // commitAllowingStateLoss still commits if the activity state was already saved, but the
        // add is then not recorded in that saved state.
        fragmentTransaction.commitAllowingStateLoss()
        toolbar.setNavigationOnClickListener(ClickActionListener(this, 11))
    }
}
