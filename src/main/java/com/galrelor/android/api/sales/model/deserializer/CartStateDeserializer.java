package com.galrelor.android.api.sales.model.deserializer;

import com.galrelor.android.api.sales.model.pos.cart.CartState;

/**
 * Reads a {@link CartState} by name or ordinal.
 */
public class CartStateDeserializer extends EnumNameDeserializer<CartState> {
    /**
     * Applies the shared name-or-ordinal reading to CartState's constants.
     */
    public CartStateDeserializer() {
        super(CartState.class);
    }
}
