package com.weldaza.fma.toolbar

import androidx.navigation.ui.AppBarConfiguration

/**
 * What a toolbar's up button does when the navigation controller can't navigate up.
 */
fun interface FallbackNavigateUpListener : AppBarConfiguration.OnNavigateUpListener
