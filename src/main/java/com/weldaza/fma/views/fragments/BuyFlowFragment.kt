/*
 * Base fragment for a purchase flow. A subclass calls startPurchase with a catalog item, the view
 * model chooses the next step and publishes a CheckoutAction, and the observer in onViewCreated
 * turns that action into a checkout or contract activity, an info dialog or a profile-completion
 * screen. Checkout results come back through paymentLauncher. Profile edits and card updates come
 * back through editProfileLauncher and the fragment result listeners, which call reselectItem on
 * the view model. Subclasses supply the loading and error display.
 */
package com.weldaza.fma.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.feature.buy.PosServicesViewModel
import com.weldaza.fma.feature.buy.action.CheckoutAction
import com.weldaza.fma.feature.navigation.ProfileNavigator
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment
import com.weldaza.fma.feature.profile.EditProfileActivity
import com.weldaza.fma.feature.profile.identity.AllowCreateProfileResult
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.views.ContractDetailsActivity
import com.weldaza.fma.views.POSCheckoutActivity
import com.weldaza.yogaroom.R
import com.google.android.material.snackbar.Snackbar
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.galrelor.domain.ClassTypeObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Subclasses own the list and its loading and error display, while this class owns the purchase
 * decision flow and all result handling.
 */
abstract class BuyFlowFragment : RefreshableListFragment() {
  /**
   * The navigation graph's BuyFragmentArgs supplies these arguments, and the protected properties
   * below simply read from them.
   */
  private val navArgs: BuyFragmentArgs by navArgs()

  /**
   * This Koin-provided view model's selectionState drives every branch of the observer in
   * onViewCreated.
   */
  private val viewModel: PosServicesViewModel by viewModel()

  protected val serviceCategory: ServiceCategory?
    get() = navArgs.serviceCategory

  protected val classType: ClassTypeObject?
    get() = navArgs.classType

  protected val appointment: Appointment?
    get() = navArgs.appointment

  /**
   * classType, appointment and scheduleItem are passed unchanged to both POS checkout intents, but
   * not to the contract details intent.
   */
  protected val scheduleItem: ClassSchedule?
    get() = navArgs.scheduleItem

  protected val isFlagSet: Boolean
     get() = navArgs.isFlagSet

  /**
   * Falls back to the sign_up_buy string when there is no category name, for example when the
   * screen was opened without a service category.
   */
  protected val titleForCategory: String
    get() {
      return serviceCategory?.name ?: getString(R.string.sign_up_buy)
    }

  /**
   * Loading is shown before the view model is asked to decide; the observer clears it only when
   * selectionState emits.
   */
  fun startPurchase(item: CatalogItemOrPackageContainer) {
    setLoading(true)
    viewModel.itemSelected(item)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    activity?.title = titleForCategory

    // register for results for editProfile and cc
    registerResultListeners()

    // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed.
    // Loading is turned off before the context check, so it is cleared even when the action is
    // then ignored.
    viewModel.selectionState.observe(viewLifecycleOwner, Observer { action ->
      setLoading(false)

      val ctx = context ?: return@Observer
      when (action) {
        is CheckoutAction.StartCatalogItemCheckout -> {
          // Catalog checkout, contract details and package checkout all start through
          // paymentLauncher, so their result codes are handled in one place.
          paymentLauncher.launch(
              POSCheckoutActivity.createServiceIntent(
                  ctx,
                  action.catalogItem,
                  classType,
                  appointment,
                  scheduleItem
              )
          )
        }
        is CheckoutAction.StartContractDetails -> {
          paymentLauncher.launch(
              ContractDetailsActivity.createIntent(
                  ctx,
                  action.catalogPackage
              )
          )
        }
        is CheckoutAction.StartPackageCheckout -> {
          paymentLauncher.launch(
              POSCheckoutActivity.createPackageIntent(
                  ctx,
                  action.catalogPackage,
                  classType,
                  appointment,
                  scheduleItem
              )
          )
        }
        is CheckoutAction.PromptForEditProfile -> {
          // The dialogs are navigation destinations. Their answers return through the listeners in
          // registerResultListeners, keyed by the same request strings.
          showRequiredFieldsDialog()
        }
        is CheckoutAction.PromptForCallToCompleteProfile -> {
          navigateToCompleteProfile(action.allowCreateProfileResult)
        }
        is CheckoutAction.PromptForBilling -> {
          showBillingInfoDialog()
        }
        is CheckoutAction.UnknownAction -> {
          showError()
        }
      }
    })
  }

