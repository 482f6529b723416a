/*
 * Holds a point-of-sale checkout's payment methods, cart, consumption map and payment
 * configuration, and converts them to and from an Android Bundle. toBundle writes each part under
 * its own key: the list as a Serializable, the configuration and cart as JSON, and the map as a
 * nested bundle. The Bundle constructor reads them back, and fromBundle expects that output nested
 * under keyPosCache. After restoring, the payment-method list is given to the configuration again,
 * and addPaymentMethod keeps the two in step.
 */
package com.weldaza.fma.support;

import android.os.Bundle;

import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.android.api.sales.model.pos.cart.Cart;
import com.weldaza.fma.support.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckoutState {
    private ArrayList<PaymentMethod> paymentMethods;
    private Cart cart;
    private PosConsumptionMap consumptionMap;
    private PaymentConfiguration paymentConfiguration;
    private final static String keyAllPaymentMethods = CheckoutState.class.getSimpleName() + ".SAVED_INSTANCE_STATE_ALL_PAYMENT_METHODS";
    private final static String keyPaymentConfiguration = CheckoutState.class.getSimpleName() + ".SAVED_INSTANCE_STATE_PAYMENT_CONFIGURATION";
    private final static String keyConsumptionMap = CheckoutState.class.getSimpleName() + ".SAVED_INSTANCE_STATE_CONSUMPTION_MAP";
    private final static String keyCart = CheckoutState.class.getSimpleName() + ".SAVED_INSTANCE_STATE_CART";
    /**
     * Callers must nest toBundle's output under this key for fromBundle to find it.
     */
    public final static String keyPosCache = CheckoutState.class.getSimpleName() + ".SAVED_INSTANCE_STATE_POS_CACHE";

    public CheckoutState() {

    }

    /**
     * A null bundle leaves every field null, the same as the empty constructor.
     */
    public CheckoutState(Bundle data) {
        if (data != null) {
            consumptionMap = new PosConsumptionMap(data.getBundle(keyConsumptionMap));
            paymentConfiguration = JsonUtils.fromJson(data.getString(keyPaymentConfiguration), PaymentConfiguration.class);
            // The cast is unchecked. The list is copied into a new ArrayList so the field keeps
            // its ArrayList type whatever List the bundle returns.
            List<PaymentMethod> paymentMethods = (List<PaymentMethod>) data.getSerializable(keyAllPaymentMethods);
            if (paymentMethods != null) {
                this.paymentMethods = new ArrayList<>(paymentMethods);
            }
            // The restored list goes to the configuration only when both were present, so a
            // missing list leaves the configuration's own methods untouched.
            if (this.paymentMethods != null && paymentConfiguration != null) {
                paymentConfiguration.setPaymentMethods(this.paymentMethods);
            }
            cart = JsonUtils.fromJson(data.getString(keyCart), Cart.class);
        }
    }

    /**
     * Both the list and the configuration must be non-null, or this throws NullPointerException. A
     * method already in the list (by equals) is skipped and false is returned. Otherwise it is
     * appended and the configuration receives the updated list.
     */
    public boolean addPaymentMethod(PaymentMethod paymentMethod) {
        boolean toret = false;
        if (!paymentMethods.contains(paymentMethod)) {
            toret = paymentMethods.add(paymentMethod);
            paymentConfiguration.setPaymentMethods(paymentMethods);
        }
        return toret;
    }

    public static CheckoutState fromBundle(Bundle bundle) {
        return fromBundleWithKey(keyPosCache, bundle);
    }

    /**
     * Never returns null. A null bundle, or a missing key for which getBundle gives null, yields a
     * CheckoutState with all fields null.
     */
    public static CheckoutState fromBundleWithKey(String key, Bundle bundle) {
        CheckoutState toret = null;
        if (bundle != null) {
            toret = new CheckoutState(bundle.getBundle(key));
        }
        return toret != null ? toret : new CheckoutState();
    }

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public Cart getCart() {
        return cart;
    }

    public PosConsumptionMap getConsumptionMap() {
        return consumptionMap;
    }

    public PaymentConfiguration getPaymentConfiguration() {
        return paymentConfiguration;
    }

    public Bundle toBundle() {
        Bundle data = new Bundle();
        data.putSerializable(keyAllPaymentMethods, paymentMethods);
        data.putString(keyPaymentConfiguration, JsonUtils.toJson(paymentConfiguration));
        // Only the consumption map is skipped when null; the list, configuration and cart are
        // written even when null.
        if (consumptionMap != null) {
            data.putBundle(keyConsumptionMap, consumptionMap.saveState());
        }
        data.putString(keyCart, JsonUtils.toJson(cart));

        return data;
    }

    /**
     * Unlike addPaymentMethod, this setter does not pass the list on to the payment configuration.
     */
    public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public void setConsumptionMap(PosConsumptionMap consumptionMap) {
        this.consumptionMap = consumptionMap;
    }

    public void setPaymentConfiguration(PaymentConfiguration paymentConfiguration) {
        this.paymentConfiguration = paymentConfiguration;
    }
}
