/*
 * Inflates a compact contract summary layout and fills it from a contract template with the start
 * date, recurring amount, how often payment is due, total duration, renewal date or renewal count,
 * and a tax disclaimer. Each constructor inflates the layout and caches its child views, then
 * reads one styled boolean that decides whether the start-date row is shown. setContractTemplate
 * must run after construction to fill the views. The payment text depends on the billing frequency
 * type and count, the duration multiplies billing cycles by frequency, and the renewal text uses
 * duration days when they are positive and the billing cycle count otherwise.
 */
package com.weldaza.fma.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldaza.fma.StyleableAttrs;
import com.weldaza.yogaroom.R;
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.android.api.sales.model.pos.catalog.ContractItemMetadataTemplate;
import com.galrelor.android.util.time.ISO8601;
import com.galrelor.connect.utils.CurrencyUtils;
import com.galrelor.connect.utils.DateFormatters;
import com.galrelor.connect.utils.dates.DateFormatter;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;

public class MiniContractSummaryView extends FrameLayout {

    private TextView tv_duration;
    private TextView tv_paymentDate;
    private TextView tv_recurringAmount;
    private RelativeLayout parent_startDate;
    private TextView tv_start;
    private RelativeLayout parent_renewingDate;
    private TextView tv_renewing;
    private TextView tv_taxDisclaimer;

    /**
     * Read once in init from the first entry of StyleableAttrs.attrsExtra. It stays false when the
     * view is built from code with no attributes, so the start-date row is hidden.
     */
    private boolean showStartDate;

    public MiniContractSummaryView(Context context) {
        super(context);
        init(context, null);
    }

