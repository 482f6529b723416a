package com.weldaza.fma.model;

/**
 * The shopping cart a SOAP checkout (CheckoutShoppingCart) answers with.
 */
public class ShoppingCart {
}
