/*
 * Shows the create-account screen: it inflates the view binding, sets it as content, and titles
 * the toolbar, whose close button finishes the activity.
 */
package com.weldaza.fma.views

import android.os.Bundle
import com.weldaza.fma.databinding.ActivityCreateAccountBinding
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.toolbar.withCloseButton
import com.weldaza.yogaroom.R

class CreateAccountActivity : BmaAppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding = ActivityCreateAccountBinding.inflate(layoutInflater)
    setContentView(binding.root)

    binding.appToolbar.appToolbar.apply {
      this.title = getString(R.string.create_account)
      withCloseButton { finish() }
    }
  }
}
