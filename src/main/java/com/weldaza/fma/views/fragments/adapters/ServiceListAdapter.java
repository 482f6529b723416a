/*
 * Lists services in sections named by their upper-cased type group; services with no type group
 * share one section with a blank name. Each row shows the name, price and tax, formatted in the
 * studio's currency. The currency format comes from the location settings in the session store and
 * is built after the superclass constructor has already sorted the services. Collapsing stays off,
 * so every section always shows its items.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.model.Service;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.PriceFormatter;
import com.weldaza.yogaroom.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ServiceListAdapter extends SectionedRecyclerAdapter<Service>{

    private final NumberFormat numberFormat;

    public ServiceListAdapter(Context context, SessionStore sessionStore, List<Service> services) {
        super(context,
            R.layout.collapsible_header_row,
            android.R.id.text1,
            services,
            (Service service) ->
            {
                if (service.getTypeGroup() != null){
                    return service.getTypeGroup().toUpperCase(Locale.getDefault());
                }
                else {
                    return "";
                }
            });

        LocationMBOSettings locationSettings = sessionStore.getLocationSettings();
        numberFormat = PriceFormatter.getCurrencyFormat(
            locationSettings.getStudioLocale(),
            locationSettings.getUseRegionCurrency());
    }

    @Override
    protected ServiceViewHolder createItemViewHolder(int viewType, View view) {
        return new ServiceViewHolder(view);
    }

    @Override
    protected void bindItem(int position, RecyclerView.ViewHolder holder, int viewType) {
        Service service = (Service) getItem(position);
        ServiceViewHolder serviceHolder = (ServiceViewHolder) holder;

        serviceHolder.nameView.setText(Html.fromHtml(service.getName()));

        // The online price is rounded to two decimals with half-even rounding, so 12.345 becomes
        // 12.34.
        BigDecimal price = BigDecimal.valueOf(service.getOnlinePrice().doubleValue())
            .setScale(2, BigDecimal.ROUND_HALF_EVEN);

        // With a promotion, the rounded online price is shown struck through, and the promoted
        // price replaces it for both the main price and the tax. The promoted price is not rounded
        // here.
        if (service.getAppliedPromo() != null) {
            serviceHolder.originalPriceView.setVisibility(View.VISIBLE);
            serviceHolder.originalPriceView.setText(numberFormat.format(price));
            price = BigDecimal.valueOf(service.getPriceWithPromo().doubleValue());
        } else {
            serviceHolder.originalPriceView.setVisibility(View.GONE);
        }

        serviceHolder.priceView.setText(numberFormat.format(price));

        // A null tax rate counts as zero, which hides the tax line.
        BigDecimal taxRate = service.getTaxRate() != null
                ?BigDecimal.valueOf(service.getTaxRate().doubleValue())
                :BigDecimal.ZERO;

        if (taxRate.compareTo(BigDecimal.ZERO) == 0) {
            serviceHolder.taxesView.setVisibility(View.GONE);
        } else {
            // The tax is the shown price times the rate, rounded to cents: a 15.0 promoted price
            // at rate 0.1 gives 1.50.
            BigDecimal taxes = price.multiply(taxRate)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN);

            serviceHolder.taxesView.setText(numberFormat.format(taxes));
            serviceHolder.taxesView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected CharSequence getSectionCountText() {
        return null;
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.services_row;
    }

    private class ServiceViewHolder extends ItemViewHolder {
        TextView nameView;
        TextView priceView;
        TextView originalPriceView;
        TextView taxesView;

        public ServiceViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            priceView = (TextView) view.findViewById(R.id.price);
            originalPriceView = (TextView) view.findViewById(R.id.originalPrice);
            taxesView = (TextView) view.findViewById(R.id.taxes);

            // Adds the strike-through flag to the original price's existing paint flags once, when
            // the holder is created.
            originalPriceView.setPaintFlags(
                originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * Behaves like the inherited handler, but casts the item to Service.
         */
        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            if (itemListener != null && isItemClickable(position)) {
                itemListener.onItemClick((Service) getItem(position));
            }
        }
    }
}
