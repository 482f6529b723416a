/*
 * Forwards a finished task's result to the cart controller's onCartCleared.
 */
package com.weldaza.fma.cart;

import com.galrelor.android.util.TaskCallback;

public final class ControllerTaskCallback implements TaskCallback {
    public final CartController controller;

    public ControllerTaskCallback(CartController controller) {
        this.controller = controller;
    }

    @Override
    public final void onTaskComplete(Object object) {
        // A result that is not a Boolean throws ClassCastException here.
        this.controller.onCartCleared((Boolean) object);
    }
}
