package com.weldaza.fma.di

import com.weldaza.fma.feature.book.interactor.BookingDataSource
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus

/** Builds [BookingDataSource]. */
internal class BookingDefinition : (h.b.c.m.c, h.b.c.j.a) -> BookingDataSource {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): BookingDataSource {
        return BookingDataSource(
            scope.i(GetClientInformation::class, null, null),
            scope.i(UserLoginStatus::class, null, null)
        )
    }
}
