/*
 * Tracks how a sale total is split across payment methods as an insertion-ordered map from method
 * to consumed amount, plus the total. Mutators change the keys and then call rebalance, which
 * rebuilds the map through distribute. Methods with a balance are filled in priority order, with a
 * focused non-card method going first, and whatever is left of the total lands on a single credit
 * card. State can start from a Cart, a bare total, or a Bundle written by saveState.
 */
package com.weldaza.fma.support;

import android.os.Bundle;

import com.galrelor.android.api.sales.model.payments.CartPaymentItem;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.android.api.sales.model.pos.cart.Cart;
import com.galrelor.connect.utils.PaymentUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PosConsumptionMap {
    /**
     * Bundle keys come from the simple class name, so renaming the class stops earlier saved state
     * from being restored.
     */
    private static final String amountsStateKey = PosConsumptionMap.class.getSimpleName() + ".SAVED_INSTANCE_STATE_AMOUNTS_MAP";
    private static final String totalStateKey = PosConsumptionMap.class.getSimpleName() + ".SAVED_INSTANCE_STATE_TOTAL";

    /**
     * rebalance replaces this with a new map each time, so a key set taken earlier does not see
     * later changes.
     */
    private LinkedHashMap<PaymentMethod, BigDecimal> consumptionMap;
    private BigDecimal total;

    /**
     * Starts at a zero total. When totals exist, takes the cart total and each payment's
     * consumption amount, skipping null payments and payments without consumption. No rebalance
     * runs here, so the amounts stay as the cart reports them.
     */
    public PosConsumptionMap(Cart flexCart) {
        this(BigDecimal.ZERO);
        if (flexCart != null && flexCart.getTotals() != null) {
            this.total = flexCart.getTotals().getTotal();
            if (flexCart.getPayments() != null) {
                for (CartPaymentItem cartPaymentItem : flexCart.getPayments()) {
                    if(cartPaymentItem != null && cartPaymentItem.getConsumption() != null) {
                        consumptionMap.put(cartPaymentItem.getPaymentMethod(), cartPaymentItem.getConsumption().getAmount());
                    }
                }
            }
        }
    }

    /**
     * Restores what saveState wrote. saveState stores a LinkedHashMap, which is a HashMap, so the
     * cast holds, and copying it into a new LinkedHashMap keeps the restored order. A missing map
     * gives an empty one, and a missing total leaves zero.
     */
    @SuppressWarnings("unchecked")
    public PosConsumptionMap(Bundle savedInstanceState) {
        this(BigDecimal.ZERO);
        if (savedInstanceState != null) {
            final HashMap<PaymentMethod, BigDecimal> restoredState =
                    (HashMap<PaymentMethod, BigDecimal>) savedInstanceState.getSerializable(amountsStateKey);
            final HashMap<PaymentMethod, BigDecimal> consumptionMap =
                    restoredState == null ? new HashMap<PaymentMethod, BigDecimal>() : restoredState;
            this.consumptionMap = new LinkedHashMap<>(consumptionMap);
            // The total is kept as a string so that its scale survives, for example "12.50" stays
            // at scale 2, which matters to equals.
            final String totalStr = savedInstanceState.getString(totalStateKey);
            if (totalStr != null) {
                this.total = new BigDecimal(totalStr);
            }
        }
    }

    public PosConsumptionMap(BigDecimal total) {
        consumptionMap = new LinkedHashMap<>();
        this.total = total;
    }

    private LinkedHashMap<PaymentMethod, BigDecimal> distribute(
            LinkedHashMap<PaymentMethod, BigDecimal> paymentMethodBigDecimalLinkedHashMap,
            PaymentMethod focusMethod) {
        LinkedHashMap<PaymentMethod, BigDecimal> ret = new LinkedHashMap<>();

        BigDecimal runningTotal = total;
        // Exchange cards count as credit cards here but never take the overflow role.
        boolean isFocusedCreditCard = focusMethod != null && focusMethod.isCreditCard()
                && !focusMethod.isExchangeCard();

        List<PaymentMethod> creditCards = getCreditCards();
        // By default the first credit card in map order takes the remainder; a focused card
        // replaces it.
        PaymentMethod creditCardWithOverflow =
                creditCards.isEmpty() ? null : creditCards.get(0);
        if (focusMethod != null && isFocusedCreditCard) {
            creditCardWithOverflow = focusMethod;
        }

        List<PaymentMethod> sortedMethods = new ArrayList<>(
                paymentMethodBigDecimalLinkedHashMap.keySet());
        // Credit cards are left out of the fill order, so no card except the overflow card appears
        // in the result.
        sortedMethods.removeAll(creditCards);
        Collections.sort(sortedMethods, PaymentUtils.PaymentMethodComparator.PRIORITY);
        if (focusMethod != null) {
            if (!isFocusedCreditCard) {
                sortedMethods.remove(focusMethod);
                // A focused non-card method is moved to the front so it is filled before anything
                // else.
                sortedMethods.add(0, focusMethod);
            }
        }

        for (PaymentMethod method : sortedMethods) {
            if (runningTotal.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal amountToConsume;

                // Example: total 50, with a gift card of balance 30 sorted ahead of an account of
                // balance 40. The gift card takes 30, leaving 20; the account takes min(40, 20) =
                // 20, leaving 0; the credit card then gets 0.
                amountToConsume = method.getBalance().min(runningTotal);
                runningTotal = runningTotal.subtract(amountToConsume);
                ret.put(method, amountToConsume);
            } else {
                // Methods reached after the total is used up are not copied into the result, so
                // they drop out of the map.
                break;
            }
        }
        if (creditCardWithOverflow != null) {
            // The overflow card gets whatever remains, which may be zero. With no credit card the
            // remainder is left unassigned.
            ret.put(creditCardWithOverflow, runningTotal);
        }
        if (focusMethod != null && isFocusedCreditCard && filterCreditCards(ret.keySet()).isEmpty()) {
            // we assigned some balance to a credit card but shouldn't have.
            removeWithBalance(ret);
            // The card is put back at zero and the reduced map is redistributed with no focus.
            // Credit cards are still looked up in the current consumptionMap, not in ret.
            ret.put(creditCardWithOverflow, BigDecimal.ZERO);
            ret = distribute(ret, null);
        }

        return ret;
    }

    private List<PaymentMethod> filterCreditCards(Collection<PaymentMethod> keySet) {
        return PaymentUtils.filterByType(keySet, "CreditCard");
    }

    private LinkedHashMap<PaymentMethod, BigDecimal> removeWithBalance(LinkedHashMap<PaymentMethod, BigDecimal> ret) {
        Iterator<Map.Entry<PaymentMethod, BigDecimal>> it = ret.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<PaymentMethod, BigDecimal> next = it.next();
            // Drops every method that has a balance and keeps those whose balance is null.
            if (next.getKey().getBalance() != null) {
                it.remove();
            }
        }
        return ret;
    }

    /**
     * A method with no balance, such as a card, is offered the full total.
     */
    public void addPayment(PaymentMethod newPayment) {
        BigDecimal balance = newPayment.getBalance();
        if(balance == null) {
            balance = total;
        }
        addPaymentAmount(newPayment, balance);
    }

    /**
     * distribute reads only the keys, so the amount stored here is replaced by the rebalance. A
     * focused non-card method ends with min(balance, total), whatever amount was passed.
     */
    public void addPaymentAmount(PaymentMethod newPayment, BigDecimal amount) {
        BigDecimal balance = newPayment.getBalance();
        if (balance != null) {
            putAmount(newPayment, amount.min(balance));
        } else {
            putAmount(newPayment, amount);
        }
        rebalance(newPayment);
    }

    /**
     * Adds each method at zero and then redistributes once; null input changes nothing.
     */
    public void initializeMethods(Collection<PaymentMethod> paymentMethods) {
        if (paymentMethods != null) {
            for (PaymentMethod paymentMethod : paymentMethods) {
                putAmount(paymentMethod, BigDecimal.ZERO);
            }
            redistribute();
        }
    }

    /**
     * Stores the amount without rebalancing; call redistribute afterwards to restore the split.
     */
    public void putAmount(PaymentMethod paymentMethod, BigDecimal amount) {
        consumptionMap.put(paymentMethod, amount);
    }

    public void redistribute() {
        rebalance(null);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }

        final PosConsumptionMap thatState = (PosConsumptionMap)that;
        // BigDecimal.equals compares scale too, so totals of 10.0 and 10.00 make two maps unequal.
        return (consumptionMap != null ? consumptionMap.equals(thatState.consumptionMap) : thatState.consumptionMap == null)
                && (total != null ? total.equals(thatState.total) : thatState.total == null);

    }

    public void rebalance(PaymentMethod focusMethod) {
        consumptionMap = distribute(consumptionMap, focusMethod);
    }

    public BigDecimal getAmount(PaymentMethod paymentMethod) {
        return consumptionMap.get(paymentMethod);
    }

    @Override
    public int hashCode() {
        int result = consumptionMap != null ? consumptionMap.hashCode() : 0;
        result = 31 * result + (total != null ? total.hashCode() : 0);
        return result;
    }

    public List<PaymentMethod> getCreditCards() {
        return filterCreditCards(consumptionMap.keySet());
    }

    public Map<PaymentMethod, BigDecimal> getAmounts() {
        final LinkedHashMap<PaymentMethod, BigDecimal> copy = new LinkedHashMap<>(consumptionMap);
        return copy;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public boolean isBalanced() {
        BigDecimal paid = PaymentUtils.sumConsumption(consumptionMap, null, false);
        final List<PaymentMethod> creditCards = getCreditCards();
        // compareTo ignores scale. Paying less than the total still counts as balanced when no
        // credit card is present to take the remainder.
        return paid.compareTo(total) == 0 || (paid.compareTo(total) < 0 && creditCards.isEmpty());
    }

    public boolean hasNoPayments() {
        return consumptionMap.isEmpty();
    }

    public Set<PaymentMethod> getPaymentMethods() {
        return consumptionMap.keySet();
    }

    public void removePayment(PaymentMethod paymentMethod) {
        consumptionMap.remove(paymentMethod);
        redistribute();
    }

    public void removePaymentsOfType(String paymentType) {
        Iterator<Map.Entry<PaymentMethod, BigDecimal>> it = consumptionMap.entrySet()
                .iterator();
        while (it.hasNext()) {
            String type = it.next().getKey().getType();
            // Type names are matched ignoring case.
            if (type.equalsIgnoreCase(paymentType)) {
                it.remove();
            }
        }
        redistribute();
    }

    public Bundle saveState() {
        final Bundle bundle = new Bundle();
        if (consumptionMap != null) {
            bundle.putSerializable(amountsStateKey, consumptionMap);
        }
        if (total != null) {
            bundle.putString(totalStateKey, total.toString());
        }
        return bundle;
    }

    @Override
    public String toString() {
        return "POSConsumptionMap{" +
                "consumptionMap=" + consumptionMap +
                ", total=" + total +
                '}';
    }
}