  protected abstract fun setLoading(loading: Boolean)

  /**
   * throwable defaults to null, and the UnknownAction branch calls this with no argument.
   */
  protected abstract fun showError(throwable: Throwable? = null)

  /**
   * Created as a property initializer so it is registered before the fragment is created, as the
   * Activity Result API requires. Result codes other than 555 and 667, including RESULT_OK and
   * RESULT_CANCELED, are ignored.
   */
  private val paymentLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // need to handle result here.  Pass it on to parent
        when (result.resultCode) {
          // The code 555 is copied onto the host activity, which then finishes, so whatever opened
          // that activity receives the same code.
          555 -> {
            activity?.setResult(result.resultCode)
            activity?.finish()
          }

          // The code 667 only shows a short snackbar. If the view is already gone, nothing is
          // shown.
          667 -> {
            view?.let { Snackbar.make(it, R.string.payment_canceled, Snackbar.LENGTH_SHORT).show() }
          }
        }
      }

  /**
   * Only RESULT_OK calls reselectItem; leaving the profile editor any other way keeps the current
   * state.
   */
  private val editProfileLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
          viewModel.reselectItem()
        }
      }

  private fun registerResultListeners() {
    // The request key and the result key are the same string, and a missing or false value does
    // nothing.
    setFragmentResultListener("profile.update.credit.card.result") { _, bundle ->
      if (bundle.getBoolean("profile.update.credit.card.result", false)) {
        viewModel.reselectItem()
      }
    }

    // Both info-dialog listeners read the int under book.info.dialog.result.action. Only the value
    // 3 acts; anything else, including the default 0 when the key is absent, does nothing.
    setFragmentResultListener("buy.info.dialog.update.profile") { _, bundle ->
      val action = bundle.getInt("book.info.dialog.result.action")
      if (action == 3) {
        // Skipped when the fragment is not attached to an activity.
        activity?.let {
          val intent = Intent(it, EditProfileActivity::class.java)
          editProfileLauncher.launch(intent)
        }
      }
    }

    setFragmentResultListener("buy.info.dialog.update.billing.info") { _, bundle ->
      if (bundle.getInt("book.info.dialog.result.action") ==
          3) {
        // This uses the action from BuyServicesPosDirections, so the current navigation
        // destination must define it or navigate throws.
        findNavController().navigate(BuyServicesPosDirections.profileUpdateCCDirections())
      }
    }
  }

  /**
   * Passes both the raw and the formatted phone number and tags the screen with the BUY action.
   */
  private fun navigateToCompleteProfile(allowCreateProfileResult: AllowCreateProfileResult) {
    ProfileNavigator.navigateToCallToCompleteProfile(
        findNavController(),
        allowCreateProfileResult.phoneNumber,
        allowCreateProfileResult.formattedPhoneNumber,
        CallToCompleteProfileFragment.Action.BUY
    )
  }

  /**
   * The last argument is the request key, and it must match the billing listener in
   * registerResultListeners or the answer is lost.
   */
  private fun showBillingInfoDialog() {
    ProfileNavigator.showInfoDialog(
        findNavController(),
        getString(R.string.profile_missing_billing_info_title),
        getString(R.string.profile_missing_billing_info),
        getString(R.string.profile_missing_billing_info_button),
        getString(R.string.not_now),
        "buy.info.dialog.update.billing.info"
    )
  }

  /**
   * Its request key pairs with the update-profile listener, which opens EditProfileActivity
   * through editProfileLauncher.
   */
  private fun showRequiredFieldsDialog() {
    ProfileNavigator.showInfoDialog(
        findNavController(),
        getString(R.string.profile_missing_required_fields_title),
        getString(R.string.profile_missing_required_fields),
        getString(R.string.profile_missing_required_fields_button),
        getString(R.string.not_now),
        "buy.info.dialog.update.profile"
    )
  }
}
