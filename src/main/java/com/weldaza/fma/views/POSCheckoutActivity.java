/*
 * Runs a point-of-sale checkout screen for one service, product, package or contract, optionally
 * shown under a class, appointment or enrollment header. On resume it asks the CartController for
 * billing info; onBillingLoaded then either adds the item to a new cart or refreshes the existing
 * one, and onCartReceived applies default payments and either submits them or redraws the promo,
 * gift card, account balance, payment method and totals rows. Nearly every row and decision reads
 * the shared CheckoutState, which holds the cart, payment configuration, available payment methods
 * and the consumption map of how much each method pays. Listeners are attached in onResume and
 * cleared in onPause, and the controller instance is retained across configuration changes.
 */
package com.weldaza.fma.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.widget.TextViewCompat;
import androidx.preference.PreferenceManager;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.analytics.Analytics;
import com.weldaza.fma.browser.branding.CustomTabsBrandingKt;
import com.weldaza.fma.core.error.PaymentAuthenticationFailure;
import com.weldaza.fma.feature.buy.PosCheckoutViewModel;
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.cart.CartController;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.AnalyticsTracker;
import com.weldaza.fma.support.CheckoutState;
import com.weldaza.fma.support.DialogFactory;
import com.weldaza.fma.support.DialogHelper;
import com.weldaza.fma.support.KeyboardUtils;
import com.weldaza.fma.support.PosConsumptionMap;
import com.weldaza.fma.support.RequestTracker;
import com.weldaza.fma.support.TintedDrawableCache;
import com.weldaza.fma.views.fragments.dialogs.SelfDismissDialog;
import com.weldaza.fma.views.fragments.dialogs.TextInputDialog;
import com.weldaza.fma.views.widgets.BookAndBuyHeader;
import com.weldaza.fma.views.widgets.MiniContractSummaryView;
import com.weldaza.fma.views.widgets.SuccessButton;
import com.weldaza.fma.views.widgets.custom.TotalsRowView;
import com.weldaza.yogaroom.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.android.api.sales.model.pos.cart.Cart;
import com.galrelor.android.api.sales.model.pos.cart.CartDiscountItem;
import com.galrelor.android.api.sales.model.pos.cart.CartItem;
import com.galrelor.android.api.sales.model.pos.cart.CartItemDiscount;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem;
import com.galrelor.android.api.sales.model.pos.packages.CartPackage;
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage;
import com.weldaza.fma.support.JsonUtils;
import com.galrelor.android.views.dialog.ButtonDialogFragment;
import com.galrelor.connect.utils.PaymentUtils;
import com.galrelor.connect.utils.PosUtils;
import com.galrelor.data.services.network.ServiceCache;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.dataModels.GiftCard;
import com.galrelor.domain.pos.util.CartItemUtil;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;

/**
 * Implements the controller's cart, billing, checkout and payment callbacks plus the request
 * tracker callback, so every asynchronous result of the checkout flow comes back into this
 * activity.
 */
public class POSCheckoutActivity extends BmaAppCompatActivity implements CartController.CartListener, CartController.BillingListener, CartController.CheckoutCallback, CartController.PaymentListener, RequestTracker.Callback {
    private static final String TAG = POSCheckoutActivity.class.getSimpleName();
    /**
     * Bundle key for uploadsOngoing, so a recreated activity knows payments were already submitted
     * and refreshCheckout does not request billing again.
     */
    private static final String UPLOADS_ONGOING_KEY = TAG + ".SAVED_INSTANCE_UPLOADS_ONGOING";

    private CatalogItem catalogItem;
    /**
     * Null unless the launch or saved bundle contained a product id; getItemName uses it only as a
     * flag for reading the name from the first cart item.
     */
    Long productId;
    private CatalogPackage catalogPackage;
    private CartPackage cartPackage;
    private ClassTypeObject classType;
    private Appointment appointment;
    private ClassSchedule classSchedule;
    private CheckoutState checkoutState;
    private TextView addPromoCode, addGiftCard, changePaymentMethod, appliedAccountBalance;
    private ButtonDialogFragment cartFailureDialog;
    private ButtonDialogFragment errorDialog;
    private ButtonDialogFragment addCardDialog;
    private ButtonDialogFragment todaysTotalDialog;
    private ButtonDialogFragment giftCardConfirmDialog;
    private ButtonDialogFragment accountCreditDialog;
    private ButtonDialogFragment checkoutFailureDialog;
    private RelativeLayout appliedPromoLayout, appliedGiftCardLayout, appliedAccountBalanceLayout;
    private TextView appliedPromoAmount, appliedPromoCode, appliedGiftCard, appliedGiftCardAmount, appliedAccountBalanceAmount;
    private View paymentMethodLayout, buyMessage, rootView;
    private TextView paymentMethodText, text_new_payment_method_placeholder, cartText;
    private BookAndBuyHeader headerInfo;
    private MiniContractSummaryView contractSummary;
    private TotalsRowView totalsRow;
    private SuccessButton checkoutButton;
    private TextInputDialog promoCodeDialog, giftCardDialog;
    private NumberFormat numberFormat;
    private Locale locale;
    /**
     * Set true whenever payments are submitted or a card has just been added, and cleared only by
     * refreshAllRows; refreshCheckout checks it to avoid reloading a cart that is mid-payment.
     */
    private boolean uploadsOngoing;
    /**
     * True only when the screen was not opened with a contract package; onSaveInstanceState clears
     * it so a destroy that follows saving state does not abandon the cart.
     */
    private boolean deleteCartOnDestroy;
    /**
     * Set when an authentication redirect starts or the activity resumes with intent data;
     * showCompletionOrFinish then shows the purchase-complete dialog instead of returning result
     * 555.
     */
    private boolean awaitingAuthentication;
    /**
     * Kept across configuration changes through onRetainCustomNonConfigurationInstance, so
     * requests in flight keep the same controller.
     */
    private CartController checkoutPresenter;
    private DialogHelper loadingIndicator;
    /**
     * Resolved lazily on first getValue; supplies the user id for analytics and gift card records
     * and purges cached passes after a completed checkout.
     */
    private final Lazy<PosCheckoutViewModel> clientProvider = ViewModelCompat.viewModel(this, PosCheckoutViewModel.class);
    private SessionStore appSettings;
    private SharedPreferences preferences;
    private SelfDismissDialog cardAddedDialog;
    /**
     * Assigned in onCheckoutClicked only when a class, appointment or enrollment header exists;
     * onClientReady runs it, and calls showCompletionOrFinish itself when it is null.
     */
    private Runnable pendingAction;
    private TintedDrawableCache drawableHelper;

    /**
     * Writes the three header extras under the keys restoreState reads; any of them may be null.
     * The casts to Parcelable make Java pick the Parcelable overload of putExtra.
     */
    private static Intent putClassExtras(Intent intent, ClassTypeObject classType,
                                         Appointment appointment,
                                         ClassSchedule classSchedule) {
        intent.putExtra("ShoppingCart.ARG_CLASS", classType);
        intent.putExtra("ShoppingCart.ARG_APPOINTMENT", (Parcelable) appointment);
        intent.putExtra("ShoppingCart.ARG_ENROLLMENT", (Parcelable) classSchedule);
        return intent;
    }

