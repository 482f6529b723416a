/*
 * Shows a bottom sheet whose view button opens the privacy policy link and whose close button just
 * dismisses it. onCreateView inflates the layout, stops taps outside the sheet from cancelling it
 * and turns off the dim behind it, then wires both buttons. Both buttons end in dismiss(), which
 * leads to onDismiss. onDismiss records in PrivacyPolicyPrefs that the policy was dismissed, so
 * this flag is written whichever way the sheet closes.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.weldaza.fma.databinding.PrivacyDialogBinding as DialogPrivacyBinding
import com.weldaza.fma.feature.common.view.extendTouchableAreaAtLeast
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.support.ButtonStyler
import com.weldaza.fma.support.PrivacyPolicyPrefs
import com.weldaza.fma.theme.getTintedDrawable
import com.weldaza.fma.theme.resolveColorAttribute
import com.weldaza.yogaroom.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.core.content.ContextCompat

/**
 * Bottom sheet that offers a link to the privacy policy and a close button.
 */
class PrivacyPolicyDialog : BottomSheetDialogFragment() {

    init {
        SystemClock.elapsedRealtime()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DialogPrivacyBinding.inflate(inflater, container, false)
        // touching outside the sheet does not cancel it
        dialog?.setCanceledOnTouchOutside(false)
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the sheet at full brightness instead of
        // darkening it.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        binding.viewButton.apply {
            // The colour resource is resolved against the binding's own context, so it follows
            // that context's configuration.
            ButtonStyler.setButtonColor(this, ContextCompat.getColor(binding.root.context, R.color.successAction))
            setOnClickListener {
                // open the privacy policy in a viewer app
                this@PrivacyPolicyDialog.context?.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/legal/privacy-policy"))
                )
                // Dismissing right after the viewer is launched also runs onDismiss, so following
                // the link counts as dismissing the policy.
                dismiss()
            }
        }

        binding.closeButton.apply {
            // Grows the button's hit area to at least the min_touch_area dimension, cut down to
            // whole pixels by toInt().
            extendTouchableAreaAtLeast(resources.getDimension(R.dimen.min_touch_area).toInt())
            setImageDrawable(
                context.getTintedDrawable(
                    context.resolveColorAttribute(R.attr.secondaryTextColor),
                    R.drawable.ic_close_white_24dp
                )
            )
            // A debounced click keeps quick repeated taps on the close button from being handled
            // as separate clicks.
            onDebounceClickDo {
                dismiss()
            }
        }

        SystemClock.elapsedRealtime()
        return binding.root
    }

    /**
     * This runs for every dismissal, not just the close button. The flag is written only while the
     * fragment still has a context.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        context?.let {
            PrivacyPolicyPrefs.setPrivacyPolicyDismissed(it)
        }
    }
}
