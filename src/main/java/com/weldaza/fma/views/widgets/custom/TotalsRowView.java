/*
 * Stacks six text rows in a fixed order and fills them with currency-formatted amounts in
 * setTotals. Subtotal and total stay visible, while discount, account credit and gift cards show
 * only when non-null and non-zero. Tax is hidden when the payment configuration uses tax-inclusive
 * pricing. The total's row can carry an info icon, and getTodaysTotalLabel exposes that row so
 * callers can attach a click handler.
 */
package com.weldaza.fma.views.widgets.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.connect.utils.CurrencyUtils;
import com.weldaza.yogaroom.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * The checkout's totals: subtotal, discount, tax, the account credit and gift cards applied, and the total due
 * today, whose label opens the explanation of today's total when it shows its info icon.
 */
public class TotalsRowView extends LinearLayout {

    private final TextView subtotal;
    private final TextView discount;
    private final TextView tax;
    private final TextView accountCredit;
    private final TextView giftCards;
    private final TextView todaysTotalLabel;

    public TotalsRowView(Context context) {
        this(context, null);
    }

    public TotalsRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The order of these calls sets the display order, from subtotal at the top to the total
        // at the bottom.
        subtotal = addRow();
        discount = addRow();
        tax = addRow();
        accountCredit = addRow();
        giftCards = addRow();
        todaysTotalLabel = addRow();
    }

    private TextView addRow() {
        TextView row = new TextView(getContext());
        addView(row);
        return row;
    }

    public void setTotals(BigDecimal amountDue, BigDecimal subtotal, BigDecimal tax, BigDecimal discount,
                          BigDecimal accountCredit, BigDecimal giftCards, PaymentConfiguration paymentConfiguration) {
        // One format is used for every row, so all amounts show the same currency style.
        NumberFormat format = CurrencyUtils.getCurrencyFormat();
        this.subtotal.setText(getContext().getString(R.string.totals_subtotal, format.format(subtotal)));
        showAmount(this.discount, R.string.totals_discount, discount, format);
        // A null configuration keeps the tax row visible.
        this.tax.setVisibility(paymentConfiguration != null && paymentConfiguration.isTaxInclusivePricing() ? GONE : VISIBLE);
        this.tax.setText(getContext().getString(R.string.totals_tax, format.format(tax)));
        showAmount(this.accountCredit, R.string.totals_account_credit, accountCredit, format);
        showAmount(this.giftCards, R.string.totals_gift_cards, giftCards, format);
        // The total is formatted from amountDue, not computed from the other amounts.
        todaysTotalLabel.setText(getContext().getString(R.string.totals_total, format.format(amountDue)));
    }

    private void showAmount(TextView row, int label, BigDecimal amount, NumberFormat format) {
        // Zero in any scale counts as absent: 0.00 hides the row, while a negative amount such as
        // -5 is non-zero and shows.
        boolean shown = amount != null && amount.signum() != 0;
        row.setVisibility(shown ? VISIBLE : GONE);
        // Hidden rows keep their previous text, which is only replaced when they show again.
        if (shown) {
            row.setText(getContext().getString(label, format.format(amount)));
        }
    }

    /** Shows the info icon by the total, which explains today's total. */
    public void setInfoIcon(boolean shown) {
        // The icon goes at the end side, which follows the layout direction; passing 0 removes it.
        todaysTotalLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, shown ? R.drawable.ic_totals_info : 0, 0);
    }

    public View getTodaysTotalLabel() {
        return todaysTotalLabel;
    }
}
