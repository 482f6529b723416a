/*
 * Exposes a custom home message as title and message LiveData, updated only by assigning module.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.visit.HomeModule

/**
 * The studio's own message on the home page: a title and its text
 */
class CustomHomeMessageViewModel : ViewModel() {

    private val mutableTitle = MutableLiveData<String>()
    private val mutableMessage = MutableLiveData<String>()

    val title: LiveData<String> = mutableTitle
    val message: LiveData<String> = mutableMessage

    /**
     * postValue lets the setter run off the main thread; a null module posts empty strings for
     * both, clearing the card's text.
     */
    var module: HomeModule.CustomMessage? = null
        set(value) {
            field = value
            mutableTitle.postValue(value?.title.orEmpty())
            mutableMessage.postValue(value?.message.orEmpty())
        }
}
