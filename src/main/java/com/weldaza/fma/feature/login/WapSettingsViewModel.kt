/*
 * Exposes the settings result from the injected GetLocations interactor as LiveData of Resource2.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.api.asResource as asResourceFlow
import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.feature.location.interactor.GetLocations

class WapSettingsViewModel(getWapGlobalSettings: GetLocations) : ViewModel() {

  /**
   * Calls the interactor once, when the view model is created, then wraps each emission as a
   * Resource2 and collects the flow within viewModelScope's context.
   */
  val state: LiveData<Resource2<GlobalSettings>> = getWapGlobalSettings
      .invoke()
      .asResourceFlow()
      .asLiveData(context = viewModelScope.coroutineContext)

}
