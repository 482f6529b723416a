package com.weldaza.fma.di

import app.cache.di.apiClientQualifier
import app.cache.di.retrofitQualifier
import com.weldaza.fma.classes.service.ProfileModel
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import retrofit2.Retrofit
import org.koin.dsl.module

/**
 * The Profile tab: the profile and its pages (schedule, passes, wallet), edit profile, the card on file, the
 * waiver signature, the member card and the verification link.
 */
object ProfileModule {
    fun create(): Module = module {
        // Profile

        // Schedule

        // Passes

        // Wallet

        // Edit profile
        single<ProfileModel> {
            get<Retrofit.Builder>(retrofitQualifier)
                .baseUrl(get<EnvironmentManager>().getEndpoint().userGateway.toHttpUrl())
                .client(get<OkHttpClient>(apiClientQualifier))
                .build()
                .create(ProfileModel::class.java)
        }
        single { ProfileWrapperDefinition()(this, it) }
        single { ProfileSessionDefinition2(it) }
        single { ProfileAuthFactory(this, it) }
        factory { ProfileTripleBindingFactory(this, it) }
        factory { ProfileSingleFactory(this, it) }

        // Card on file and waiver signature
    }
}
