/*
 * Registers, in one Koin module, what sign-in, account creation and account migration need. A
 * single entry builds one shared instance, a factory entry builds a new one on every request, and
 * a viewModel entry ties the instance to its owner's view model store. Most entries pass the Koin
 * scope (this) and the request's parameters (it) to a definition object of that shape, while
 * constructor entries fill each argument with get() by its type. Those get() calls run only when
 * an instance is requested, so the order of the entries does not decide what resolves.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.data.repository.NetworkMonitor
import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.data.repository.UserGatewayRepository
import com.weldaza.fma.feature.authentication.AuthenticationService
import com.weldaza.fma.feature.authentication.domain.interactor.DoesUserExistsInteractor
import com.weldaza.fma.feature.login.ThirdPartyAuthViewModel
import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode
import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import com.weldaza.fma.feature.login.domain.interactor.GetThirdPartyAuthCode
import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import com.weldaza.fma.feature.login.domain.interactor.LoginSettings
import com.weldaza.fma.feature.login.domain.interactor.SignUp
import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin
import com.weldaza.fma.repository.NetworkMonitorImpl
import com.weldaza.fma.repository.PasswordAuthorizationRepositoryImpl
import com.weldaza.fma.repository.UserGatewayRepositoryImpl
import com.weldaza.fma.repository.WorldRegionsRepositoryImpl
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import java.net.HttpURLConnection
import java.net.URL

/** Sign-in, account creation and legacy-account migration: their screens, the identity service, the anonymous and the user's token repositories and their use cases. */
object LoginModule {
    fun create(): Module = module {
        // A single runs its definition only once, so only the first request's parameters ever
        // reach this object and later parameters are ignored.
        single { ServiceWithConfigDefinition(this, it) }
        single { ComposedServiceDefinition(this, it) }
        // The first argument is looked up under the qualifier from getUserStorageKey(), not as the
        // unnamed definition of its type. The one session built here is shared by everything that
        // asks for AuthSession.
        single<AuthSession> { PasswordAuthorizationRepositoryImpl(get(getUserStorageKey()), get(), get(), get()) }
        factory { AuthSessionFactory(this, it) }
        factory { LoginConfig(get()) }
        factory { AuthRepositoryFactory(this, it) }
        factory { AuthUseCaseFactory(this, it) }
        // A new definition object is constructed on each request and then invoked with the scope
        // and parameters.
        factory { ProfileStoreDefinition()(this, it) }
        factory { LoginStateFactory(this, it) }
        factory { LoginCredentialsFactory(this, it) }
        single { AuthorizeRedirectUriFactory(this, it) }
        single<UserGatewayRepository> { UserGatewayRepositoryImpl(get(), get()) }
        factory { LoginSettings() }
        factory { SubmitLogin(get()) }
        factory { AuthenticationService(get()) }
        factory { LoginUseCaseFactory(this, it) }
        factory { LoginDataSourceFactory(this, it) }
        viewModel { LoginFlowFactory(this, it) }
        // androidContext() throws unless the Android context was given when Koin was started.
        single<NetworkMonitor> { NetworkMonitorImpl(androidContext()) }
        // The cast holds for both http and https connections, because HttpsURLConnection extends
        // HttpURLConnection; any other scheme fails at connection time.
        single {
            // Connects to the chosen environment's identity server by its own scheme (the MOCK environment is plain HTTP).
            val configuration = AppAuthConfiguration.Builder()
                .setConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }
                .build()
            AuthorizationService(androidContext(), configuration)
        }
        factory { GetThirdPartyAuthCode(get(), get(), get()) }
        factory { GetAuthTokenForAuthCode(get()) }
        factory { LoginInteractorFactory(this, it) }
        viewModel { ThirdPartyAuthViewModel(get()) }
        single<ProfileRepository> { WorldRegionsRepositoryImpl(get(), get(), get()) }
        factory { GetCountries(get()) }
        factory { DoesUserExistsInteractor(get()) }
        factory { AuthDomainFactory(this, it) }
        viewModel { LoginModelFactory(this, it) }
        viewModel { CreateAccountViewModelFactory(this, it) }
        factory { SignUp(get()) }
        viewModel { MigrationStepOneViewModelFactory(this, it) }
        viewModel { MigrationViewModelFactory(this, it) }
        // The sign-in headers: the app's client credentials for the identity server
        factory { BaseHeaderFactory(this, it) }
        // The identity's label and the tooltips' settings store
        factory { AuthDomainUseCaseProvider(this, it) }
        factory { LoginPreferencesFactory(this, it) }
    }
}
