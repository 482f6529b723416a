/*
 * Form screen that checks a card's number, expiry and CVV locally, then posts the card fields to
 * the site's credit-card endpoint through TokenRequestManager. On success the view model's cached
 * payment methods are purged and the returned PaymentMethod goes back as a Gson JSON result before
 * the screen closes. When the input is rejected or the request fails, an error text is shown and
 * the save button is enabled again.
 */
package com.weldaza.fma.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.api.config.ApiUrls
import app.api.util.CardUtils
import com.android.volley.Request
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.galrelor.connect.utils.ApiEndpoints
import com.galrelor.data.services.network.TokenRequestManager
import com.google.gson.Gson
import com.weldaza.fma.feature.buy.AddPaymentCardViewModel
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.session.SessionStore
import com.weldaza.yogaroom.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Adds a credit card to the member's payment methods at the selected site (Payments REST
 * `Connect/{siteId}/PaymentMethods/CreditCard`), purges the cached payment methods and hands the new
 * payment method back to its caller as JSON in [EXTRA_ADD_CARD].
 */
class AddPaymentCardActivity : BmaAppCompatActivity() {

    private val viewModel: AddPaymentCardViewModel by viewModel()

    /**
     * All views are bound in onCreate before the save listener is set, so saveCard always finds
     * them assigned.
     */
    private lateinit var cardNumber: EditText
    private lateinit var cardHolder: EditText
    private lateinit var expiration: EditText
    private lateinit var cvv: EditText
    private lateinit var postalCode: EditText
    private lateinit var error: TextView
    private lateinit var saveButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_payment_card)
        cardNumber = findViewById(R.id.edit_card_number)
        cardHolder = findViewById(R.id.edit_card_holder)
        expiration = findViewById(R.id.edit_card_expiration)
        cvv = findViewById(R.id.edit_card_cvv)
        postalCode = findViewById(R.id.edit_card_postal_code)
        error = findViewById(R.id.text_add_card_error)
        saveButton = findViewById(R.id.button_save_card)
        saveButton.setOnClickListener { saveCard() }
    }

    private fun saveCard() {
        // Spaces and any other non-digits are dropped; for example, 4111 1111 1111 1111 becomes 16
        // digits.
        val number = cardNumber.text.toString().filter { it.isDigit() }
        // Two empty strings are appended so the destructuring never runs short. For example, 07/27
        // gives month 07 and yy 27, so year becomes 2027; text without a slash gives an empty yy
        // and year 20, and empty text gives an empty month, which is rejected.
        val (month, yy) = expiration.text.toString().split('/').map { it.trim() } + listOf("", "")
        val year = "20$yy"
        if (number.length < 12 || !CardUtils.isValidLuhn(number) || month.isEmpty() || CardUtils.isExpired(month, year) ||
            cvv.text.isBlank()) {
            showError(getString(R.string.add_card_invalid_message))
            return
        }
        error.visibility = View.GONE
        // Disabled while the request is in flight so a second tap cannot post the card twice;
        // showError enables it again.
        saveButton.isEnabled = false
        val body = mapOf(
            "CardNumber" to number,
            "CardHolder" to cardHolder.text.toString(),
            "ExpirationMonth" to month,
            "ExpirationYear" to year,
            "Cvv" to cvv.text.toString(),
            "PostalCode" to postalCode.text.toString()
        )
        // Without a selected location, the site ID falls back to 0.
        val siteId = SessionStore.getInstance(this).locationInfo?.siteIdAsInt ?: 0
        TokenRequestManager.getInstance().enqueueRequestWithBody(
            Request.Method.POST, ApiUrls.getCreditCardUrl(siteId), PaymentMethod::class.java,
            ApiEndpoints.defaultHeaders(), body, { onCardAdded(it) },
            { showError(getString(R.string.generic_error_message)) }
        )
    }

    private fun onCardAdded(paymentMethod: PaymentMethod) {
        viewModel.purgeCachedPaymentMethods()
        setResult(RESULT_OK, Intent().putExtra(EXTRA_ADD_CARD, Gson().toJson(paymentMethod)))
        finish()
    }

    private fun showError(message: String) {
        saveButton.isEnabled = true
        error.text = message
        error.visibility = View.VISIBLE
    }

    companion object {
        const val EXTRA_ADD_CARD = "ADD_CARD_EXTRA"
        private const val EXTRA_PAYMENT_CONFIGURATION = "AddPaymentCard.PAYMENT_CONFIGURATION"
        private const val EXTRA_FOR_CONTRACT = "AddPaymentCard.FOR_CONTRACT"

        /**
         * Stores the payment configuration as Gson JSON (a null extra when there is none) and the
         * contract flag as extras.
         */
        @JvmStatic
        fun createIntent(context: Context, paymentConfiguration: PaymentConfiguration?, forContract: Boolean): Intent =
            Intent(context, AddPaymentCardActivity::class.java)
                .putExtra(EXTRA_PAYMENT_CONFIGURATION, paymentConfiguration?.let { Gson().toJson(it) })
                .putExtra(EXTRA_FOR_CONTRACT, forContract)
    }
}
