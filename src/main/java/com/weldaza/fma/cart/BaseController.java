/*
 * Gives controllers empty clearListeners and onResume hooks for subclasses to override.
 */
package com.weldaza.fma.cart;

public abstract class BaseController {
  public void clearListeners() {

  }

  public void onResume() {

  }
}
