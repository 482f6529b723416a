/*
 * Models the edit-profile screen as a closed set of states. Each state fixes, in its constructor,
 * which of the loading, content and empty views show, and whether the save action shows and is
 * enabled. States that carry data override form, name or contact, and the rest leave them null.
 * The derived flags then combine these values.
 */
package com.weldaza.fma.feature.profile.presentation

/**
 * What the edit-profile screen shows: nothing yet, loading, the member's form, saving, saved, a load error, or the
 * studio's contact for a member without a client record there.
 */
sealed class ProfileViewState(
    val loadingVisible: Boolean = false,
    val contentVisible: Boolean = false,
    val emptyVisible: Boolean = false,
    val menuState: MenuState = MenuState(visible = false, enabled = false),
) {
    open val form: ProfileFormView? = null
    open val name: ProfileNameState? = null
    open val contact: ProfileContactPresentation? = null

    /**
     * Saving and Saved carry no form, so this flag keeps the fields shown across a save. Any other
     * state without a form hides them.
     */
    val formFieldsVisible: Boolean get() = form != null || this is Saving || this is Saved
    val userAccountVisible: Boolean get() = name != null || this is Saving || this is Saved
    val callLocationVisible: Boolean get() = contact is ProfileContactPresentation.Contact

    /** The save action's state. */
    data class MenuState(val visible: Boolean, val enabled: Boolean)

    object EmptyState : ProfileViewState()

    object Loading : ProfileViewState(loadingVisible = true)

    /**
     * The save action shows and is enabled only when a form exists. A Loaded with a null form
     * shows just the name header.
     */
    data class Loaded(
        override val form: ProfileFormView?,
        override val name: ProfileNameState,
    ) : ProfileViewState(contentVisible = true, menuState = MenuState(visible = form != null, enabled = form != null))

    /**
     * Keeps the content shown under the loading indicator, with the save action visible but
     * disabled.
     */
    object Saving : ProfileViewState(
        loadingVisible = true,
        contentVisible = true,
        menuState = MenuState(visible = true, enabled = false)
    )

    object Saved : ProfileViewState(contentVisible = true, menuState = MenuState(visible = true, enabled = true))

    data class ProfileErrorState(
        val throwable: Throwable,
        val title: String,
        val message: String,
    ) : ProfileViewState(emptyVisible = true)

    /**
     * callLocationVisible is true here only when contact is the Contact subtype.
     */
    data class ContactState(
        override val contact: ProfileContactPresentation,
    ) : ProfileViewState(emptyVisible = true)
}
