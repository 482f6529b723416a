/*
 * Gives subclasses the user's email, taken from the session store's client when one is set and
 * otherwise from the current user of an MBAuthWrapper that Koin resolves lazily on first use.
 */
package com.weldaza.fma.views.fragments;

import com.weldaza.fma.session.SessionStore;
import com.galrelor.data.services.MBAuthWrapper;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public abstract class AccountFragment extends BaseFragment {

    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    private MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    protected String getUserEmail() {
        SessionStore session = getFMAApplication().getCredentialsManager();
        if (session.getClient() != null) {
            return session.getClient().getEmail();
        } else {
            return getAuthWrapper().getCurrentUser().getEmail();
        }
    }
}
