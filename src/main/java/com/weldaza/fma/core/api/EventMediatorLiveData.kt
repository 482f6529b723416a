package com.weldaza.fma.core.api

import androidx.lifecycle.MediatorLiveData

/** Gathers the events of the home cards' view models into one stream the fragment observes. */
class EventMediatorLiveData<T> : MediatorLiveData<T>()
