/*
 * Shows the user's saved payment methods in a pull-to-refresh list and lets them add or delete
 * cards. onViewCreated builds the adapter with delete and add-card callbacks, then observes the
 * view model's loading flag and payment-method stream before asking for the first fetch. Each
 * Success replaces the list and each Failure opens one error dialog, and both stop the spinner. A
 * swipe or a successful return from the add-card screen forces a refetch.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.android.volley.VolleyError
import com.weldaza.fma.core.domain.PaymentMethod as PaymentMethodEntity
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.databinding.ListRefreshBinding
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.profile.presentation.ProfileState as ProfilePaymentMethodItemState
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

@Instrumented
class ProfileWalletFragment : Fragment(R.layout.fragment_wallet), TraceFieldInterface {

    companion object {

        fun newInstance() = ProfileWalletFragment()
    }

    private val walletViewModel: ProfileWalletViewModel by viewModel()

    /**
     * Set only between onViewCreated and onDestroyView, so code that can run outside that window
     * reaches it through safe calls.
     */
    private var binding: ListRefreshBinding? = null

    private lateinit var walletAdapter: ProfileWalletAdapter

    /**
     * Registered as a field so it exists before the fragment starts; only RESULT_OK triggers a
     * refetch, so a cancelled add-card screen leaves the list unchanged.
     */
    private val addCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            walletViewModel.fetchPaymentMethods(forceRefresh = true)
        }
    }

    /**
     * A Resource2 case other than Success or Failure matches neither branch, so the spinner keeps
     * whatever the loading observer last set.
     */
    private val paymentMethodsObserver = Observer<Resource2<List<ProfilePaymentMethodItemState>>> {
        when (it) {
            is Resource2.Success -> {
                updateItems(it.value)
                binding?.refreshLayout?.isRefreshing = false
            }
            is Resource2.Failure -> {
                showError(it.error)
                binding?.refreshLayout?.isRefreshing = false
            }
        }
    }

    private val deleteItemCallback = { i: Int ->
        confirmDeleteItem(i)
    }

    /**
     * Any result from the add-card screen comes back through addCardLauncher.
     */
    private val addCardClickAction = {
        addCardLauncher.launch(AddPaymentCardActivity.createIntent(requireContext(), null, false))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local binding is stored in the field only after the adapter, listeners and observers
        // are wired.
        val binding = ListRefreshBinding.bind(view).apply {
            walletAdapter = ProfileWalletAdapter(root.context, emptyList()).apply {
                setPositionListener(deleteItemCallback)
                setClickListener(addCardClickAction)
            }
            list.adapter = walletAdapter
        }

        binding.refreshLayout.setOnRefreshListener {
            // Clearing first empties the list while the forced fetch runs; the next Success
            // refills it.
            walletAdapter.clearItems()
            walletViewModel.fetchPaymentMethods(forceRefresh = true)
        }
        // Observed with viewLifecycleOwner, so this observer and the binding it holds are released
        // with the view.
        walletViewModel.isLoading.observe(viewLifecycleOwner, SwipeRefreshObserver(binding))

        walletViewModel.paymentMethods.observe(viewLifecycleOwner, paymentMethodsObserver)
        walletViewModel.fetchPaymentMethods()

        this.binding = binding
    }

    private class SwipeRefreshObserver(private val binding: ListRefreshBinding) : Observer<Boolean> {

        override fun onChanged(isLoading: Boolean) = binding.refreshLayout.setRefreshing(isLoading)
    }

    /**
     * Replaces rather than merges, so the list shows exactly the last emitted items.
     */
    private fun updateItems(paymentMethods: List<ProfilePaymentMethodItemState>) {
        walletAdapter.clearItems()
        walletAdapter.addAll(paymentMethods)
    }

    private fun confirmDeleteItem(itemIndex: Int) {
        val paymentMethodEntity = walletAdapter.getItem(itemIndex) as ProfilePaymentMethodItemState.PaymentMethodState
        with(paymentMethodEntity.paymentMethodEntity as PaymentMethodEntity.ConnectCreditCard) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.profile_wallet_delete_credit_card_title)
                .setMessage(R.string.profile_wallet_delete_credit_card_message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    walletViewModel.removePaymentMethod(id, DeleteResultCallback).observe(viewLifecycleOwner) {
                        // Success only redraws the adapter; Failure goes through the shared error
                        // path.
                        when (it) {
                            is Resource2.Success -> walletAdapter.notifyDataSetChanged()
                            is Resource2.Failure -> showError(it.error)
                        }
                    }
                }
                .setNegativeButton(R.string.cancel_button, DismissClickListener())
                .create()
                .show()
        }
    }

    private object DeleteResultCallback : (Boolean) -> Unit {

        override fun invoke(deleteCallback: Boolean) {
            // No-op
        }
    }

    private fun showError(error: Throwable) {
        val fragment = activity?.supportFragmentManager
            ?.findFragmentByTag("error dialog tag") as DialogFragment?

        // Don't show the dialog twice if one is already shown
        if (fragment == null) {
            // Repeated failures while an error dialog is open are not logged either.
            Timber.e(error, "Something went wrong")

            // A VolleyError gets the network dialog; every other Throwable gets the generic one.
            if (error is VolleyError) {
                showError(NetworkErrorDialog())
            } else {
                showError(GenericErrorDialogFragment())
            }
        }
    }

    private class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    /**
     * Empty body that satisfies TraceFieldInterface.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * The tag must match the one looked up in showError(Throwable) for the duplicate check to
     * work; with no attached activity nothing is shown.
     */
    private fun showError(dialogFragment: DialogFragment) {
        activity?.supportFragmentManager?.let { supportFragmentManager ->
            dialogFragment.show(supportFragmentManager, "error dialog tag")
        }
    }
}
