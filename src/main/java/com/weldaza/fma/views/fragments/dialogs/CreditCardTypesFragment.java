/*
 * Shows the accepted card types from a PaymentConfiguration as a centered grid of icons, three per
 * row, inside a ButtonDialogFragment. newInstance serializes the configuration to JSON in the
 * fragment arguments. onCreate restores it from saved state when there is any, else from the
 * arguments, and onSaveInstanceState writes it back under the same key. onCreateView then builds
 * the grid from that configuration and passes it to the base class as its custom view, so onCreate
 * must have had a non-null bundle to read from first.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.weldaza.fma.support.JsonUtils;
import com.galrelor.android.views.ViewUtils;
import com.galrelor.android.views.dialog.ButtonDialogFragment;
import com.galrelor.connect.utils.PaymentUtils;

import java.util.Arrays;

/**
 * Dialog fragment that shows card icons based on the provided configuration responses.
 */
public final class CreditCardTypesFragment extends ButtonDialogFragment<CreditCardTypesFragment> {
    /**
     * One key serves both the fragment arguments and the saved instance state, which is what lets
     * restorePaymentConfiguration read either bundle.
     */
    protected static final String PAYMENT_CONFIGURATION_KEY = ButtonDialogFragment.CLASS_TAG + ".ARG_PAYMENT_CONFIGURATION";
    private PaymentConfiguration paymentConfiguration;

    private ViewGroup createCardTypesLayout() {
        final int spacing = ViewUtils.dpToPx(getContext(), 4);

        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        container.setOrientation(LinearLayout.VERTICAL);

        String[] cardTypes = paymentConfiguration.getCreditCardRules().getCreditCardTypesAccepted();
        // When exchange is accepted, the array is copied one slot longer and "Exchange" fills the
        // new last slot, so its icon always comes after the configured types.
        if (PaymentUtils.isExchangeAccepted()) {
            cardTypes = Arrays.copyOf(cardTypes, cardTypes.length + 1);
            cardTypes[cardTypes.length - 1] = "Exchange";
        }

        // Ceiling of length / 3: for example 7 types give (7 + 2) / 3 = 3 rows holding 3, 3 and 1
        // icons, while 0 types give no rows and an empty container.
        int rows = (cardTypes.length + 2) / 3;
        for (int i = 0; i < rows; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; each row gets 4dp above and below, and
            // its icons are centered horizontally.
            layoutParams.setMargins(0, spacing, 0, spacing);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            // The second bound ends the last row early when the type count is not a multiple of
            // three.
            for (int j = 0; j < 3 && i * 3 + j < cardTypes.length; j++) {
                Drawable drawable = PaymentUtils.getCardIcon(f.c.a.a.a.f.b.b(cardTypes[(i * 3) + j]), getContext(), false, true);
                ImageView imageView = new ImageView(getContext());

                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(-2, -2);
                imageLayoutParams.setMargins(spacing, 0, spacing, 0);
                imageView.setLayoutParams(imageLayoutParams);
                imageView.setImageDrawable(drawable);

                linearLayout.addView(imageView);
            }

            container.addView(linearLayout);
        }

        return container;
    }

    public static CreditCardTypesFragment newInstance(final PaymentConfiguration paymentConfiguration) {
        CreditCardTypesFragment creditCardTypesFragment = new CreditCardTypesFragment();

        Bundle arguments = new Bundle();
        arguments.putString(PAYMENT_CONFIGURATION_KEY, JsonUtils.toJson(paymentConfiguration));
        creditCardTypesFragment.setArguments(arguments);
        return creditCardTypesFragment;
    }

    private void restorePaymentConfiguration(Bundle bundle) {
        String serializedPaymentConfiguration = bundle.getString(PAYMENT_CONFIGURATION_KEY, null);
        paymentConfiguration = JsonUtils.fromJson(serializedPaymentConfiguration, PaymentConfiguration.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, since both hold the same JSON under the
        // same key.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            restorePaymentConfiguration(args);
        }
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // createCardTypesLayout reads paymentConfiguration, so this relies on onCreate having
        // restored it.
        super.setCustomView(createCardTypesLayout());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PAYMENT_CONFIGURATION_KEY, JsonUtils.toJson(paymentConfiguration));
    }
}
