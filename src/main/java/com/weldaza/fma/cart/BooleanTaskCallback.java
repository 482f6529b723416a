package com.weldaza.fma.cart;

import com.galrelor.android.util.TaskCallback;

/**
 * {@link BooleanTaskCallback}
 * <p>
 * Description: forwards a boolean task result to the cart controller
 */
public final class BooleanTaskCallback implements TaskCallback {
    private final CartController presenter;

    public BooleanTaskCallback(CartController p) {
        presenter = p;
    }

    @Override
    public final void onTaskComplete(Object result) {
        // The result must be a Boolean; any other type throws ClassCastException, while null is
        // passed through.
        presenter.onCartUpdated((Boolean) result);
    }
}
