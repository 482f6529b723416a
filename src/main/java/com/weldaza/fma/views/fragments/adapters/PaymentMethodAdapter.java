/*
 * Lists the checkout's credit-card payment methods as radio rows and keeps the chosen card
 * recorded in the shared consumption map. configure reads the map, the payment configuration and
 * the card list from the checkout state, sorts the cards, and marks the card already used as
 * tender, if there is one. Each row is bound with the amount the map holds for that card and a
 * status from PaymentUtils. When a radio changes, the adapter-level listener updates the map,
 * redraws the affected rows, and then notifies the outer selection listener.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.support.CheckoutState;
import com.weldaza.fma.support.PosConsumptionMap;
import com.weldaza.yogaroom.R;
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.connect.utils.PaymentUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.CardViewHolder> {

    /**
     * This is the index of the selected row in methods, or -1 when no card is selected.
     */
    private int selectedPosition;
    /**
     * This amount is charged to a newly selected card. It may be null, in which case zero is added
     * to the map.
     */
    private BigDecimal amount;

    private PaymentMethod selectedMethod;
    private List<PaymentMethod> methods;
    private PosConsumptionMap paymentManager;
    private PaymentConfiguration paymentConfig;
    private CardViewHolder.CardSelectionListener selectionListener;

    public PaymentMethodAdapter(CheckoutState state, BigDecimal amount, PaymentSelectionListener listener) {
        this.amount = amount;
        this.selectedPosition = -1;
        configure(state);
        // Holders receive this adapter-level listener. It wraps the caller's listener so the map
        // and row updates happen before the caller is told.
        selectionListener = (paymentMethod, position, isSelected) -> onSelectionChanged(listener, paymentMethod, position, isSelected);
    }

    private void onSelectionChanged(PaymentSelectionListener listener,
                                    PaymentMethod paymentMethod,
                                    int position,
                                    boolean isSelected) {

        // When a card is selected, it is added to the map with the current amount. The previously
        // selected row is then redrawn to clear its check, and the new row is redrawn to show its
        // amount.
        if (isSelected) {
            selectedMethod = paymentMethod;
            final BigDecimal safeAmount = amount == null ? BigDecimal.ZERO : amount;
            paymentManager.addPaymentAmount(paymentMethod, safeAmount);
            if (selectedPosition >= 0) notifyItemChanged(selectedPosition);
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
        } else {
            // When a card is deselected, its payment is removed from the map and only its own row
            // is redrawn, leaving nothing selected.
            selectedMethod = null;
            paymentManager.removePayment(paymentMethod);
            notifyItemChanged(position);
            selectedPosition = -1;
        }

        // The outer listener is called last, after the map already reflects the change.
        listener.onPaymentSelected(isSelected, paymentMethod);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_select_cc_row, parent, false);

        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        PaymentMethod method = methods.get(position);
        // A card is drawn as checked when the map holds an amount for it. The payment status
        // decides whether the row can be used.
        holder.bind(method, paymentManager.getAmount(method), PaymentUtils.getPaymentStatus(paymentConfig, method), selectionListener);
    }

    public void configure(CheckoutState state) {
        paymentManager = state.getConsumptionMap();
        paymentConfig = state.getPaymentConfiguration();

        // Only methods of type CreditCard are kept. The list is then sorted in place with the
        // configuration's comparator, so the field and the bound positions follow that sorted
        // order.
        List<PaymentMethod> methods = PaymentUtils.filterByType(state.getPaymentMethods(), "CreditCard");
        this.methods = methods;

        Collections.sort(methods, PaymentUtils.getComparator(state.getPaymentConfiguration()));

        // If the map already has a credit-card tender, the first one becomes the selection.
        // indexOf yields -1 when that card is not among the listed methods.
        List<PaymentMethod> tender = PaymentUtils.filterByType(state.getConsumptionMap().getPaymentMethods(), "CreditCard");
        boolean hasTender = !tender.isEmpty();
        if (hasTender) {
            this.selectedPosition = methods.indexOf(tender.get(0));
            this.selectedMethod = tender.get(0);
        }
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    public interface PaymentSelectionListener {
        void onPaymentSelected(boolean isSelected, PaymentMethod paymentMethod);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        static NumberFormat amountFormat = PaymentUtils.getCurrencyFormat();

        RadioButton radioButton;
        TextView cardName;
        TextView amountText;
        private final View expiredLabel;

        public CardViewHolder(View itemView) {
            super(itemView);
            amountFormat = PaymentUtils.getCurrencyFormat();
            this.radioButton = itemView.findViewById(R.id.radiobutton);
            this.cardName = itemView.findViewById(R.id.text_credit_card);
            this.amountText = itemView.findViewById(R.id.text_card_amount);
            this.expiredLabel = itemView.findViewById(R.id.text_expired);
        }

        private void bind(PaymentMethod method, BigDecimal amount, int status,
                          CardSelectionListener listener) {
            // Status 0 is the only status that enables the row and its radio. Any other status
            // passes the disabled flag to the icon lookup and removes the row's click handling.
            final boolean showSelectionIndicators = status == 0;
            setRowEnabled(showSelectionIndicators);
            // The radio is checked exactly when the map has a non-null amount for this card.
            updateRadio(amount != null, status, method, amount, listener);
            updateCardLabel(method, showSelectionIndicators);

            expiredLabel.setVisibility(method.isExpired() ? View.VISIBLE : View.GONE);
        }

        private void onCheckedChanged(int status, BigDecimal amount, CardSelectionListener listener, PaymentMethod paymentMethod, CompoundButton buttonView, boolean isChecked) {
            updateAmount(isChecked, status, amount);

            if (listener != null) {
                listener.onCardSelected(paymentMethod, getAdapterPosition(), isChecked);
            }
        }

        private void onRowClick(View v) {
            // Toggling the radio fires its checked-change listener, so tapping anywhere on the row
            // acts like tapping the radio.
            radioButton.toggle();
        }

        private void updateAmount(boolean isChecked, int status, BigDecimal amount) {
            Context context = amountText.getContext();
            int msg = 0;

            // Status 3 is the only status mapped to a message. Any other status leaves msg at 0,
            // so the amount, or empty text, is shown instead.
            switch (status) {
                // status 3: the card is not accepted
                case 3:
                    msg = R.string.pos_card_not_accepted;
                    break;
            }

            // Messages use the smaller subtext size and amounts use the header size. The dimension
            // is applied as raw pixels so it is not scaled a second time.
            float textSize = context.getResources()
                    .getDimensionPixelSize(msg != 0 ? R.dimen.subtext_font_size : R.dimen.header_font_size);
            amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (msg != 0) {
                amountText.setText(context.getString(msg));
            } else {
                if (amount != null) {
                    amountText.setText(amountFormat.format(amount));
                } else {
                    amountText.setText("");
                }
            }
            // The amount shows only while the row is checked, but a status message stays visible
            // on an unchecked row. For example, a card that is not accepted shows its message
            // without being selected.
            amountText.setVisibility(isChecked || msg != 0 ? View.VISIBLE : View.GONE);

        }

        private void updateRadio(boolean isChecked, int status, PaymentMethod paymentMethod,
                                 BigDecimal amount, CardSelectionListener listener) {

            // The old listener is detached before setChecked, so rebinding a recycled row does not
            // report a selection change. A new listener that captures this row's card, status and
            // amount is then attached.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(isChecked);
            radioButton.setOnCheckedChangeListener((buttonView, isChecked1) ->
                    onCheckedChanged(status, amount, listener, paymentMethod, buttonView, isChecked1));

            this.updateAmount(isChecked, status, amount);
        }

        private void updateCardLabel(PaymentMethod method, boolean showSelectionIndicators) {

            String type = PaymentUtils.getCardType(method);
            Drawable cardIcon = PaymentUtils.getCardIcon(type, cardName.getContext(), !showSelectionIndicators, false);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    cardName, cardIcon, null, null, null);

            String formatted = cardName.getContext()
                    .getString(R.string.pos_card_format, method.getCardLastFour());
            cardName.setText(formatted);
        }

        private void setRowEnabled(boolean enabled) {
            radioButton.setEnabled(enabled);
            itemView.setEnabled(enabled);
            // Disabled rows get no click listener, so tapping them does nothing.
            itemView.setOnClickListener(enabled ? this::onRowClick : null);
        }

        public interface CardSelectionListener {
            void onCardSelected(PaymentMethod paymentMethod, int position, boolean isSelected);
        }
    }
}
