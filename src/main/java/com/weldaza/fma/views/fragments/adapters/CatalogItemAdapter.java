/*
 * Renders a sectioned list of sellable catalog entries, where each entry is a container that holds
 * either a single item or a package. The constructor builds one currency format from the session's
 * location settings, and every bound row reuses it. bindItem chooses a branch by whether the
 * container has an item, then fills the name, price, deal, autopay and series labels. Each branch
 * sets the visibility of every label because holders are reused across rows. The empty footer is
 * stretched to a fixed height, and a click hands the container at that row to the item listener.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.PriceFormatter;
import com.weldaza.yogaroom.R;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage;
import com.galrelor.domain.ProgramType;
import com.galrelor.domain.pos.util.CartItemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;

public class CatalogItemAdapter extends SectionedRecyclerAdapter<CatalogItemOrPackageContainer> {

    private final NumberFormat priceFormat;

    public CatalogItemAdapter(Context context,
                              SessionStore sessionStore,
                              List<CatalogItemOrPackageContainer> items) {
        // This passes the header row layout and its text view id to the sectioned base class. The
        // final argument is the header-title slot that PerkAdapter fills with a function; here it
        // is left null.
        super(context, R.layout.pos_header_row, android.R.id.text1, items, null);

        LocationMBOSettings settings = sessionStore.getLocationSettings();
        // The locale and the region-currency flag are read from the stored location settings once,
        // and the final field keeps that format for the adapter's lifetime.
        priceFormat = PriceFormatter.getCurrencyFormat(settings.getStudioLocale(),
                settings.getUseRegionCurrency());
    }

    @Override
    protected CatalogViewHolder createItemViewHolder(int itemLayoutId, View v) {
        return new CatalogViewHolder(v);
    }

    @Override
    protected void bindEmptyFooter(int position, RecyclerView.ViewHolder holder) {
        super.bindEmptyFooter(position, holder);
        // The footer's height is set to the FAB height plus margin, in pixels. requestLayout is
        // needed because editing the layout params in place does not by itself start a new layout
        // pass.
        holder.itemView.getLayoutParams().height = holder.itemView
                .getContext()
                .getResources().getDimensionPixelSize(R.dimen.fabHeightWithMargin);

        holder.itemView.requestLayout();
    }

    @Override
    protected void bindItem(int position, RecyclerView.ViewHolder holder, int sectionHeaderId) {

        CatalogItemOrPackageContainer container = (CatalogItemOrPackageContainer) getItem(position);
        CatalogViewHolder viewHolder = (CatalogViewHolder) holder;

        CatalogItem item = container.getItem();
        // A container without an item is handled as a package in the else branch.
        if (item != null) {
            CatalogItem catalogItem = container.getItem();
            viewHolder.name.setText(Html.fromHtml(catalogItem.getName()));

            BigDecimal price = catalogItem.getSalePrice();
            // The price is rounded to two places with half-even rounding before formatting. For
            // example, 12.345 becomes 12.34 and 12.355 becomes 12.36.
            price = price.setScale(2, RoundingMode.HALF_EVEN);

            if (catalogItem.isDeal()) viewHolder.dealLabel.setVisibility(View.VISIBLE);
            else viewHolder.dealLabel.setVisibility(View.GONE);
            // Single items never show the autopay label. It is hidden explicitly because a
            // recycled holder may have shown it for a contract package.
            viewHolder.autopayLabel.setVisibility(View.GONE);

            // Any price of zero or below shows the free text instead of a currency amount.
            if (price.compareTo(BigDecimal.ZERO) > 0)
                viewHolder.price.setText(priceFormat.format(price));
            else viewHolder.price.setText(R.string.pos_free);

            CatalogItem.SeriesType seriesType = catalogItem.getSeriesType();
            ProgramType programType = catalogItem.getProgramTypeEnum();
            // Series text applies only to class and enrollment programs. Count series show the
            // session count through a plural string, so 5 sessions uses the plural form for five.
            // Time series show the unlimited text, and any other series type hides the label.
            if (programType == ProgramType.CLASS
                    || programType == ProgramType.ENROLLMENT) {
                switch (seriesType) {
                    case Count:
                        viewHolder.seriesCount.setVisibility(View.VISIBLE);
                        int count = catalogItem.getSessionCount();
                        String text = getContext().getResources()
                                .getQuantityString(R.plurals.plural_pos_series_classes, count, count);
                        viewHolder.seriesCount.setText(text);
                        break;
                    case Time:
                        viewHolder.seriesCount.setVisibility(View.VISIBLE);
                        viewHolder.seriesCount.setText(R.string.pos_unlimited_series);
                        break;
                    default:
                        viewHolder.seriesCount.setVisibility(View.GONE);
                        break;
                }
            } else {
                viewHolder.seriesCount.setVisibility(View.GONE);
            }
        } else {
            CatalogPackage pkg = container.getPackage();
            viewHolder.name.setText(pkg.getName());

            // Contract packages show the autopay price as it comes back. Other packages show the
            // discount price rounded half-even to two places.
            BigDecimal price = pkg.isContract()
                    ? pkg.getPricing().getAutopayPrice()
                    : pkg.getPricing().getDiscountPrice().setScale(2, RoundingMode.HALF_EVEN);

            if (price.compareTo(BigDecimal.ZERO) > 0)
                viewHolder.price.setText(priceFormat.format(price));
            else viewHolder.price.setText(R.string.pos_free);

            viewHolder.autopayLabel.setVisibility(pkg.isContract() ? View.VISIBLE : View.GONE);
            // For packages, the deal state comes from CartItemUtil, not from a flag on the
            // package.
            viewHolder.dealLabel.setVisibility(CartItemUtil.isDeal(pkg) ? View.VISIBLE : View.GONE);
            viewHolder.seriesCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected CharSequence getSectionCountText() {
        // This returns the empty-category string as the section count text; PerkAdapter returns
        // null here instead.
        return getContext().getString(R.string.pos_empty_category);
    }

    @Override
    protected int getItemLayoutRes(int index) {
        return R.layout.catalog_item_row;
    }

    private class CatalogViewHolder extends ItemViewHolder {

        View background;
        TextView name;
        TextView seriesCount;
        TextView dealLabel;
        TextView autopayLabel;
        TextView price;

        CatalogViewHolder(View itemView) {
            super(itemView);

            background = itemView.findViewById(R.id.row_bg);
            name = itemView.findViewById(R.id.name);
            seriesCount = itemView.findViewById(R.id.series_count);
            dealLabel = itemView.findViewById(R.id.deal_label);
            autopayLabel = itemView.findViewById(R.id.autopay_label);
            price = itemView.findViewById(R.id.price);
        }

        /**
         * A click is reported only when a listener is set and the base class marks the position
         * clickable. The container at that row is passed on unchanged.
         */
        @Override
        public void onClick(View v) {
            if (itemListener != null && isItemClickable(getAdapterPosition())) {
                CatalogItemOrPackageContainer item = (CatalogItemOrPackageContainer) getItem(getLayoutPosition());
                itemListener.onItemClick(item);
            }
        }
    }

}
