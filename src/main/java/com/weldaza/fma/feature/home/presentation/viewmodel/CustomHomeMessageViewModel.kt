package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The studio's own message on the home page: a title and its text
 */
class CustomHomeMessageViewModel : ViewModel() {

    private val mutableTitle = MutableLiveData<String>()
    private val mutableMessage = MutableLiveData<String>()

    val title: LiveData<String> = mutableTitle
    val message: LiveData<String> = mutableMessage
}