    public MiniContractSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MiniContractSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public MiniContractSummaryView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this FrameLayout,
     * which is why the findViewById calls that follow can resolve them.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_mini_contract_summary, this, true);
        tv_duration = (TextView) findViewById(R.id.contract_details_duration_value);
        tv_paymentDate = (TextView) findViewById(R.id.contract_details_payment_date_value);
        tv_recurringAmount = (TextView) findViewById(R.id.contract_details_recurring_amount_value);
        parent_startDate = (RelativeLayout) findViewById(R.id
            .contract_details_parent_start_date);
        tv_start = (TextView) findViewById(R.id.contract_details_start_date_value);
        parent_renewingDate = (RelativeLayout) findViewById(R.id
            .contract_details_parent_renewing_date);
        tv_renewing = (TextView) findViewById(R.id
            .contract_details_renewing_date_value);
        tv_taxDisclaimer = (TextView) findViewById(R.id.tax_disclaimer);

        if (attrs != null) {
            TypedArray a = getContext().getTheme()
                .obtainStyledAttributes(attrs, StyleableAttrs.attrsExtra, 0, 0);
            try {
                // Index 0 is the first attribute in StyleableAttrs.attrsExtra. The default of
                // false hides the start-date row.
                showStartDate = a.getBoolean(0, false);
            } finally {
                // Recycling in finally releases the TypedArray even if reading the attribute
                // throws.
                a.recycle();
            }
        }
    }

    /**
     * Expects a template with a non-null start date, because Calendar.setTime uses it. A null
     * paymentConfiguration is allowed and hides the tax disclaimer. Each call sets the visibility
     * of every optional row, so calling it again with different data updates the view correctly.
     */
    public void setContractTemplate(ContractItemMetadataTemplate contractItemMetadataTemplate, BigDecimal recurring, Locale locale, PaymentConfiguration paymentConfiguration) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(contractItemMetadataTemplate.getStartDate());

        DateFormatter dateFormatter = DateFormatters.getLongDateFormatter(locale);

        parent_startDate.setVisibility(showStartDate ? View.VISIBLE : View.GONE);

        if (showStartDate) {
            String startDateString = dateFormatter.format(startDate);
            tv_start.setText(startDateString);
        }

        tv_recurringAmount.setText(CurrencyUtils.getCurrencyFormat().format(recurring));

        // A missing cycle count or frequency becomes 0, which makes paymentSize 0. For example, 4
        // cycles at a frequency of 3 gives 12, and 12 cycles at a frequency of 1 also gives 12.
        int durationCount = 0;
        if (contractItemMetadataTemplate.getTotalNumberOfBillingCycles() != null) {
            durationCount = contractItemMetadataTemplate.getTotalNumberOfBillingCycles();
        }

        int cyclesCount = 0;
        if (contractItemMetadataTemplate.getBillingFrequency() != null) {
            cyclesCount = contractItemMetadataTemplate.getBillingFrequency();
        }

        int paymentSize = durationCount * cyclesCount;

        String billingFrequencyType = contractItemMetadataTemplate.getBillingFrequencyType();

        String durationPayment;
        // A plan billed every single month names the day of the month taken from the start date. A
        // start on the 15th passes 15 to ISO8601.formatDayOfMonth and then into the of_every_month
        // string.
        if ("Month".equals(billingFrequencyType) && cyclesCount == 1) {
            int injectedDayOfMonth = startDate.get(Calendar.DATE);
            String dayString = ISO8601.formatDayOfMonth(getContext(), injectedDayOfMonth);
            durationPayment = getResources().getString(R.string.of_every_month, dayString);
        } else if ("Month".equals(billingFrequencyType)) {
            durationPayment = getResources().getQuantityString(R.plurals.every_num_months, cyclesCount, cyclesCount);
        }
        else if ("Week".equals(billingFrequencyType)){
            if (cyclesCount == 1) {
                durationPayment = getResources().getString(R.string.every_num_weeks_one);
            } else {
                durationPayment = getResources().getQuantityString(R.plurals.every_num_weeks, cyclesCount, cyclesCount);
            }
        }
        else if ("Year".equals(billingFrequencyType)){
            if (cyclesCount == 1) {
                durationPayment = getResources().getString(R.string.every_num_years_one);
            } else {
                durationPayment = getResources().getQuantityString(R.plurals.every_num_years, cyclesCount, cyclesCount);
            }
        }
        else {
            // A null type, "WhenThePricingOptionRunsOut" and any unmatched type all end up here.
            durationPayment = getResources().getString(R.string.due_until_pricing_options_run_out);
        }

        tv_paymentDate.setText(durationPayment);


        // Stays null for a null or unmatched type, so setText clears the duration field in that
        // case.
        String durationText = null;
        if (billingFrequencyType != null) {
            switch (billingFrequencyType) {
                case "Month":
                    durationText = getResources().getQuantityString(R.plurals.num_months, paymentSize, paymentSize);
                    break;
                case "Year":
                    durationText = getResources().getQuantityString(R.plurals.num_years, paymentSize, paymentSize);
                    break;
                case "Week":
                    durationText = getResources().getQuantityString(R.plurals.num_weeks, paymentSize, paymentSize);
                    break;
                case "WhenThePricingOptionRunsOut": {
                    // For this type the count is the raw number of billing cycles, not the cycles
                    // multiplied by frequency used for the other types.
                    int count = contractItemMetadataTemplate.getTotalNumberOfBillingCycles() != null ? contractItemMetadataTemplate.getTotalNumberOfBillingCycles() : 0;
                    durationText = getContext().getResources().getQuantityString(R.plurals.duration_contract, count, count);
                    break;
                }
            }
        }

        tv_duration.setText(durationText);


        // A missing number of duration days becomes 0, which sends an auto-renewing contract to
        // the branch based on cycle count.
        int renewing = contractItemMetadataTemplate.getDurationDays() == null ? 0 : contractItemMetadataTemplate.getDurationDays();

        // A null Boolean counts as not auto-renewing, which hides the renewal row.
        boolean isAutoRenewing = contractItemMetadataTemplate.isAutoRenewing() != null && contractItemMetadataTemplate.isAutoRenewing();
        parent_renewingDate.setVisibility(isAutoRenewing ? View.VISIBLE : View.GONE);

        if (isAutoRenewing) {
                String renewingString = null;
                if (renewing > 0){
                    Calendar calculateRenewing = Calendar.getInstance();
                    calculateRenewing.setTime(contractItemMetadataTemplate.getStartDate());
                    // Calendar.add rolls into the next month when needed. For example, adding 30
                    // days to a start on the 5th of a 31-day month gives the 4th of the following
                    // month.
                    calculateRenewing.add(Calendar.DAY_OF_MONTH, renewing);
                    renewingString = dateFormatter.format(calculateRenewing);
                }
                else{
                    int autoRenewCount = contractItemMetadataTemplate.getTotalNumberOfBillingCycles() != null ? contractItemMetadataTemplate
                        .getTotalNumberOfBillingCycles() : 0;
                    // Counts of 0 and 1 share one fixed string, so the plural resource only ever
                    // receives counts of 2 or more.
                    if (autoRenewCount <= 1){
                        renewingString = getContext().getResources()
                            .getString(R.string.renews_until_pricing_options_run_out_one_zero);
                    }
                    else{
                        renewingString =
                            getContext().getResources()
                                .getQuantityString(R.plurals.num_renews_when_pricing_option_runs_out, autoRenewCount,
                                    autoRenewCount);
                    }
                }
            tv_renewing.setText(renewingString);
        }

        // The disclaimer appears only when a configuration is present and its prices do not
        // include tax.
        tv_taxDisclaimer.setVisibility(paymentConfiguration == null || paymentConfiguration.isTaxInclusivePricing()
            ? GONE : VISIBLE);
    }

}
