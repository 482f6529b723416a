/*
 * Reads a CatalogPackage from its intent extra as JSON and shows its name and a contract summary
 * built from its template, autopay price and the studio's locale. Continue starts checkout for
 * that package, and when checkout returns, its result code is passed on and this screen closes.
 */
package com.weldaza.fma.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.model.LocationMBOSettings
import com.weldaza.fma.session.SessionStore
import com.weldaza.fma.support.JsonUtils
import com.weldaza.fma.views.widgets.MiniContractSummaryView
import com.weldaza.yogaroom.R
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage

/**
 * The terms of an autopay contract (its name, schedule and recurring amount) before it is bought; "Continue" takes the
 * contract to checkout and hands the checkout's result back to the caller.
 */
class ContractDetailsActivity : BmaAppCompatActivity() {

    /**
     * Registered as a property so it exists before the activity starts, as the Activity Result API
     * requires; only the result code is forwarded, not any result data.
     */
    private val checkoutLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            setResult(result.resultCode)
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_details)
        // The extra must hold the JSON written by createIntent; the package's name then becomes
        // both the screen title and the header text.
        val contract = JsonUtils.fromJson(intent.getStringExtra(EXTRA_PACKAGE), CatalogPackage::class.java)
        title = contract.name
        findViewById<TextView>(R.id.contract_name).text = contract.name
        findViewById<MiniContractSummaryView>(R.id.contract_summary).setContractTemplate(
            contract.contractTemplate,
            contract.pricing.autopayPrice,
            LocationMBOSettings.getLocale(SessionStore.getInstance(this).studioLocale),
            null
        )
        findViewById<TextView>(R.id.contract_continue).setOnClickListener {
            checkoutLauncher.launch(POSCheckoutActivity.createPackageIntent(this, contract, null, null, null))
        }
    }

    companion object {
        private const val EXTRA_PACKAGE = "ContractDetailsActivity.EXTRA_PACKAGE"

        fun createIntent(context: Context, catalogPackage: CatalogPackage): Intent =
            Intent(context, ContractDetailsActivity::class.java)
                .putExtra(EXTRA_PACKAGE, JsonUtils.toJson(catalogPackage))
    }
}