    /**
     * Opens the given URL in a branded custom tab; used for payment authentication, after which
     * onResume treats any intent data as the signal to retry checkout.
     */
    private void openUrlInCustomTab(String urlString) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsBrandingKt.applyBranding(builder, this);
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(urlString));
    }

    /**
     * Logs a cart action with the current user id and cart; called with "started", "failed",
     * "completed" and "deleted" at the matching points of the flow.
     */
    private void trackCartEvent(String action) {
        Analytics.logCartAction("Cart", "retail", action, clientProvider.getValue().getUserId(), checkoutState.getCart(), locale);
    }

    /**
     * Prepares the cart failure and checkout failure dialogs at the end of onCreate so the error
     * callbacks can show them without building them first.
     */
    private void setupDialogs() {
        setupCartFailureDialog();
        setupCheckoutFailureDialog();
    }

    /**
     * Registers this activity for all four controller listener roles; called from onResume and
     * paired with clearListeners in onPause.
     */
    private void attachPresenterListeners() {
        checkoutPresenter.setCartListener(this);
        checkoutPresenter.setCheckoutListener(this);
        checkoutPresenter.setErrorListener(this);
        checkoutPresenter.setPaymentListener(this);
    }

    /**
     * Only called when hasItemToCheckout is true. When several header objects are set, the class
     * wins over the appointment, and the appointment over the enrollment.
     */
    private void bindItemHeader() {
        headerInfo.setVisibility(hasItemToCheckout() ? View.VISIBLE : View.GONE);
        headerInfo.inflate();
        if (classType != null) {
            headerInfo.initWithClass(classType);
        } else if (appointment != null) {
            headerInfo.initWithAppointment(appointment);
        } else if (classSchedule != null) {
            headerInfo.initWithEnrollment(classSchedule);
        }
    }

    /**
     * Looks up the account balance row views; the add icon set here is replaced by bindAppliedRow
     * once the row is bound to real data.
     */
    private void bindAccountBalanceViews() {
        appliedAccountBalanceLayout = findViewById(R.id.layout_applied_account_balance);
        appliedAccountBalanceAmount = findViewById(R.id.text_applied_account_balance_amount);
        appliedAccountBalance = findViewById(R.id.text_applied_account_balance);
        Drawable drawable = drawableHelper.getTintedDrawableByColorRes(this, R.drawable.ic_mb_add_24dp_green, R.color.successAction);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(appliedAccountBalance, drawable, null, null, null);
    }

    private boolean hasItemToCheckout() {
        return classType != null || appointment != null || classSchedule != null;
    }

    /**
     * Leaves the layout's cart text unchanged when getItemName returns null, and shows the
     * contract summary only for a package cart, fed by its template, autopay price and the current
     * payment configuration.
     */
    private void updateContractSummary() {
        String itemName = getItemName();
        if (itemName != null) {
            this.cartText.setText(itemName);
        }
        contractSummary.setVisibility(cartPackage != null ? View.VISIBLE : View.GONE);
        if (cartPackage != null) {
            contractSummary.setContractTemplate(cartPackage.getCatalogPackage().getContractTemplate(), cartPackage.getPricing().getAutopayPrice(), locale, checkoutState.getPaymentConfiguration());
        }
    }

    /**
     * Reuses a dialog already registered under this tag after recreation, so only a new dialog
     * gets its texts and input type configured.
     */
    private void setupPromoDialog() {
        String tag = "PROMO_CODE_DIALOG_TAG";
        promoCodeDialog = (TextInputDialog) getSupportFragmentManager().findFragmentByTag(tag);
        if (promoCodeDialog == null) {
            promoCodeDialog = new TextInputDialog();
            promoCodeDialog.setHintRes(R.string.promo_code_hint);
            promoCodeDialog.setTitleResId(R.string.promo_code_title);
            promoCodeDialog.setInputType(1);
            promoCodeDialog.setMessageResId(R.string.promo_code_message);
            promoCodeDialog.setPositiveButtonTextResId(R.string.redeem);
            promoCodeDialog.setTag(tag);
        }
        // The redeem listener is attached on both paths so a dialog found by tag also calls back
        // into this activity instance.
        ButtonDialogFragment.ButtonClickListener<TextInputDialog> redeemListener = this::onPromoCodeDialogRedeem;
        promoCodeDialog.setPositiveListener(redeemListener);

        addPromoCode = findViewById(R.id.text_add_promo_code);
        Drawable addDrawable = drawableHelper.getTintedDrawableByColorRes(this, R.drawable.ic_mb_add_24dp_green, R.color.successAction);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(addPromoCode, addDrawable, null, null, null);
        addPromoCode.setOnClickListener(this::onAddPromoClicked);

        appliedPromoLayout = findViewById(R.id.layout_applied_promo_code);
        appliedPromoAmount = findViewById(R.id.text_applied_promo_code_amount);
        appliedPromoCode = findViewById(R.id.text_applied_promo_code);
        // The applied promo row shows a remove icon; tapping anywhere in that layout removes the
        // promo through onPromoRemoveClicked.
        Drawable removeDrawable = drawableHelper.getTintedDrawableByColorRes(this, R.drawable.ic_mb_remove_24dp_grey, R.color.successAction);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(appliedPromoCode, removeDrawable, null, null, null);
        appliedPromoLayout.setOnClickListener(this::onPromoRemoveClicked);
    }

    /**
     * Same reuse-by-tag pattern as the promo dialog; the applied gift card row's click handler is
     * attached later in setupGiftCardRow, once balances are known.
     */
    private void setupGiftCardDialog() {
        String tag = "GIFT_CARD_DIALOG_TAG";
        giftCardDialog = (TextInputDialog) getSupportFragmentManager().findFragmentByTag(tag);
        if (giftCardDialog == null) {
            giftCardDialog = new TextInputDialog();
            giftCardDialog.setHintRes(R.string.gift_card_hint);
            giftCardDialog.setTitleResId(R.string.gift_card_label);
            giftCardDialog.setMessageResId(R.string.gift_card_message);
            giftCardDialog.setPositiveButtonTextResId(R.string.redeem);
            giftCardDialog.setInputType(2);
            giftCardDialog.setTag(tag);
        }
        ButtonDialogFragment.ButtonClickListener<TextInputDialog> redeemListener = this::onGiftCardDialogRedeem;
        giftCardDialog.setPositiveListener(redeemListener);

        addGiftCard = findViewById(R.id.text_add_gc);
        Drawable drawable = drawableHelper.getTintedDrawableByColorRes(this, R.drawable.ic_mb_add_24dp_green, R.color.successAction);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(addGiftCard, drawable, null, null, null);
        addGiftCard.setOnClickListener(this::onAddGiftCardClicked);

        appliedGiftCardLayout = findViewById(R.id.layout_applied_gift_card);
        appliedGiftCardAmount = findViewById(R.id.text_applied_gift_card_amount);
        appliedGiftCard = findViewById(R.id.text_applied_gift_card);
    }

    /**
     * The message comes from the current consumption map, but it is only set when the dialog is
     * newly created, so a dialog found by tag keeps its earlier text.
     */
    private void showErrorDialog() {
        final String body = PosUtils.getPaymentErrorMessage(this, checkoutState.getConsumptionMap());
        errorDialog = (ButtonDialogFragment) getSupportFragmentManager().findFragmentByTag("ERROR_DIALOG_TAG");
        if (errorDialog == null) {
            errorDialog = new ButtonDialogFragment<>();
            errorDialog.setMessage(body);
            errorDialog.setPositiveButtonTextResId(android.R.string.ok);
            errorDialog.setTag("ERROR_DIALOG_TAG");
        }
        errorDialog.showWithTag(getSupportFragmentManager());
    }

    private void onAddGiftCardClicked(View v) {
        giftCardDialog.showWithTag(getSupportFragmentManager());
    }

    private void onAddPromoClicked(View v) {
        promoCodeDialog.showWithTag(getSupportFragmentManager());
    }

    /**
     * Empty input just closes the dialog without a request; otherwise the loading indicator is
     * shown and the code is looked up as a payment method, and a 404 server error in onError shows
     * the invalid gift card message.
     */
    private void onGiftCardDialogRedeem(TextInputDialog dialog, View button) {
        String giftCardText = dialog.getText();
        if (!TextUtils.isEmpty(giftCardText)) {
            ensureLoadingShown();
            checkoutPresenter.loadPaymentMethod(giftCardText);
        }
        // Clears the entered text so the dialog opens empty next time.
        dialog.setText(null);
        dialog.dismiss();
    }

    /**
     * Checks for null because onDestroy clears the indicator, and checks the showing state so
     * repeated requests do not stack loading dialogs.
     */
    private void ensureLoadingShown() {
        if (loadingIndicator != null && !loadingIndicator.isProgressDialogShowing()) {
            loadingIndicator.showLoadingDialog();
        }
    }

    /**
     * Hides the keyboard first, since the dialog is dismissed right after; a failed redemption
     * comes back through onDiscountError.
     */
    private void onPromoCodeDialogRedeem(TextInputDialog dialog, final View v) {
        KeyboardUtils.hideKeyboard(v.getContext(), v);

        String promoCode = dialog.getText();
        if (!TextUtils.isEmpty(promoCode)) {
            ensureLoadingShown();
            checkoutPresenter.redeemCode(promoCode);
        }
        dialog.setText(null);
        dialog.dismiss();
    }

    /**
     * Picks the name in priority order: contract package, service, catalog package, then the first
     * cart item for a product. A product launch therefore yields null until the cart has loaded
     * with at least one item.
     */
    private String getItemName() {
        String itemName;
        if (cartPackage != null) {
            itemName = cartPackage.getCatalogPackage().getName();
        } else if (catalogItem != null) {
            itemName = catalogItem.getName();
        } else if (catalogPackage != null) {
            itemName = catalogPackage.getName();
        } else if (productId != null && checkoutState.getCart() != null && checkoutState.getCart().getItems().length > 0) {
            itemName = checkoutState.getCart().getItems()[0].getItem().getName();
        } else {
            itemName = null;
        }
        return itemName;
    }

    /**
     * Decides between the new-card placeholder and the saved-card row. Example: no saved cards, no
     * contract card and 20 due on card gives the placeholder; saved cards but nothing due and no
     * autopay price hides both. A contract card is shown in preference to the first credit card in
     * the consumption map.
     */
    public void updatePaymentMethodRow() {
        List<PaymentMethod> paymentMethods = checkoutState.getConsumptionMap().getCreditCards();
        final boolean hasBalance = hasRemainingCardBalance() || hasAutopayPrice();

        final PaymentMethod contractPaymentMethod = cartPackage != null ? cartPackage.getContractPaymentMethod() : null;
        final boolean hasAvailableCards = !paymentMethods.isEmpty() || contractPaymentMethod != null;

        text_new_payment_method_placeholder.setVisibility(!hasAvailableCards && hasBalance ? View.VISIBLE : View.GONE);
        text_new_payment_method_placeholder.setOnClickListener(this::onNewPaymentClicked);

        paymentMethodLayout.setVisibility(hasAvailableCards && hasBalance ? View.VISIBLE : View.GONE);
        if (contractPaymentMethod != null) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(paymentMethodText,
                    PosUtils.getCardDrawable(PosUtils.getCardType(contractPaymentMethod), this), null, null, null);
            paymentMethodText.setText(getString(R.string.pos_card_format, contractPaymentMethod.getCardLastFour()));
        } else if (hasAvailableCards && hasBalance) {
            for (PaymentMethod pm : paymentMethods) {
                if (pm.isCreditCard()) {
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(paymentMethodText,
                            PosUtils.getCardDrawable(PosUtils.getCardType(pm), this), null, null, null);
                    paymentMethodText.setText(getString(R.string.pos_card_format, pm.getCardLastFour()));
                    break;
                }
            }
        }
        changePaymentMethod.setOnClickListener(this::onSelectPaymentClicked);
    }

    /**
     * Feeds the totals row from the cart totals, the amount still due on card and the amount the
     * consumption map assigns to account credit.
     */
    public void updateTotals() {
        BigDecimal amountDue = getAmountDueOnCard();
        BigDecimal total = getSubtotal();
        BigDecimal tax = checkoutState.getCart().getTotals().getTax();
        BigDecimal discount = checkoutState.getCart().getTotals().getDiscount();
        PaymentMethod accountCreditPayment = PosUtils.findAccountCreditMethod(checkoutState.getPaymentMethods());
        // A map with no amount for the account credit method, including when there is no such
        // method, counts as zero applied balance.
        BigDecimal appliedBalance = checkoutState.getConsumptionMap().getAmount(accountCreditPayment) != null ? checkoutState.getConsumptionMap().getAmount(accountCreditPayment) : BigDecimal.ZERO;

        totalsRow.setTotals(amountDue, total, tax, discount, appliedBalance, checkoutState.getCart().getTotalAppliedGiftCardBalance(), checkoutState.getPaymentConfiguration());

        // The info icon next to today's total appears only for package carts that also contain
        // one-time items.
        boolean showTodaysTotal = (cartPackage != null) && (CartItemUtil.hasOneTimeItems(checkoutState.getCart(), cartPackage));
        this.totalsRow.setInfoIcon(showTodaysTotal);

        // The buy message is shown only while money remains due on a card; an amount of exactly
        // zero hides it.
        boolean showBuy = amountDue.compareTo(BigDecimal.ZERO) > 0;
        this.buyMessage.setVisibility(showBuy ? View.VISIBLE : View.GONE);
        // The today's total dialog exists only for package carts, and its message is chosen from
        // the cart only when the dialog is first created.
        if (cartPackage != null) {
            String tag = "TODAYS_TOTAL_DIALOG_TAG";
            todaysTotalDialog = (ButtonDialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (todaysTotalDialog == null) {
                todaysTotalDialog = new ButtonDialogFragment<>();
                todaysTotalDialog.setTag(tag);
                todaysTotalDialog.setMessageResId(PosUtils.getTodaysTotalMessage(checkoutState.getCart()));
                todaysTotalDialog.setPositiveButtonTextResId(android.R.string.ok);
            }
            this.totalsRow.getTodaysTotalLabel().setOnClickListener(this::onTodaysTotalClicked);
        }
    }

    private void onTodaysTotalClicked(View view) {
        todaysTotalDialog.showWithTag(getSupportFragmentManager());
    }

    /**
     * True only when a strictly positive amount remains to be paid by card.
     */
    private boolean hasRemainingCardBalance() {
        return getAmountDueOnCard().compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Shared binder for the gift card and account credit rows. The row is hidden only when the
     * amount is not positive and nothing is applied. Example: an unapplied gift card balance of 25
     * shows the label with the formatted balance, a green add icon and no amount text; once
     * applied, the label says applied, the icon turns to a grey remove icon and the amount text
     * shows.
     */
    private void bindAppliedRow(View layout, TextView labelText, TextView amountText, @StringRes int text, BigDecimal amount, boolean isApplied) {
        boolean hasMoney = amount.compareTo(BigDecimal.ZERO) > 0;
        String amountString = numberFormat.format(amount);

        layout.setVisibility(!hasMoney && !isApplied ? View.GONE : View.VISIBLE);

        String textString = getString(text);
        String apppliedString = getString(R.string.applied);
        labelText.setText(DialogFactory.buildStyledText(
                this,
                textString,
                !isApplied ? getString(R.string.balance, amountString) : apppliedString,
                getResources().getDimensionPixelSize(R.dimen.subtext_font_size),
                false,
                R.color.secondaryTextColor));
        int icon = isApplied ? R.drawable.ic_mb_remove_24dp_grey : R.drawable.ic_mb_add_24dp_green;
        int color = isApplied ? R.color.secondaryTextColor : R.color.successAction;
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                labelText,
                drawableHelper.getTintedDrawableByColorRes(this, icon, color),
                null,
                null,
                null);

        amountText.setVisibility(isApplied ? View.VISIBLE : View.GONE);
        amountText.setText(getString(R.string.applied_amount_format, amountString));
    }

    /**
     * True only for a package cart whose autopay price is strictly positive;
     * updatePaymentMethodRow uses it so a card row appears even when nothing is due today.
     */
    private boolean hasAutopayPrice() {
        return cartPackage != null && cartPackage.getPricing().getAutopayPrice().compareTo(BigDecimal.ZERO) > 0;
    }

    private BigDecimal getTotal() {
        return checkoutState.getCart().getTotals().getTotal();
    }

    private BigDecimal getSubtotal() {
        return checkoutState.getCart().getTotals().getSub();
    }

    /**
     * Sums, over every cart item, each item discount whose cart discount item id equals the promo
     * discount's id. Example: two items discounted 3 and 2 by the promo give 5; with no promo
     * discount the result is zero.
     */
    private BigDecimal getPromoDiscountTotal() {
        CartDiscountItem discountItem = PosUtils.getPromoDiscount(checkoutState.getCart());
        if (discountItem != null) {
            BigDecimal total = BigDecimal.ZERO;
            for (CartItem item : checkoutState.getCart().getItems()) {
                for (CartItemDiscount discount : item.getPricing().getDiscounts()) {
                    if (discount.getCartDiscountItemId().equals(discountItem.getId())) {
                        total = total.add(discount.getAmount());
                    }
                }
            }
            return total;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Cart total minus what PosUtils.sumPayments reports for the "CreditCard" type with its flag
     * set; every caller treats a result above zero as money still to charge.
     */
    private BigDecimal getAmountDueOnCard() {
        return getTotal().subtract(PosUtils.sumPayments(checkoutState.getCart(), "CreditCard", true));
    }

    /**
     * The applied promo layout is only visible when updatePromoRow found a promo code, so this
     * passes the current promo discount to the controller to take it off the cart.
     */
    private void onPromoRemoveClicked(View view) {
        ensureLoadingShown();
        checkoutPresenter.applyDiscount(PosUtils.getPromoDiscount(checkoutState.getCart()));
    }

    private void onDialogCancel(DialogInterface dialogInterface, int i) {
        finishWithCanceled();
    }

    private void onCloseClicked(DialogInterface dialogInterface, int i) {
        finishWithCanceled();
    }

    /**
     * Both dialog cancel paths and an empty cart end here, returning result 667 to the caller.
     */
    private void finishWithCanceled() {
        setResult(667);
        finish();
    }

    /**
     * @return true if the default payment method was applied to the whole total
     */
    private boolean applyAccountCreditIfNeeded() {
        // Builds the default from the payment configuration, the available methods and the last
        // contract card id stored in preferences. Only acts when card money is due, the map has no
        // payments yet and a default exists. Example: total 40 with nothing assigned gives a new
        // map with all 40 on the default method and returns true, which onCartReceived reads as
        // nothing left to pay.
        PaymentMethod defaultContractPaymentMethod =
                PosUtils.getDefaultPaymentMethod(checkoutState.getPaymentConfiguration(), checkoutState.getPaymentMethods(), preferences.getString(getString(R.string.last_used_contract_payment_method), null));
        boolean result = false;

        if (getAmountDueOnCard().compareTo(BigDecimal.ZERO) > 0 && checkoutState.getConsumptionMap().hasNoPayments() && defaultContractPaymentMethod != null) {
            // rebuild the payment map around the default payment method
            checkoutState.setConsumptionMap(new PosConsumptionMap(getTotal()));
            checkoutState.getConsumptionMap().addPaymentAmount(defaultContractPaymentMethod, getTotal());
            result = true;
        }
        return result;
    }

    /**
     * Uses the same default-method lookup as above, but assigns it only to a package cart that
     * needs a contract card and has none yet.
     */
    private boolean applyContractPaymentMethod() {
        String lastUsedId = preferences.getString(getString(R.string.last_used_contract_payment_method), null);
        PaymentMethod defaultPaymentMethod = PosUtils.getDefaultPaymentMethod(checkoutState.getPaymentConfiguration(), checkoutState.getPaymentMethods(), lastUsedId);
        boolean result = false;

        if (cartPackage != null && defaultPaymentMethod != null && cartPackage.getContractPaymentMethod() == null
                && PosUtils.requiresContractPaymentMethod(checkoutState.getCart())) {
            cartPackage.setContractPaymentMethod(defaultPaymentMethod);
            result = true;
            // Stores the chosen method's identifier under the key that the default lookups read,
            // so later checkouts prefer it.
            preferences.edit().putString(getString(R.string.last_used_contract_payment_method),
                    cartPackage.getContractPaymentMethod().getUniqueIdentifier()).apply();
        }
        return result;
    }

    /**
     * Lets PosUtils change the consumption map for account credit and then submits the cart's
     * payments; onBalanceClicked calls it both to apply and when credit is already applied.
     */
    private void applyAccountCredit() {
        PosUtils.applyAccountCredit(checkoutState.getPaymentMethods(), checkoutState.getConsumptionMap());
        submitCartForPayment();
    }

    private void applyGiftCard() {

        PosUtils.applyGiftCards(checkoutState.getPaymentMethods(), checkoutState.getConsumptionMap());
        submitCartForPayment();
    }

    /**
     * Builds the confirmation dialog whose button dismisses it and applies account credit;
     * setupAccountBalanceRow calls this so the field is set before any click.
     */
    private void showAccountCreditConfirmation() {
        accountCreditDialog = DialogFactory.messageDialog(getSupportFragmentManager(), "ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG",
                R.string.message_account_credit_usage,
                new ButtonDialogFragment.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ButtonDialogFragment dialog, View v) {
                        dialog.dismiss();
                        applyAccountCredit();
                    }
                });
    }

    /**
     * Unapplied credit goes through the confirmation dialog first; already-applied credit skips
     * confirmation and calls applyAccountCredit directly.
     */
    private void onBalanceClicked(View view) {
        boolean isApplied = PosUtils.findAccountCreditMethod(checkoutState.getConsumptionMap().getPaymentMethods()) != null;
        PosUtils.findAccountCreditMethod(checkoutState.getPaymentMethods());
        if (!isApplied) {
            showAccountCreditConfirmation();
            accountCreditDialog.showWithTag(getSupportFragmentManager());
        } else {
            applyAccountCredit();
        }
    }

    /**
     * Called once cart data is settled: clears the in-flight flag and loading dialog, then redraws
     * every row. showAddCardDialog only prepares that dialog here; it is not shown.
     */
    private void refreshAllRows() {
        uploadsOngoing = false;
        loadingIndicator.dismissProgressDialog();
        updatePromoRow();
        setupGiftCardRow();
        setupAccountBalanceRow();
        updateContractSummary();
        updatePaymentMethodRow();
        updateTotals();
        showAddCardDialog();
    }

    /**
     * The row shows the cart's applied gift card total when a gift card is in the consumption map,
     * otherwise the combined balance of all available gift card methods.
     */
    private void setupGiftCardRow() {
        boolean isApplied = !PosUtils.getGiftCards(checkoutState.getConsumptionMap().getPaymentMethods()).isEmpty();
        Cart cart = checkoutState.getCart();

        BigDecimal amount = isApplied
                ? cart.getTotalAppliedGiftCardBalance()
                : PosUtils.getTotalBalance(checkoutState.getPaymentMethods(), "GiftCard");

        bindAppliedRow(
                appliedGiftCardLayout,
                appliedGiftCard,
                appliedGiftCardAmount,
                R.string.gift_card_label,
                amount,
                isApplied);

        setupGiftCardConfirmDialog();
        appliedGiftCardLayout.setOnClickListener(this::onGiftCardClicked);
    }

    /**
     * Asks for confirmation only when no gift card is applied and the balance does not exceed the
     * amount due. Example: balance 30 with 50 due asks first; balance 60 with 50 due, or an
     * already applied card, goes straight to applyGiftCard.
     */
    private void onGiftCardClicked(View view) {
        boolean isApplied = !PosUtils.getGiftCards(checkoutState.getConsumptionMap().getPaymentMethods()).isEmpty();
        BigDecimal giftCardBalance = PosUtils.getTotalBalance(checkoutState.getPaymentMethods(), "GiftCard");
        if (!isApplied && giftCardBalance.compareTo(getAmountDueOnCard()) <= 0) {
            setupGiftCardConfirmDialog();
            giftCardConfirmDialog.showWithTag(getSupportFragmentManager());
        } else {
            applyGiftCard();
        }
    }

    /**
     * A promo counts as applied only when the promo discount carries a "PromoCode" property; a
     * discount without that property leaves the add-promo link visible.
     */
    private void updatePromoRow() {
        CartDiscountItem cartDiscountItem = PosUtils.getPromoDiscount(checkoutState.getCart());
        String promoCode = cartDiscountItem != null ? (String) cartDiscountItem.getCatalogDiscountItem().getProperties().get("PromoCode") : null;

        boolean applied = promoCode != null;
        appliedPromoLayout.setVisibility(applied ? View.VISIBLE : View.GONE);
        addPromoCode.setVisibility(applied ? View.GONE : View.VISIBLE);

        if (applied) {
            appliedPromoAmount.setText(getString(R.string.applied_amount_format, numberFormat.format(getPromoDiscountTotal())));
            appliedPromoCode.setText(DialogFactory.buildStyledText(
                    this,
                    promoCode,
                    getString(R.string.applied),
                    12,
                    true,
                    R.color.secondaryTextColor));
        }
    }

    /**
     * Rebuilt through DialogFactory on each row refresh and before showing; its button dismisses
     * the dialog and applies gift cards.
     */
    private void setupGiftCardConfirmDialog() {
        giftCardConfirmDialog = DialogFactory.messageDialog(getSupportFragmentManager(), "GIFT_CARD_CONFIRMATION_DIALOG_TAG",
                R.string.message_gift_card_usage,
                new ButtonDialogFragment.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ButtonDialogFragment dialog, View v) {
                        dialog.dismiss();
                        applyGiftCard();
                    }
                });
    }

    /**
     * Prepares the add-card dialog, telling the factory whether this is a package cart; callers
     * that need it visible call showWithTag afterwards.
     */
    private void showAddCardDialog() {
        addCardDialog = DialogFactory.paymentMethodDialog(getSupportFragmentManager(), cartPackage != null, "ADD_A_CARD_DIALOG_TAG");
        addCardDialog.setPositiveListener(this::onAddCardConfirmed);
    }

    /**
     * Request code 444 matches the onActivityResult branch that parses the new card.
     */
    private void onAddCardConfirmed(ButtonDialogFragment dialog, View button) {
        startActivityForResult(AddPaymentCardActivity.createIntent(this, checkoutState.getPaymentConfiguration(), false), 444);
        dialog.dismiss();
    }

    /**
     * Request code 0 matches the onActivityResult branch that replaces the whole checkout state
     * with the one the selection screen returns.
     */
    private void onSelectPaymentClicked(View view) {
        startActivityForResult(POSSelectPaymentsActivity.createIntent(this, checkoutState), 0);
    }

    /**
     * Goes to payment selection when any credit card method is on file, otherwise straight to
     * adding a card.
     */
    private void onNewPaymentClicked(View view) {
        if (!PaymentUtils.filterByType(checkoutState.getPaymentMethods(), "CreditCard").isEmpty()) {
            startActivityForResult(POSSelectPaymentsActivity.createIntent(this, checkoutState), 0);
        } else {
            startActivityForResult(AddPaymentCardActivity.createIntent(this, checkoutState.getPaymentConfiguration(), false), 444);
        }
    }

    /**
     * Shows the amount the consumption map assigns to account credit when it is applied, otherwise
     * the credit's full balance, or zero when no account credit method exists, which hides the row
     * unless applied.
     */
    private void setupAccountBalanceRow() {
        PaymentMethod accountCreditPayment = PosUtils.findAccountCreditMethod(checkoutState.getPaymentMethods());
        boolean isApplied = PosUtils.findAccountCreditMethod(checkoutState.getConsumptionMap().getPaymentMethods()) != null;
        BigDecimal amount = accountCreditPayment != null ? accountCreditPayment.getBalance() : BigDecimal.ZERO;
        BigDecimal accountAmount = isApplied ? checkoutState.getConsumptionMap().getAmount(accountCreditPayment) : amount;
        bindAppliedRow(
                appliedAccountBalanceLayout,
                appliedAccountBalance,
                appliedAccountBalanceAmount,
                R.string.account_credit_label,
                accountAmount,
                isApplied);

        showAccountCreditConfirmation();
        appliedAccountBalanceLayout.setOnClickListener(this::onBalanceClicked);
    }

    /**
     * The positive button retries from billing via onCartFailureRetry; the listener is set on both
     * paths so a dialog found by tag also reaches this instance.
     */
    private void setupCartFailureDialog() {
        String tag = "CART_FAILURE_DIALOG_TAG";
        cartFailureDialog = (ButtonDialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (cartFailureDialog == null) {
            cartFailureDialog = new ButtonDialogFragment<>();
            cartFailureDialog.setMessageResId(R.string.generic_messsage_cart_error);
            cartFailureDialog.setNegativeButtonTextResId(android.R.string.cancel);
            cartFailureDialog.setPositiveButtonTextResId(R.string.try_again);
            cartFailureDialog.setHorizontalStyle(true);

            cartFailureDialog.setTag(tag);
        }
        cartFailureDialog.setPositiveListener(this::onCartFailureRetry);
    }

    /**
     * Has only an OK button and no listener, so dismissing it leaves the user on the checkout
     * screen.
     */
    private void setupCheckoutFailureDialog() {
        String tag = "CHECKOUT_FAILURE_DIALOG_TAG";
        checkoutFailureDialog = (ButtonDialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (checkoutFailureDialog == null) {
            checkoutFailureDialog = new ButtonDialogFragment<>();
            checkoutFailureDialog.setPositiveButtonTextResId(android.R.string.ok);
            checkoutFailureDialog.setTitleResId(R.string.error_checkout_failed_title);
            checkoutFailureDialog.setMessageResId(R.string.error_checkout_failed_message);
            checkoutFailureDialog.setTag(tag);
        }
    }

    /**
     * Both redirect handlers open the same authentication URL; the retry happens when the app
     * resumes with intent data.
     */
    private void onRetryAuthentication(String urlToRedirect, DialogInterface dialog, int which) {
        openUrlInCustomTab(urlToRedirect);
    }

    private void onTryAgainClicked(String urlToRedirect, DialogInterface dialog, int which) {
        openUrlInCustomTab(urlToRedirect);
    }

    /**
     * Restarts the whole load from billing info, which leads through onBillingLoaded back to
     * onCartReceived.
     */
    private void onCartFailureRetry(ButtonDialogFragment dialog, View button) {
        dialog.dismiss();
        loadingIndicator.showLoadingDialog();
        checkoutPresenter.requestBillingInfo();
    }

    /**
     * Completion callback handed to PosUtils.applyPayments; the argument is ignored and the cart
     * is simply refreshed.
     */
    private void onRetryRequested(Boolean requestId) {
        onCartRefreshed();
    }

    /**
     * Try again reopens the authentication URL; cancel finishes with the canceled result.
     */
    private void showAuthenticationFailedDialog(String urlToRedirect) {
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.payment_authentication_failed_message)
                .setPositiveButton(R.string.try_again, (dialogInterface, i) -> onTryAgainClicked(urlToRedirect, dialogInterface, i))
                .setNegativeButton(R.string.cancel_button, this::onDialogCancel)
                .show();
    }

    /**
     * Dismisses loading first. A server error with status 404 shows the invalid gift card message;
     * other server errors show nothing more, and any other exception shows a generic toast.
     */
    @Override
    public void onError(Exception e) {
        loadingIndicator.dismissProgressDialog();
        if (e instanceof ServerError) {
            NetworkResponse response = ((ServerError) e).networkResponse;
            if (response != null && response.statusCode == 404) {
                String message = getString(R.string.error_invalid_gift_card_number);
                Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT);
                snackbar.addCallback(snackbarCallback);
                snackbar.show();
            }
        } else {
            Toast.makeText(this, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A zero message id from PosUtils means no specific discount message applies, so a generic
     * toast is shown instead.
     */
    @Override
    public void onDiscountError(Exception e) {
        loadingIndicator.dismissProgressDialog();
        int errorMessage = PosUtils.getDiscountErrorMessage(e);
        if (errorMessage != 0) {
            Snackbar snackbar = Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_SHORT);
            snackbar.addCallback(snackbarCallback);
            snackbar.show();
        } else {
            Toast.makeText(this, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers the cart failure dialog, whose retry button requests billing info again.
     */
    @Override
    public void onBillingError(Exception e) {
        loadingIndicator.dismissProgressDialog();
        cartFailureDialog.showWithTag(getSupportFragmentManager());
    }

    /**
     * Every tracked request has finished, so the cart is reloaded to pick up its new state.
     */
    @Override
    public void onAllFinished() {
        onCartRefreshed();
    }

    /**
     * Central decision after each cart load. The consumption map is rebuilt from the cart every
     * time, then default payments are applied. If account credit covered the total, or the cart
     * needs no further payment method, payments are submitted; otherwise a newly applied contract
     * card triggers the package purchase, and only when neither applies are the rows redrawn for
     * user input.
     */
    @Override
    public void onCartReceived(Cart cart) {

        checkoutState.setCart(cart);
        checkoutState.setConsumptionMap(new PosConsumptionMap(cart));
        cartPackage = PosUtils.getCartPackage(checkoutState.getCart());
        // Runs before the contract card step, and the contract card step still runs even when this
        // returns true.
        final boolean accountCreditApplied = applyAccountCreditIfNeeded();

        // Apply the contract payment method
        final boolean contractCardApplied = applyContractPaymentMethod();

        final boolean hasRemainingBalance = !accountCreditApplied && PosUtils.needsPaymentMethod(checkoutState.getCart());

        if (!hasRemainingBalance) {
            // Redistributes amounts across the map's methods before submitting, since the map was
            // just rebuilt from the cart.
            checkoutState.getConsumptionMap().redistribute();
            submitCartForPayment();
        } else if (contractCardApplied) {
            submitContractPayment();
        } else {
            refreshAllRows();
        }
    }

    /**
     * Shows loading and reloads the cart; onCartReceived runs again with the result.
     */
    @Override
    public void onCartRefreshed() {
        ensureLoadingShown();
        checkoutPresenter.refreshCart();
    }

    /**
     * Checkout errors reuse the cart failure dialog, so the user can retry from billing.
     */
    @Override
    public void onCheckoutError(Exception e) {
        this.loadingIndicator.dismissProgressDialog();
        cartFailureDialog.showWithTag(getSupportFragmentManager());
    }

    /**
     * Marks authentication as pending before asking; continue opens the redirect URL in a custom
     * tab, cancel finishes with the canceled result.
     */
    @Override
    public void onAuthRedirect(String urlToRedirect) {
        awaitingAuthentication = true;
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.sca_authentication_message)
                .setPositiveButton(R.string.button_continue, (dialogInterface, i) -> onRetryAuthentication(urlToRedirect, dialogInterface, i))
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> onCloseClicked(dialogInterface, i))
                .show();
    }

    /**
     * Logs the failure first. An authentication failure offers another attempt at its redirect
     * URL; any other error shows the generic checkout failure dialog, which is looked up or
     * rebuilt before showing.
     */
    @Override
    public void onFeedError(Exception e) {
        trackCartEvent("failed");
        this.loadingIndicator.dismissProgressDialog();
        if (e instanceof PaymentAuthenticationFailure) {
            showAuthenticationFailedDialog(((PaymentAuthenticationFailure) e).getAuthenticationRedirectUrl());
        } else {
            setupCheckoutFailureDialog();
            checkoutFailureDialog.showWithTag(getSupportFragmentManager());
        }
    }

    /**
     * Stores the configuration and its methods in the shared state. A new cart is built only when
     * there is no cart and no contract package; otherwise the existing cart is refreshed, which
     * also covers contract launches.
     */
    @Override
    public void onBillingLoaded(PaymentConfiguration pc) {
        checkoutState.setPaymentConfiguration(pc);
        checkoutState.setPaymentMethods((ArrayList) pc.getPaymentMethods());
        if (checkoutState.getCart() == null && this.cartPackage == null) {
            checkoutPresenter.addItemsToCart(catalogItem, productId, catalogPackage, this);
        } else {
            checkoutPresenter.refreshCart();
        }
    }

    /**
     * Runs before onResume, so the flags set here are visible to refreshCheckout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Selection results replace the whole checkout state with the bundle returned by the
            // selection screen, and payment starts immediately.
            checkoutState = new CheckoutState(data.getExtras().getBundle(POSSelectPaymentsActivity.EXTRA_POS_CACHE));
            completeCheckout();
        } else if (requestCode == 444 && resultCode == RESULT_OK) {
            // A new card is parsed from JSON; a null result leaves state untouched.
            PaymentMethod paymentMethod = JsonUtils.fromJson(data.getStringExtra("ADD_CARD_EXTRA"), PaymentMethod.class);
            if (paymentMethod != null) {
                checkoutState.addPaymentMethod(paymentMethod);
                checkoutState.getConsumptionMap().addPayment(paymentMethod);
                // The new card becomes the contract card only for package carts that require one.
                if (cartPackage != null && PosUtils.requiresContractPaymentMethod(checkoutState.getCart())) {
                    cartPackage.setContractPaymentMethod(paymentMethod);
                }
                // Marking uploads ongoing keeps the following refreshCheckout from reloading the
                // cart while the card-added dialog is up; dismissing that dialog calls
                // completeCheckout.
                uploadsOngoing = true;
                cardAddedDialog.show(getSupportFragmentManager(), "CARD_ADDED_DIALOG_TAG");
            }
        }
    }

    /**
     * Status 0 starts checkout with the return URL built by buildScaReturnUrl, 1 shows the payment
     * error dialog, 4 and 6 prepare and show the add-card dialog, and any other status does
     * nothing beyond the analytics event.
     */
    protected void onCheckoutClicked() {
        trackCartEvent("started");
        int checkoutStatus = PosUtils.getCheckoutStatus(checkoutState.getCart());
        if (checkoutStatus == 0) {
            ensureLoadingShown();
            if (hasItemToCheckout()) {
                pendingAction = this::showCompletionOrFinish;
            }
            checkoutPresenter.checkout(buildScaReturnUrl());
        } else if (checkoutStatus == 1) {
            showErrorDialog();
        } else if (checkoutStatus == 4 || checkoutStatus == 6) {
            showAddCardDialog();
            addCardDialog.showWithTag(getSupportFragmentManager());
        }
    }

    /**
     * Replaces the up arrow with a white close icon; tapping it finishes without setting a result
     * in onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            Drawable closeIcon = drawableHelper.getTintedDrawableByColorRes(this, R.drawable.ic_close_white_24dp, android.R.color.white);
            getSupportActionBar().setHomeAsUpIndicator(closeIcon);
            getSupportActionBar().setTitle(R.string.checkout_title);
        }
    }

    /**
     * Service and package are passed as JSON strings and the product id as a long, and
     * restoreState reads them back with the same keys.
     */
    public static Intent createServiceIntent(Context context, CatalogItem service, ClassTypeObject classType, Appointment appointment, ClassSchedule enrollment) {
        Intent intent = new Intent(context, POSCheckoutActivity.class);
        intent.putExtra("ShoppingCart.ARG_SERVICE", JsonUtils.toJson(service));
        return putClassExtras(intent, classType, appointment, enrollment);
    }

    public static Intent createProductIntent(Context context, Long productId, ClassTypeObject classType, Appointment appointment, ClassSchedule classSchedule) {
        Intent intent = new Intent(context, POSCheckoutActivity.class);
        intent.putExtra("ShoppingCart.ARG_PRODUCT_ID", productId);
        return putClassExtras(intent, classType, appointment, classSchedule);
    }

    public static Intent createPackageIntent(Context context, CatalogPackage aPackage, ClassTypeObject classType, Appointment appointment, ClassSchedule enrollment) {
        Intent intent = new Intent(context, POSCheckoutActivity.class);
        intent.putExtra("ShoppingCart.ARG_PACKAGE", JsonUtils.toJson(aPackage));
        return putClassExtras(intent, classType, appointment, enrollment);
    }

    /**
     * Carries no header extras; a non-null contract package also keeps the cart from being
     * abandoned in onDestroy.
     */
    public static Intent createContractIntent(Context context, CartPackage aPackage) {
        Intent intent = new Intent(context, POSCheckoutActivity.class);
        intent.putExtra("ShoppingCart.ARG_CONTRACT", JsonUtils.toJson(aPackage));
        return intent;
    }

    /**
     * Reads both the launch extras and saved state. The JSON fields and header objects are always
     * reassigned from the bundle, while productId stays null unless its key is present and
     * uploadsOngoing defaults to false.
     */
    private void restoreState(Bundle bundle) {
        catalogItem = (CatalogItem) JsonUtils.fromJson(bundle.getString("ShoppingCart.ARG_SERVICE"),
                new TypeToken<CatalogItem>() {
                }.getType());
        if (bundle.containsKey("ShoppingCart.ARG_PRODUCT_ID")) {
            productId = bundle.getLong("ShoppingCart.ARG_PRODUCT_ID");
        }
        catalogPackage = (CatalogPackage) JsonUtils.fromJson(bundle.getString("ShoppingCart.ARG_PACKAGE"),
                new TypeToken<CatalogPackage>() {
                }.getType());
        cartPackage = (CartPackage) JsonUtils.fromJson(bundle.getString("ShoppingCart.ARG_CONTRACT"),
                new TypeToken<CartPackage>() {
                }.getType());

        classType = (ClassTypeObject) bundle.getSerializable("ShoppingCart.ARG_CLASS");
        appointment = bundle.getParcelable("ShoppingCart.ARG_APPOINTMENT");
        classSchedule = bundle.getParcelable("ShoppingCart.ARG_ENROLLMENT");
        uploadsOngoing = bundle.getBoolean(UPLOADS_ONGOING_KEY, false);
    }

    /**
     * Order matters here: the checkout state comes from saved state, then launch extras are
     * restored and saved state is restored over them, and only then is deleteCartOnDestroy decided
     * from cartPackage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_checkout);

        // On first launch savedInstanceState is null, and the state is whatever
        // CheckoutState.fromBundle builds from that; the cart itself is loaded later through
        // onResume.
        checkoutState = CheckoutState.fromBundle(savedInstanceState);
        numberFormat = PosUtils.getCurrencyFormat();
        locale = LocationMBOSettings.getLocale(SessionStore.getInstance(this).getStudioLocale());

        appSettings = SessionStore.getInstance(this);
        loadingIndicator = new DialogHelper(this);
        drawableHelper = new TintedDrawableCache();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            restoreState(bundle);
        }

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        deleteCartOnDestroy = cartPackage == null;

        // Returns the controller handed back by onRetainCustomNonConfigurationInstance after a
        // configuration change, or null on first launch.
        checkoutPresenter = (CartController) getLastCustomNonConfigurationInstance();
        if (checkoutPresenter == null) {
            checkoutPresenter = new CartController();
        }

        rootView = findViewById(android.R.id.content);

        // The header view is only looked up and bound when a class, appointment or enrollment was
        // passed in.
        if (hasItemToCheckout()) {
            headerInfo = findViewById(R.id.view_item_header_info);
            bindItemHeader();
        }

        setupToolbar();

        cartText = findViewById(R.id.text_cart);
        contractSummary = findViewById(R.id.view_contract_details_summary);
        updateContractSummary();

        setupPromoDialog();
        setupGiftCardDialog();

        bindAccountBalanceViews();
        text_new_payment_method_placeholder = findViewById(R.id.text_new_payment_method);
        paymentMethodLayout = findViewById(R.id.layout_payment_method);
        paymentMethodText = findViewById(R.id.text_payment_method);
        changePaymentMethod = findViewById(R.id.text_change_payment_method);

        totalsRow = findViewById(R.id.view_totals_row);
        buyMessage = findViewById(R.id.text_buy_message);

        checkoutButton = findViewById(R.id.button_checkout);
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckoutClicked();
            }
        });

        // Dismissing the card-added dialog runs completeCheckout, which pays the cart with the
        // just-added card in the map.
        cardAddedDialog = DialogFactory.cardAddedDialog(getSupportFragmentManager(), "CARD_ADDED_DIALOG_TAG", this::onCardAddedDismissed);

        setupDialogs();
    }

    private void onCardAddedDismissed(final DialogInterface dialog) {
        completeCheckout();
    }

    private void onCompletionDismissed(final DialogInterface dialog) {
        finish();
    }

    /**
     * While uploads are ongoing, only shows loading, and not at all while the card-added dialog is
     * attached. Without a cart it starts from billing info; with a cart it just redraws the rows
     * from existing state.
     */
    private void refreshCheckout() {
        if (uploadsOngoing) {
            if (cardAddedDialog != null && !cardAddedDialog.isAdded()) {
                ensureLoadingShown();
            }
        } else if (checkoutState.getCart() == null) {
            ensureLoadingShown();
            checkoutPresenter.requestBillingInfo();
        } else {
            refreshAllRows();
        }
    }

    /**
     * Abandons the cart only when deleteCartOnDestroy is still true; clearing loadingIndicator
     * makes ensureLoadingShown skip later callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteCartOnDestroy) {
            trackCartEvent("deleted");
            checkoutPresenter.abandonCart();
        }
        loadingIndicator = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Paired with attachPresenterListeners in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        checkoutPresenter.clearListeners();
        loadingIndicator.dismissProgressDialog();
    }

    /**
     * Intent data means the user came back from authentication: it is cleared so a later resume
     * does not submit again, the completion dialog is armed, and checkout runs again with the same
     * return URL.
     */
    @Override
    public void onResume() {
        super.onResume();
        attachPresenterListeners();
        Uri data = getIntent().getData();
        if (data != null) {
            getIntent().setData(null);
            awaitingAuthentication = true;
            loadingIndicator.showLoadingDialog();
            checkoutPresenter.checkout(buildScaReturnUrl());
        } else {
            refreshCheckout();
        }
    }

    /**
     * Builds the fixed return URI with path checkout/sca that is passed to every checkout call.
     */
    private String buildScaReturnUrl() {
        return new Uri.Builder()
                .scheme("bma6044")
                .authority("mindbody.bma")
                .appendPath("checkout")
                .appendPath("sca")
                .build()
                .toString();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return checkoutPresenter;
    }

    /**
     * Writes the keys restoreState reads, plus the checkout state under CheckoutState.keyPosCache
     * and the in-flight flag.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putString("ShoppingCart.ARG_SERVICE", JsonUtils.toJson(catalogItem));
        if (productId != null) {
            bundle.putLong("ShoppingCart.ARG_PRODUCT_ID", productId);
        }
        bundle.putString("ShoppingCart.ARG_PACKAGE", JsonUtils.toJson(catalogPackage));
        bundle.putString("ShoppingCart.ARG_CONTRACT", JsonUtils.toJson(cartPackage));

        bundle.putSerializable("ShoppingCart.ARG_CLASS", classType);
        bundle.putParcelable("ShoppingCart.ARG_APPOINTMENT", appointment);
        bundle.putParcelable("ShoppingCart.ARG_ENROLLMENT", classSchedule);
        bundle.putBundle(CheckoutState.keyPosCache, checkoutState.toBundle());
        bundle.putBoolean(UPLOADS_ONGOING_KEY, uploadsOngoing);
        // Cleared after saving so that a destroy for recreation does not abandon the cart.
        deleteCartOnDestroy = false;
    }

    /**
     * Marks payments in flight and asks the controller to purchase the contract package.
     */
    protected void submitContractPayment() {
        uploadsOngoing = true;
        ensureLoadingShown();
        checkoutPresenter.purchasePackage(cartPackage);
    }

    /**
     * Sends the map's amounts for the current cart and site; when PosUtils calls back through
     * onRetryRequested, the cart is refreshed.
     */
    protected void submitCartForPayment() {
        uploadsOngoing = true;
        ensureLoadingShown();
        final int siteId = Integer.valueOf(Application.requireInstance()
                .getCredentialsManager().getLocationInfo().getSiteIdAsInt());
        PosUtils.applyPayments(checkoutState.getCart(), checkoutState.getConsumptionMap().getAmounts(), siteId, this::onRetryRequested);
    }

    /**
     * Pays the cart with the consumption map's amounts; reached from the payment selection result
     * and the card-added dialog.
     */
    protected void completeCheckout() {
        uploadsOngoing = true;
        ensureLoadingShown();
        checkoutPresenter.payCart(checkoutState.getCart(),
                checkoutState.getConsumptionMap().getAmounts());
    }

    /**
     * Called after a successful checkout: records analytics, adding whether account credit was
     * used when a consumption map exists, dismisses loading, purges cached passes and then
     * finishes through the pending action or showCompletionOrFinish.
     */
    @Override
    public void onClientReady() {
        final Map<String, String> params = new HashMap<>();
        params.put("clientID", String.valueOf(clientProvider.getValue().getUserId()));
        if (checkoutState.getConsumptionMap() != null) {
            params.put("UseAccountBalance", String.valueOf(PosUtils.findAccountCreditMethod(checkoutState.getConsumptionMap().getPaymentMethods()) != null));
        }

        trackCartEvent("completed");

        AnalyticsTracker.getInstance().trackEventWithParams("CheckoutShoppingCartWithClient", params);
        loadingIndicator.dismissProgressDialog();

        clientProvider.getValue().purgeCachedPasses();

        if (pendingAction != null) {
            pendingAction.run();
        } else {
            showCompletionOrFinish();
        }
    }

    /**
     * After an authentication round trip, shows the purchase-complete dialog whose dismissal
     * finishes the activity; otherwise returns result 555 at once.
     */
    private void showCompletionOrFinish() {
        if (awaitingAuthentication) {
            DialogFactory.purchaseCompleteDialog(getSupportFragmentManager(), SelfDismissDialog.class.getSimpleName(), this::onCompletionDismissed)
                    .show(getSupportFragmentManager(), SelfDismissDialog.class.getName());
        } else {
            setResult(555);
            finish();
        }
    }

    /**
     * An empty cart closes the screen with the canceled result 667.
     */
    @Override
    public void onCartEmpty() {
        finishWithCanceled();
    }

    /**
     * Volley failures are routed to the same cart failure dialog as checkout errors.
     */
    @Override
    public void onFailure(VolleyError error) {
        onCheckoutError(error);
    }

    /**
     * Handles a looked-up payment method. Non-consumer gift cards are rejected first, then any
     * method with a balance of zero or less. Otherwise a gift card record named after the
     * formatted balance is cached, with the nickname stored as its number, and the method is added
     * to the checkout state.
     */
    @Override
    public void onPaymentMethodSelected(PaymentMethod pm, String nickname) {
        if (PosUtils.isNonConsumerGiftCard(pm)) {
            loadingIndicator.dismissProgressDialog();
            Snackbar snackbar = Snackbar.make(rootView, getString(R.string.error_not_consumer_mode_gift_card_message), Snackbar.LENGTH_SHORT);
            snackbar.addCallback(snackbarCallback);
            snackbar.show();

        } else if (pm.getBalance().compareTo(BigDecimal.ZERO) <= 0) {
            loadingIndicator.dismissProgressDialog();
            Snackbar snackbar = Snackbar.make(rootView, getString(R.string.gift_card_no_money_left_error_message), Snackbar.LENGTH_SHORT);
            snackbar.addCallback(snackbarCallback);
            snackbar.show();

        } else {
            GiftCard giftCard = new GiftCard();
            String amountString = numberFormat.format(pm.getBalance()) + " " + getString(R.string.gift_card);
            giftCard.setName(amountString);
            giftCard.setNumber(nickname);
            giftCard.setAmount(pm.getBalance().doubleValue());
            giftCard.setBalance(pm.getBalance().doubleValue());
            giftCard.setSiteID(appSettings.getLocationInfoValue());
            giftCard.setBusinessName(((Application) getApplication()).getSelectedSite().getName());
            giftCard.setUserId(clientProvider.getValue().getUserId());
            ServiceCache.getInstance().saveGiftCard(giftCard);

            final boolean added = checkoutState.addPaymentMethod(pm);

            // Gift cards are applied and submitted only when addPaymentMethod reports the method
            // was added; otherwise just the loading dialog is dismissed.
            if (added) {
                applyGiftCard();
            } else {
                loadingIndicator.dismissProgressDialog();
            }
        }
    }

    /**
     * Shared by every snackbar here: the checkout button is disabled while a message is shown and
     * enabled again when it is dismissed.
     */
    private final Snackbar.Callback snackbarCallback = new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            super.onDismissed(snackbar, event);
            checkoutButton.setEnabled(true);
        }

        @Override
        public void onShown(Snackbar snackbar) {
            super.onShown(snackbar);
            checkoutButton.setEnabled(false);
        }
    };
}
