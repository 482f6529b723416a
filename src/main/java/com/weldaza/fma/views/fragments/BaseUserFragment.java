package com.weldaza.fma.views.fragments;

import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.User;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

/**
 * A screen about the signed-in user: gives the user's details to the screens that show or send them.
 */
public abstract class BaseUserFragment extends BaseFragment {

    /**
     * Koin resolves the wrapper on the first getValue(), not when the fragment is built.
     */
    private final Lazy<MBAuthWrapper> userAuthWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    /**
     * @return the signed-in user's e-mail address, or an empty text when there is none
     */
    protected String getUserEmail() {
        // Gives "" rather than null both when no user is signed in and when the user has no
        // e-mail.
        User user = userAuthWrapper.getValue().getUser();
        return user != null && user.getEmail() != null ? user.getEmail() : "";
    }
}
