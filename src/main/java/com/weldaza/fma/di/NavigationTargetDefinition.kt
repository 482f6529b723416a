package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.NavigationBarController
import h.b.c.j.a
import h.b.c.m.c

internal object NavigationTargetDefinition : Function2<c, a, NavigationBarController> {
    override fun invoke(scope: c, parameters: a) =
        NavigationBarController()
}
