/*
 * Rebuilds the checkout state from the intent bundle and builds a plain vertical list with one
 * tappable row for each credit card among its payment methods. A tap updates the state and returns
 * it as the result bundle under the same extra key, then closes the screen. Callers start the
 * screen with createIntent and can read the result back with the CheckoutState bundle constructor.
 */
package com.weldaza.fma.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.connect.utils.PosUtils;
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity;
import com.weldaza.fma.support.CheckoutState;
import com.weldaza.yogaroom.R;

/**
 * The checkout's choice of card: lists the member's cards and hands the checkout back with the chosen card
 * paying what is due on card ({@link #EXTRA_POS_CACHE}), and a contract's autopays too.
 */
public class POSSelectPaymentsActivity extends BmaAppCompatActivity {

    public static final String EXTRA_POS_CACHE = "POSSelectPaymentsActivity.EXTRA_POS_CACHE";

    private CheckoutState checkoutState;

    public static Intent createIntent(Context context, CheckoutState checkoutState) {
        return new Intent(context, POSSelectPaymentsActivity.class)
                .putExtra(EXTRA_POS_CACHE, checkoutState.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkoutState = new CheckoutState(getIntent().getBundleExtra(EXTRA_POS_CACHE));
        setTitle(R.string.select_payment_method_title);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Payment methods that are not credit cards get no row, so a member with no cards sees an
        // empty list.
        for (PaymentMethod method : checkoutState.getPaymentMethods()) {
            if (method.isCreditCard()) {
                TextView card = new TextView(this);
                card.setText(getString(R.string.pos_card_format, method.getCardLastFour()));
                card.setOnClickListener(v -> onCardChosen(method));
                list.addView(card);
            }
        }
        setContentView(list);
    }

    private void onCardChosen(PaymentMethod card) {
        // Any card payment already in the consumption map is dropped before the chosen card is
        // added, so choosing again replaces the card instead of adding a second card payment.
        checkoutState.getConsumptionMap().removePaymentsOfType(PaymentMethod.TYPE_CREDIT_CARD);
        checkoutState.getConsumptionMap().addPayment(card);
        // The chosen card is also set on the cart's package only when the cart needs a contract
        // payment method.
        if (PosUtils.requiresContractPaymentMethod(checkoutState.getCart())) {
            PosUtils.getCartPackage(checkoutState.getCart()).setContractPaymentMethod(card);
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_POS_CACHE, checkoutState.toBundle()));
        finish();
    }
}
