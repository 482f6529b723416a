package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.settings.data.store.api.SettingsStore

/** Leads on from sign-in, with the member's tooltip settings. */
class LoginNavigator(val settingsStore: SettingsStore)
