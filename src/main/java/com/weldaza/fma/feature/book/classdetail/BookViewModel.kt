package com.weldaza.fma.feature.book.classdetail

import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.Staff2
import com.weldaza.fma.feature.book.domain.interactor.model.ClassSettings
import com.weldaza.yogaroom.R

/**
 * The class's instructor row and its description on the class details screen. A tap on the
 * instructor fires [checkoutEvent]; the fragment opens the instructor of [checkoutResult].
 */
class BookViewModel {
    private val settings = MutableLiveData<ClassSettings>()
    private val description = MutableLiveData<String>()
    val checkoutResult = MutableLiveData<CheckoutResult>()
    val checkoutEvent = SingleLiveEvent<Unit>()

    /* Instructor row */
    private val trainer: LiveData<Staff2?> = checkoutResult.map {
        when (it) {
            is CheckoutResult.AssignedTrainer -> it.staff
            is CheckoutResult.SubstituteTrainer -> it.staff
            CheckoutResult.NoTrainer -> null
        }
    }

    /** The instructor's picture. */
    val title: LiveData<String> = trainer.map { it?.imageUrl.orEmpty() }

    /** The instructor's name. */
    val subtitle: LiveData<String> = trainer.map { staff ->
        staff?.let { "${it.firstName} ${it.lastName}".trim() }.orEmpty()
    }

    /** The name's text appearance: a substitute shows in the brand's secondary style. */
    val progress: LiveData<Int> = checkoutResult.map {
        if (it is CheckoutResult.SubstituteTrainer) R.style.Aurora_Body_BrandSecondary else R.style.Aurora_Body_Primary
    }

    /** True until the class's instructor is known. */
    val loading = MediatorLiveData<Boolean>().apply {
        value = true
        // Any result, even NoTrainer, ends loading, and loading never returns to true.
        addSource(checkoutResult) { value = false }
    }

    /* Description */
    val titleText: LiveData<CharSequence> = description.map {
        HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /** The description shows when the studio shows class info and the class has one. */
    val enabledFlag: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Recomputed when either source changes. It stays false until settings allow class info
        // and the description has text.
        val update = { value = settings.value?.showClassInfo == true && !description.value.isNullOrBlank() }
        addSource(settings) { update() }
        addSource(description) { update() }
    }
    val expandedFlag: LiveData<Boolean> = enabledFlag

    /** The prerequisite notes: ClassDetails carries none yet, so this stays empty. */
    val subtitleText: LiveData<CharSequence> = MutableLiveData()
    val favoriteFlag: LiveData<Boolean> = subtitleText.map { it.isNotBlank() }
    val loadingFlag: LiveData<Boolean> = favoriteFlag

    fun setSettings(settings: ClassSettings) {
        // postValue allows calls off the main thread. Observers see the value later, and of quick
        // successive posts only the last one.
        this.settings.postValue(settings)
    }

    fun setDescription(description: String) {
        this.description.postValue(description)
    }

    fun onItemClick() {
        // setValue, so this must be called on the main thread.
        checkoutEvent.value = Unit
    }
}
