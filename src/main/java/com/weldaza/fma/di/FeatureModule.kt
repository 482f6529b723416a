package com.weldaza.fma.di

import app.cache.di.baseClientQualifier
import app.cache.di.contentManagementBaseUrlQualifier
import app.cache.di.virtualWellnessBaseUrlQualifier
import com.weldaza.fma.data.repository.ClientRepository
import com.weldaza.fma.data.repository.LocationRepository
import com.weldaza.fma.data.repository.StaffRepository
import com.weldaza.fma.feature.staff.StaffDetailViewModel
import com.weldaza.fma.feature.staff.domain.interactor.GetStaff
import com.weldaza.fma.repository.LocationRepositoryImpl
import com.weldaza.fma.repository.StaffRepositoryImpl
import com.weldaza.fma.repository.SubscriberClientRepositoryImpl
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The features' repositories and services (locations, schedule, staff), and the app's side of the video library. */
object FeatureModule {
    fun create(): Module = module {
        single<LocationRepository> {
            LocationRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get())
        }
        single { ScheduleRepositoryFactory(this, it) }
        single { MindbodyServiceFactory(this, it) }
        single { MindbodySessionFactory(this, it) }
        single<ClientRepository> { SubscriberClientRepositoryImpl(get(), get()) }
        single<StaffRepository> { StaffRepositoryImpl(get(), get()) }
        factory { GetStaff(get()) }
        viewModel { StaffDetailViewModel(get()) }
        factory { LocationCoordinatorFactory(this, it) }
        factory(baseClientQualifier) { provideOkHttpClientBuilder() }
        single(virtualWellnessBaseUrlQualifier) { get<EnvironmentManager>().getEndpoint().videoCatalog }
        single(contentManagementBaseUrlQualifier) { get<EnvironmentManager>().getEndpoint().contentManagement }
    }
}
