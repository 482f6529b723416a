package com.weldaza.fma.di

import com.weldaza.fma.core.data.settings.source.CalendarReminderSource
import com.weldaza.fma.settings.reminder.CalendarReminderPreferences
import org.koin.android.ext.koin.androidContext
import com.weldaza.fma.reviews.interactor.GetReview
import com.weldaza.fma.reviews.interactor.GetUserRelationToReview
import com.weldaza.fma.reviews.interactor.ReviewVoteDown
import com.weldaza.fma.reviews.interactor.ReviewVoteUp
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The More tab: the list and sign-out, Perkville, promotions, reviews, the notifications inbox, settings and push
 * registration.
 */
object MoreModule {
    /**
     * The calendar reminder source is a factory over the application context's default
     * preferences, so each lookup builds a new CalendarReminderPreferences.
     */
    fun create(): Module = module {
        // More list and sign-out
        factory { params -> NavigationLocationFactory(this, params) }
        // The named params are passed on unchanged to the factory objects.
        factory { params -> NavigationProfileFactory(this, params) }
        viewModel { params -> NavigationControllerFactory(this, params) }

        // Perkville

        // Promotions, reviews and notifications
        factory { GetReview(get()) }
        // The review interactors are factories, so each lookup builds a new interactor.
        factory { GetUserRelationToReview(get()) }
        factory { ReviewVoteUp(get()) }
        factory { ReviewVoteDown(get()) }
        viewModel { ProfileSettingsDefinition(this, it) }

        // Settings and push registration
        factory<CalendarReminderSource> { CalendarReminderPreferences(androidContext(), provideDefaultPreferences(androidContext())) }
    }
}
