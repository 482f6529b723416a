package com.weldaza.fma.di

import com.weldaza.fma.feature.book.interactor.BookingDataSource
import com.weldaza.fma.feature.book.interactor.BookingRepository
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.interactor.GetAllowCreateProfileSetting
import com.weldaza.fma.feature.profile.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationMenuDefinition : Function2<c, a, GetSubscriberClientHasRequiredInfo> {
    override fun invoke(scope: c, parameters: a) =
        GetSubscriberClientHasRequiredInfo(
            getClientProfile = scope.get<GetClientProfile>(GetClientProfile::class, null, null),
            bookingRepository = scope.get<BookingRepository>(BookingRepository::class, null, null),
            bookingDataSource = scope.get<BookingDataSource>(BookingDataSource::class, null, null),
            profileEditorValidator = scope.get<ProfileEditorValidator>(ProfileEditorValidator::class, null, null),
            getAllowCreateProfileSetting = scope.i<GetAllowCreateProfileSetting>(
                GetAllowCreateProfileSetting::class,
                null,
                null
            )
        )
}
