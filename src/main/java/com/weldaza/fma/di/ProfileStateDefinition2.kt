package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserSitesRepository
import com.weldaza.fma.feature.profile.interactor.GetUserSites

val ProfileStateDefinition2: h.b.c.m.c.(h.b.c.j.a) -> GetUserSites = {
    GetUserSites(i(UserSitesRepository::class, null, null))
}
