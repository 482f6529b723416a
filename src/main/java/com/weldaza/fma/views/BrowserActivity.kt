/*
 * Hosts BrowserFragment for the URL in EXTRA_URL, using an empty string when the extra is missing.
 */
package com.weldaza.fma.views

import android.os.Bundle
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.views.fragments.BrowserFragment
import com.weldaza.yogaroom.R

/**
 * Shows the web page [EXTRA_URL] in the app.
 */
class BrowserActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        // On recreation the fragment manager restores the fragment itself, so the fragment is
        // added only on a first start; adding it again would create a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.browserContainer, BrowserFragment.newInstance(intent.getStringExtra(EXTRA_URL).orEmpty()))
                .commit()
        }
    }

    companion object {
        const val EXTRA_URL = "BrowserActivity.EXTRA_URL"
    }
}
