/*
 * Wires GetSubscriberClientHasRequiredInfo from five scope lookups: the client profile, the
 * billing-info requirement, the card-on-file check, the ProfileEditorValidator and the
 * allow-create-profile setting. NavigationHostDefinition resolves this same type for
 * ProfileSyncPresenter, so changing this constructor's arguments affects that chain.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.book.domain.interactor.GetBillingInfoRequired
import com.weldaza.fma.feature.book.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.interactor.GetAllowCreateProfileSetting
import com.weldaza.fma.feature.profile.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationMenuDefinition : Function2<Scope, DefinitionParameters, GetSubscriberClientHasRequiredInfo> {
    /**
     * Named arguments tie each resolved instance to its parameter, so reordering the parameters of
     * GetSubscriberClientHasRequiredInfo does not break this call. All five lookups use no
     * qualifier.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetSubscriberClientHasRequiredInfo(
            getClientProfile = scope.get<GetClientProfile>(GetClientProfile::class, null, null),
            getIsBillingInfoRequired = scope.get<GetBillingInfoRequired>(GetBillingInfoRequired::class, null, null),
            getClientHasCardOnFile = scope.get<GetClientHasCardOnFile>(GetClientHasCardOnFile::class, null, null),
            validator = scope.get<ProfileEditorValidator>(ProfileEditorValidator::class, null, null),
            getAllowCreateProfileSetting = scope.get<GetAllowCreateProfileSetting>(
                GetAllowCreateProfileSetting::class,
                null,
                null
            )
        )
}
