package com.weldaza.fma.di

import org.koin.core.module.Module
import org.koin.dsl.module

/** The background jobs: push messages, geofence check-in reminders, alarms, quick check-in and review reminders. */
object BackgroundModule {
    fun create(): Module = module {
    }
}
