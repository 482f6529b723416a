/*
 * Shows a dialog for switching studio. The view model loads the selected location and the other
 * locations, and the other locations feed a LocationAdapter whose callbacks this fragment handles.
 * Star toggles on the header or on rows go back to the view model as favorite updates. Choosing a
 * location starts a selection request. Its outcome goes both to the optional Listener and, as a
 * FragmentResult bundle, through the fragment result API. Cancelling, asking for other locations
 * and finishing a selection each post a result under the same key.
 */
package com.weldaza.fma.feature.location

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.databinding.QuickPickerBinding
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.navigation.results.SessionState
import com.weldaza.fma.support.DialogHelper
import com.weldaza.fma.support.DrawableFactory
import com.weldaza.fma.support.PushRegistration
import com.weldaza.fma.views.fragments.dialogs.viewmodels.QuickPickerViewModel
import com.weldaza.yogaroom.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickPickerDialogFragment : DialogFragment(), LocationAdapter.Listener {
    interface Listener {
        fun onResultChanged(state: Resource2<SessionState>)
        fun onOtherLocationsClicked()
    }

    private val viewModel: QuickPickerViewModel by viewModel()
    /**
     * Assigned at the end of onCreateDialog and cleared in onDestroyView, so any use outside that
     * span must allow null.
     */
    private var binding: QuickPickerBinding? = null
    var listener: Listener? = null

    /**
     * Parsed once, on first access. It is null when the fragment has no arguments, which makes
     * both properties below null.
     */
    private val args by lazy {
        arguments?.let { QuickPickerDialogFragmentArgs.fromBundle(it) }
    }
    private val breadcrumbRegion: String?
        get() = args?.breadcrumbRegion?.also { f.c.c.f.d.a(it) }
    private val resultKey: String?
        get() = args?.resultKey


    companion object Factory {
        fun newInstance(
            breadcrumbRegion: String,
        ): QuickPickerDialogFragment {
            return QuickPickerDialogFragment().apply {
                arguments = bundleOf(
                    "breadcrumbRegion" to breadcrumbRegion,
                    "resultListenerKey" to "location.quickpicker.dialog.result"
                )
            }
        }
    }

    /**
     * Outcomes posted to the fragment result listener. toBundle and fromBundle must agree on the
     * action codes: 1 is Dismissed, 2 is OtherLocationsRequested, 3 is LocationSelected and 4 is
     * Error.
     */
    sealed class FragmentResult {
        data class LocationSelected(
            val siteId: Long,
            val subscriberClientState: SessionState
        ) : FragmentResult()

        object OtherLocationsRequested : FragmentResult()
        object Dismissed : FragmentResult()
        data class Error(val error: Throwable) : FragmentResult()

        fun toBundle(): Bundle {
            return when (this) {
                is LocationSelected -> bundleOf(
                    "location.quickpicker.dialog.result.action" to 3,
                    "location.quickpicker.dialog.result.siteid" to siteId,
                    "location.quickpicker.dialog.result.clientState" to subscriberClientState,
                    )
                Dismissed -> bundleOf("location.quickpicker.dialog.result.action" to 1)
                OtherLocationsRequested -> bundleOf("location.quickpicker.dialog.result.action" to 2)
                is Error -> bundleOf(
                    "location.quickpicker.dialog.result.action" to 4,
                    "location.quickpicker.dialog.result.error" to error,
                )
            }
        }

        companion object {
            fun fromBundle(bundle: Bundle): FragmentResult {
                // An absent action key reads as 0 and, like any code outside 1 to 4, ends in an
                // IllegalStateException from error().
                return when (bundle.getInt("location.quickpicker.dialog.result.action")) {
                    1 -> Dismissed
                    2 -> OtherLocationsRequested
                    3 -> {
                        val siteId = bundle.getLong("location.quickpicker.dialog.result.siteid")
                        @Suppress("DEPRECATION")
                        val clientState = bundle.getParcelable<SessionState>(
                            "location.quickpicker.dialog.result.clientState"
                        )
                        // A missing client state decodes as SessionState.Cancelled instead of
                        // failing.
                        LocationSelected(siteId, clientState ?: SessionState.Cancelled)
                    }
                    4 -> {
                        // If the error entry is absent, the cast to Throwable throws.
                        @Suppress("DEPRECATION")
                        val error = bundle.getSerializable("location.quickpicker.dialog.result.error") as Throwable
                        Error(error)
                    }
                    else -> error("Unrecognized result action")
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Runs only when the user cancels the dialog, for example with back or a touch outside. The
     * dismiss() calls elsewhere do not reach it, so those paths post their own results.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendResult(FragmentResult.Dismissed)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = DialogHelper.newBuilder(context)
        val binding = QuickPickerBinding.inflate(LayoutInflater.from(context)).apply {
            // Dismisses first, then tells the listener and posts OtherLocationsRequested.
            pickerOtherLocations.onDebounceClickDo {
                dismiss()
                listener?.onOtherLocationsClicked()
                sendResult(FragmentResult.OtherLocationsRequested)
            }
            val starContext = ContextThemeWrapper(context, R.style.QuickPickerCheckboxStarsSelected)
            selectedLocationView.pickerStar.background = DrawableFactory.createStarDrawable(starContext, R.dimen.quickPickerStarIconSize)
            // The fragment itself receives row selections and star toggles from the list.
            list.adapter = LocationAdapter(listener = this@QuickPickerDialogFragment)
        }
        alertDialogBuilder.setTitle(R.string.switch_studio)
        viewModel.loading.observe(this) { isLoading ->
            binding.loading.isVisible = isLoading
        }
        // On Success the list is shown and the selected-location header is filled. On Failure the
        // list is hidden and the error layout is shown, with a retry that calls reloadContent.
        viewModel.locations.observe(this) { state ->
            binding.emptyLayout.emptyLayout.isVisible = (state is Resource2.Failure)
            binding.list.isVisible = (state is Resource2.Success)
            if (state is Resource2.Success) {
                val result = state.data
                binding.selectedLocationView.pickerTitle.text = result.selectedLocation.title
                binding.selectedLocationView.pickerSubtitle.text = result.selectedLocation.subtitle
                binding.selectedLocationView.pickerStar.isChecked = result.selectedLocation.isFavorite
                binding.pickerOtherLocations.isVisible = result.showOtherLocationsButton
                val adapter = binding.list.adapter as? LocationAdapter
                adapter?.setItems(result.wapLocations)

                // The header star's listener is replaced on each success, so toggles update the
                // favorite of the latest selected location.
                binding.selectedLocationView.pickerStar.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.updateLocationFavorite(result.selectedLocation, isChecked)
                }
            } else if (state is Resource2.Failure) {
                val emptyLayout = binding.emptyLayout
                // A NetworkException gets the network-unavailable texts, and every other error
                // gets the generic ones.
                when (state.error) {
                    is NetworkException -> {
                        emptyLayout.bindErrorMessage(
                            header = getString(R.string.generic_error_message_network_unavailable_header),
                            subHeader = getString(R.string.generic_error_message_network_unavailable_sub_header),
                            refreshAction = { reloadContent() }
                        )
                    }
                    else -> {
                        emptyLayout.bindErrorMessage(
                            header = getString(R.string.generic_error_message_header),
                            subHeader = getString(R.string.generic_error_message_sub_header),
                            refreshAction = { reloadContent() }
                        )
                    }
                }
            }
        }
        alertDialogBuilder.setView(binding.root)
        alertDialogBuilder.setCancelable(true)
        // On this first call the binding field is still null, so reloadContent only starts the
        // load. Its visibility reset takes effect on later retries.
        reloadContent()
        this.binding = binding
        return alertDialogBuilder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Hides the error layout and shows the list before asking the view model to load again. When
     * binding is null, the view updates are skipped but the load still runs.
     */
    private fun reloadContent() {
        binding?.emptyLayout?.emptyLayout?.isVisible = false
        binding?.list?.isVisible = true
        viewModel.loadLocations()
    }

    private fun sendResult(result: FragmentResult) {
        // Falls back to the default key when the arguments carry no result key.
        setFragmentResult(resultKey ?: "location.quickpicker.dialog.result", result.toBundle())
    }

    override fun onLocationSelected(item: LocationItem?) {
        if (item == null) return
        // A missing region is passed as an empty string. Each emission of the selection LiveData
        // is forwarded to the listener and mapped to a FragmentResult. It then triggers push
        // registration while an activity is attached, dismisses the dialog and posts the result.
        viewModel.selectLocation(item, breadcrumbRegion.orEmpty()).observe(this) { result ->
            listener?.onResultChanged(result)
            val fragmentResult = when (result) {
                is Resource2.Failure -> FragmentResult.Error(result.error)
                is Resource2.Success -> FragmentResult.LocationSelected(item.siteId, result.data)
            }
            activity?.let { activity ->
                PushRegistration.registerDevice(activity, true)
            }
            dismiss()
            sendResult(result = fragmentResult)
        }
    }

    override fun onStarToggled(adapter: LocationAdapter?, position: Int, isChecked: Boolean) {
        // The position is the row's layoutPosition, and a null adapter ends the call with no
        // update.
        val item = adapter?.getItem(position) ?: return
        viewModel.updateLocationFavorite(item, isChecked)
    }
}
