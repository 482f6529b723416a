/*
 * Lets the signed-in client enter a new card on their profile, see the card currently on file and
 * send the new card to the server. loadCardData picks the source of the form. With no savedCard,
 * it prefills the holder name and address from the cached client and fetches fresh client data to
 * show the stored card. With a savedCard, it refills the form from the card serialized in
 * onSaveInstanceState. The expiration picker feeds setExpiration, which keeps expirationCalendar,
 * expMonth, expYear and the field text in step. The update button validates the form and sends a
 * client holding only its id and the new card. onPause cancels any pending request.
 */
package com.weldaza.fma.views.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.volley.VolleyError;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.model.AddOrUpdateClientResponse;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.ClientCreditCard;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.mindbody.request.AddOrUpdateClientsRequest;
import com.weldaza.fma.mindbody.request.ClientsRequest;
import com.weldaza.fma.support.DialogFactory;
import com.weldaza.fma.support.ViewUtils;
import com.weldaza.fma.views.fragments.dialogs.ExpirationDatePickerDialog;
import com.weldaza.yogaroom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.util.CardUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ProfileUpdateCCFragment extends BaseFormFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the form snapshot and onCreate reads it
     * back.
     */
    private static final String SAVED_UPDATED_CC = "SAVED_UPDATED_CC";
    /**
     * Renders the picked month for the field, e.g. March 2027 becomes "03/2027".
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yyyy", Locale.getDefault());
    /**
     * Kept in a field so the same listener goes to a newly opened picker and is reattached to a
     * restored one in onViewCreated.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = this::onDateSet;
    /**
     * Set only when setExpiration accepts a date: a one-based, two-digit month such as "03", and
     * the year such as "2027".
     */
    private String expMonth;
    private String expYear;
    private TextInputEditText cardNumber;
    private TextInputEditText cardHolderName;
    private TextInputEditText expirationDate;
    private TextInputEditText billingAddress;
    private TextInputEditText city;
    private TextInputEditText postalCode;
    private TextInputLayout cardNumberLayout;
    private TextInputLayout cardHolderLayout;
    private TextInputLayout expirationLayout;
    private TextView storedCcInfo;
    /**
     * Midnight at the start of the last day of the chosen month. It is assigned even when the date
     * is rejected, and onExpirationClicked uses it as the picker's starting date.
     */
    private Calendar expirationCalendar;
    /**
     * In-flight requests, or null when none is pending; each is cleared in its callbacks and in
     * onPause.
     */
    private ClientsRequest clientInfoRequest;
    private AddOrUpdateClientsRequest updateRequest;
    /**
     * Non-null after a state restore or save, which makes loadCardData refill the form from this
     * card instead of refetching.
     */
    private ClientCreditCard savedCard;

    /**
     * Cancels any earlier fetch first, so only the newest request's callback updates the screen.
     */
    private void loadClientInfo() {
        if (clientInfoRequest != null) {
            clientInfoRequest.cancel();
        }
        clientInfoRequest = new ClientsRequest(this::onClientInfoError, this::onClientInfoLoaded, true);
        getDialogHelper().showProgressDialog(R.string.checkout_retrieving_user_info);
        clientInfoRequest.execute();
    }

    /**
     * Month is zero-based, as DatePicker and Calendar give it. Example: month 1, year 2028 gives
     * Feb 29 2028 00:00, the field shows "02/2028", expMonth becomes "02" and expYear "2028".
     * Since the comparison is against midnight of the last day, a card expiring this month is
     * rejected once that last day has begun.
     */
    private void setExpiration(int month, int year) {
        expirationCalendar = lastDayOfMonth(month, year);
        Calendar now = Calendar.getInstance();
        if (expirationCalendar.before(now)) {
            // A rejected date leaves the field text, expMonth and expYear at their previous
            // values.
            getDialogHelper().showAlertFromResIds(android.R.string.dialog_alert_title, R.string.dialog_expiration_date_invalid);
        } else {
            String expiration = dateFormat.format(expirationCalendar.getTime());
            expirationDate.setText(expiration);
            // Converts the zero-based month to one-based; Locale.US keeps the digits ASCII
            // whatever the device locale.
            this.expMonth = String.format(Locale.US, "%02d", month + 1);
            this.expYear = Integer.toString(year);
        }
    }

    /**
     * Seeds a card from the profile with every card-specific field null. fillForm then fails to
     * parse the null expiry and defaults to next month.
     */
    private ClientCreditCard toCreditCard(Client client) {
        ClientCreditCard card = new ClientCreditCard();
        String name = String.format("%1$s %2$s", client.getFirstName(), client.getLastName());
        card.setCardHolder(name);
        card.setAddress(client.getAddressLine1());
        card.setCity(client.getCity());
        card.setPostalCode(client.getPostalCode());
        card.setCardType(null);
        card.setLastFour(null);
        card.setExpMonth(null);
        card.setExpYear(null);
        return card;
    }

    /**
     * Snapshots the form as typed. Missing text becomes "", the holder is trimmed and the card
     * number has its spaces stripped. The full number goes into the lastFour property, which
     * fillForm later writes back into the number field.
     */
    @NonNull
    private ClientCreditCard buildCreditCard() {
        ClientCreditCard card = new ClientCreditCard();
        String cardHolder = cardHolderName.getText() != null ? cardHolderName.getText().toString().trim() : "";
        String ccNumber = cardNumber.getText() != null ? cardNumber.getText().toString().replace(" ", "") : "";
        String address = billingAddress.getText() != null ? billingAddress.getText().toString() : "";
        String ccCity = city.getText() != null ? city.getText().toString() : "";
        String zip = postalCode.getText() != null ? postalCode.getText().toString() : "";
        card.setExpMonth(this.expMonth);
        card.setExpYear(this.expYear);
        card.setLastFour(ccNumber);
        card.setCardHolder(cardHolder);
        card.setAddress(address);
        card.setCity(ccCity);
        card.setPostalCode(zip);
        return card;
    }

    /**
     * The restore branch needs no network: it shows the stored card of the client cached by the
     * last successful fetch.
     */
    @Override
    public void loadCardData() {

        if (savedCard == null) {
            fillFormFromAccount();
            loadClientInfo();
        } else {
            Client client = getFMAApplication().getCredentialsManager().getClient();
            fillForm(savedCard);
            showStoredCard(client.getClientCreditCard());
        }
    }

    /**
     * The client sent carries only its id and the card built from the form. The map is passed to
     * the request alongside it. Any earlier update still pending is cancelled.
     */
    public void submitUpdate() {
        getDialogHelper().showLoadingDialog();
        if (updateRequest != null) {
            updateRequest.cancel();
        }
        Client client = new Client();
        client.setId(getFMAApplication().getCredentialsManager().getClientId());
        ClientCreditCard card = buildCreditCard();
        client.setClientCreditCard(card);
        Map<String, String> credentials = new HashMap<>();
        credentials.put("ClientCreditCard", "");
        updateRequest = new AddOrUpdateClientsRequest(client, credentials, this::onUpdateError, this::onUpdateResponse);
        updateRequest.execute();
    }

    /**
     * A null card or one failing hasValidFields shows the no-card text. Otherwise it shows two
     * lines, holder then type, last four and expiry, with an end icon chosen from the card type.
     */
    protected void showStoredCard(ClientCreditCard card) {
        if (card != null && card.hasValidFields()) {
            String cardName = getString(R.string.stored_cc_info_name_on_card, card.getCardHolder());
            String cardInfo = getString(R.string.stored_cc_info, card.getCardType(),
                    card.getLastFour(), card.getExpMonth(), card.getExpYear());
            String info = cardName + "\n" + cardInfo;
            storedCcInfo.setText(info);
            ViewUtils.setEndDrawable(storedCcInfo, CardUtils.getCardTypeCode(card.getCardType()), Gravity.END);
        } else {
            storedCcInfo.setText(R.string.profile_update_cc_no_card);
        }
    }

    /**
     * Restoring here, before the view exists, lets loadCardData take the restore branch.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedCard = (ClientCreditCard) savedInstanceState.getSerializable(ProfileUpdateCCFragment.SAVED_UPDATED_CC);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_update_cc, container, false);
    }

    /**
     * Cancelled requests are nulled so the next fetch or submit starts fresh. The progress dialog
     * is dismissed here because these requests will no longer reach the callbacks that normally
     * dismiss it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (clientInfoRequest != null) {
            clientInfoRequest.cancel();
            clientInfoRequest = null;
        }
        if (updateRequest != null) {
            updateRequest.cancel();
            updateRequest = null;
        }
        getDialogHelper().dismissProgressDialog();
    }

    /**
     * Also stores the snapshot in savedCard, so the form is rebuilt from what was typed rather
     * than from the account.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outstate) {
        super.onSaveInstanceState(outstate);
        savedCard = buildCreditCard();
        outstate.putSerializable(SAVED_UPDATED_CC, savedCard);
    }

    /**
     * Binds the views, sets up the toolbar from the navigation graph, and makes the expiration
     * field respond only to taps.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.appToolbar);
        NavController navController = FragmentKt.findNavController(this);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);

        storedCcInfo = view.findViewById(R.id.stored_cc_info);
        Button update = view.findViewById(R.id.update);
        cardNumber = view.findViewById(R.id.cardNumber);
        cardHolderName = view.findViewById(R.id.cardHolderName);
        expirationDate = view.findViewById(R.id.expirationDate);
        billingAddress = view.findViewById(R.id.billingAddress);
        city = view.findViewById(R.id.city);
        postalCode = view.findViewById(R.id.postalCode);
        cardNumberLayout = view.findViewById(R.id.cardNumberInputLayout);
        cardHolderLayout = view.findViewById(R.id.cardHolderNameInputLayout);
        expirationLayout = view.findViewById(R.id.expirationDateInputLayout);

        storedCcInfo.setTextDirection(View.TEXT_DIRECTION_LOCALE);

        ViewUtils.setupCardInput(cardNumber);
        // Forces left-to-right so card digits keep their order under right-to-left locales.
        ViewCompat.setLayoutDirection(cardNumber, ViewCompat.LAYOUT_DIRECTION_LTR);
        // Not focusable, so a tap opens the date picker instead of the keyboard.
        expirationDate.setFocusable(false);

        update.setOnClickListener(this::onUpdateClicked);
        expirationDate.setOnClickListener(this::onExpirationClicked);

        // A picker dialog restored by the fragment manager gets the listener reattached here, so a
        // chosen date still reaches onDateSet.
        DialogFragment dialog = getDialogHelper().getExpiryDateFragment();
        if (dialog instanceof ExpirationDatePickerDialog) {
            ((ExpirationDatePickerDialog) dialog).setOnDateSetListener(dateSetListener);
        }
    }

    /**
     * A failed fetch shows the no-card text before the error.
     */
    private void onClientInfoError(VolleyError error) {
        showStoredCard(null);
        clientInfoRequest = null;
        getDialogHelper().dismissProgressDialog();
        getDialogHelper().showErrorWithTitle(error);
    }

    /**
     * On success the fresh client replaces the cached one, which the restore branch of
     * loadCardData later reads. An unsuccessful response shows no card.
     */
    private void onClientInfoLoaded(GetClientsResponse response) {
        getDialogHelper().dismissProgressDialog();
        clientInfoRequest = null;
        ClientCreditCard card = null;
        if (response.isSuccess()) {
            getFMAApplication().getCredentialsManager().setClient(response.getClient());
            card = response.getClient().getClientCreditCard();
        }
        showStoredCard(card);
    }

    private void onUpdateError(VolleyError error) {
        updateRequest = null;
        getDialogHelper().dismissProgressDialog();
        getDialogHelper().showErrorWithTitle(error);
    }

    /**
     * Runs when the success dialog is dismissed. It resets the form from the account, leaves the
     * screen, and posts true under the result key for the previous destination.
     */
    private void onSuccessDismissed(@NonNull DialogInterface dialog) {
        fillFormFromAccount();
        NavController navController = FragmentKt.findNavController(this);
        navController.popBackStack();
        Bundle result = new Bundle();
        String key = "profile.update.credit.card.result";
        result.putBoolean(key, true);
        androidx.fragment.app.FragmentKt.setFragmentResult(this, key, result);
    }

    /**
     * The success dialog is shown only while attached to an activity. On failure, the humanized
     * message is replaced by the missing-fields text when the first server message contains
     * "required". Either message is then placed in the error-updating string.
     */
    private void onUpdateResponse(AddOrUpdateClientResponse response) {
        getDialogHelper().dismissProgressDialog();

        if (response.isSuccess()) {
            DialogFragment dialog;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                dialog = DialogFactory.profileUpdateDialog(activity.getSupportFragmentManager(),
                        "SUCCESS_DIALOG_TAG",
                        this::onSuccessDismissed);
                dialog.show(activity.getSupportFragmentManager(), "SUCCESS_DIALOG_TAG");
            }
        } else {
            String responseMessage = getString(response.getHumanizedMessageResource());
            String errorMessage = "";
            if (response.getClient() != null && response.getClient().getMessages() != null
                    && !response.getClient().getMessages().isEmpty()) {
                errorMessage = response.getClient().getMessages().get(0);
            }
            if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("required")) {
                responseMessage = getString(R.string.profile_missing_required_fields);
            }
            ApplicationException ex = new ApplicationException(getString(R.string.profile_updatemyinfo_error_updating, responseMessage));
            getDialogHelper().showErrorWithTitle(ex);
        }
        // Cleared in both branches, since the request has finished either way.
        updateRequest = null;
    }

    /**
     * The day is ignored, as expiry is tracked by month.
     */
    private void onDateSet(DatePicker datePicker, int year, int month, int day) {
        setExpiration(month, year);
    }

    private void onUpdateClicked(View view) {
        submitForm();
    }

    /**
     * The first tap starts the picker at today; later taps reopen it at the last chosen month.
     */
    private void onExpirationClicked(View view) {
        if (expirationCalendar == null) {
            expirationCalendar = Calendar.getInstance();
        }

        getDialogHelper().showDatePickerAt(R.string.checkout_hint_cc_expiration, expirationCalendar, dateSetListener);
    }

    /**
     * The update is sent only when every field check passes.
     */
    private void submitForm() {
        hideKeyboard();
        if (validateForm()) {
            submitUpdate();
        }
    }

    /**
     * getActualMaximum accounts for month length and leap years: month 1 gives Feb 28 in 2027 and
     * Feb 29 in 2028, at 00:00.
     */
    private static Calendar lastDayOfMonth(int month, int year) {
        Calendar calendar = new GregorianCalendar(year, month, 1);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return calendar;
    }

    private void fillForm(ClientCreditCard card) {
        cardHolderName.setText(card.getCardHolder());
        billingAddress.setText(card.getAddress());
        city.setText(card.getCity());
        postalCode.setText(card.getPostalCode());
        // Holds the full number only when the card came from buildCreditCard; for an
        // account-derived card it is null.
        cardNumber.setText(card.getLastFour());

        int month;
        int year;
        try {
            // A stored "03" becomes zero-based 2. A null or non-numeric value throws and falls to
            // the default.
            month = Integer.parseInt(card.getExpMonth()) - 1;
            year = Integer.parseInt(card.getExpYear());
        } catch (NumberFormatException ex) {
            // Default to next month
            Calendar now = Calendar.getInstance();
            // In December, month 11 + 1 exceeds 11, so the default rolls over to January of the
            // next year.
            month = now.get(Calendar.MONTH) + 1;
            year = now.get(Calendar.YEAR);
            if (month > 11) {
                month = 0;
                year++;
            }
        }

        // A restored date that has since passed triggers the invalid-date alert instead of filling
        // the field.
        setExpiration(month, year);
    }

    private void fillFormFromAccount() {
        Client client = getFMAApplication().getCredentialsManager().getClient();
        ClientCreditCard clientCard = toCreditCard(client);
        fillForm(clientCard);
    }

    /**
     * Every check runs without stopping at the first failure, so all field errors appear together.
     * Address, city and postal code are not checked. Expiration only needs to be non-empty,
     * because setExpiration already refuses past months.
     */
    private boolean validateForm() {
        // In case any error notifications were invoked previously, reset them all
        cardHolderLayout.setError(null);
        cardNumberLayout.setError(null);
        expirationLayout.setError(null);

        boolean errorFound = false;

        // All spaces are removed, so a holder made only of spaces counts as empty.
        String holder = cardHolderName.getText() != null ? cardHolderName.getText().toString().replace(" ", "") : "";
        if (holder.isEmpty()) {
            cardHolderLayout.setError(getString(R.string.profile_update_cc_card_holder_error));
            errorFound = true;
        }

        String ccNumber = cardNumber.getText() != null ? cardNumber.getText().toString().replace(" ", "") : "";

        if (ccNumber.isEmpty()) {
            cardNumberLayout.setError(getString(R.string.profile_update_cc_card_error));
            errorFound = true;
        } else if (!CardUtils.isValidLuhn(ccNumber)) {
            cardNumberLayout.setError(getString(R.string.checkout_cc_number_invalid));
            errorFound = true;
        }


        String expiration = expirationDate.getText() != null ? expirationDate.getText().toString().trim() : "";
        if (expiration.isEmpty()) {
            expirationLayout.setError(getString(R.string.dialog_expiration_date_invalid));
            errorFound = true;
        }

        return !errorFound;
    }
}
