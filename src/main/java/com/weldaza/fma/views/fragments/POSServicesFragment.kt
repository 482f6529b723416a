/*
 * Lists sale items through a CartController. onRefresh picks one loader from the screen's
 * arguments, and the controller answers through showCategoryItems or onError, both of which end
 * the loading state. The listener is set in onViewCreated and cleared in onDestroyView before the
 * view goes away.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldaza.fma.cart.CartController
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.session.SessionStore
import com.weldaza.fma.views.fragments.adapters.CatalogItemAdapter
import com.weldaza.fma.views.fragments.adapters.SectionedRecyclerAdapter
import com.weldaza.yogaroom.R
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer

/**
 * The Sales catalog's services and packages for sale ([BuyFlowFragment]): those of the category that the Buy tab
 * opened, or the pricing options that pay for the class, appointment or enrollment; choosing one starts its purchase.
 */
class POSServicesFragment : BuyFlowFragment(), CartController.ServiceListener {

  private val cartController = CartController()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
      inflater.inflate(R.layout.fragment_pos_services, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    cartController.serviceListener = this
    onRefresh()
  }

  override fun onRefresh() {
    // The catalog is reset before each load.
    cartController.resetCatalog()
    val appointment = appointment
    val classType = classType
    val scheduleItem = scheduleItem
    val category = serviceCategory
    // When none of the four arguments is set, nothing loads and no loading dialog is shown.
    if (appointment == null && classType == null && scheduleItem == null && category == null) return
    setLoading(true)
    // The first non-null argument wins, in the order appointment, class, schedule item, category;
    // for example, an appointment together with a category loads the appointment's packages.
    when {
      appointment != null -> cartController.loadAppointmentPackages(appointment)
      classType != null -> cartController.loadClassPackages(classType)
      scheduleItem != null -> cartController.loadSchedulePackages(scheduleItem)
      else -> cartController.loadCatalogFeed(category)
    }
  }

  override fun showCategoryItems(category: ServiceCategory, catalogItems: List<CatalogItemOrPackageContainer>) {
    setLoading(false)
    // A detached fragment has no context, and the items are then dropped after the loading state
    // has already ended.
    val ctx = context ?: return
    setAdapter(CatalogItemAdapter(ctx, SessionStore.getInstance(ctx), ArrayList(catalogItems)).apply {
      setItemListener(object : SectionedRecyclerAdapter.ItemListener<CatalogItemOrPackageContainer> {
        override fun onItemClick(item: CatalogItemOrPackageContainer) = startPurchase(item)

        override fun isSectionLocked(sectionName: String): Boolean = false
      })
    })
  }

  override fun onError(e: Exception) {
    setLoading(false)
    showError(e)
  }

  /**
   * Starting a load shows a dialog; ending it dismisses the dialog and also clears the refreshing
   * indicator through setRefreshing(false).
   */
  override fun setLoading(loading: Boolean) {
    if (loading) {
      dialogHelper.showLoadingDialog()
    } else {
      dialogHelper.dismissProgressDialog()
      setRefreshing(false)
    }
  }

  override fun showError(throwable: Throwable?) {
    dialogHelper.showErrorWithTitle(throwable)
  }

  override fun onDestroyView() {
    cartController.clearListeners()
    super.onDestroyView()
  }
}
