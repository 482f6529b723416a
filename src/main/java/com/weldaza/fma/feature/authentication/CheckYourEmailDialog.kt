/*
 * Shows a dialog with the email address passed through newInstance and reports its closing through
 * dismissCallback, whether the user taps OK or cancels it.
 */
package com.weldaza.fma.feature.authentication

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.weldaza.fma.databinding.UserEmailDialogBinding
import com.weldaza.yogaroom.R

class CheckYourEmailDialog : DialogFragment(R.layout.dialog_check_your_email)  {

    /**
     * A plain property that is not kept in arguments, so it is null after the dialog is recreated
     * until the host sets it again.
     */
    var dismissCallback: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = UserEmailDialogBinding.bind(view)
        binding.userEmailAddress.text = arguments?.getString(EXTRA_EMAIL)
        binding.okButton.setOnClickListener {
            dismiss()
            dismissCallback?.invoke()
        }
    }

    /**
     * Covers back press or an outside touch; dismiss() from the OK button does not reach onCancel,
     * so each close fires the callback once.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissCallback?.invoke()
    }

    companion object {
        const val EXTRA_EMAIL = "email_key"

        fun newInstance(email: String) = CheckYourEmailDialog().apply {
            arguments = Bundle().apply {
                putString(EXTRA_EMAIL, email)
            }
        }
    }
}
