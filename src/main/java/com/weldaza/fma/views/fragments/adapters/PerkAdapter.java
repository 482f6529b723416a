/*
 * Shows perks in sections titled by whether a perk is redeemed or earned, with one row per perk
 * giving its title and signed point value. The header function passed to the base class
 * upper-cases the title in the default locale. A perk that is neither redeemed nor earned gets an
 * empty header title. Clicks pass the perk at the bound position to the item listener.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.model.Perk;
import com.weldaza.yogaroom.R;

import java.util.List;
import java.util.Locale;

public class PerkAdapter extends SectionedRecyclerAdapter<Perk> {

    public PerkAdapter(Context context, List<Perk> perks) {
        super(context,
                R.layout.collapsible_header_row,
                android.R.id.text1,
                perks,
                item -> {
                    // Redeem is tested before earn, so a perk flagged as both is placed under the
                    // redeeming header.
                    if (item.isRedeem()) {
                        return context.getString(R.string.pkv_redeeming_perks).toUpperCase(Locale.getDefault());
                    } else if (item.isEarn()) {
                        return context.getString(R.string.pkv_earning_perks).toUpperCase(Locale.getDefault());
                    } else {
                        return "";
                    }
                });
    }

    @Override
    protected PerkViewHolder createItemViewHolder(int itemLayoutId, View v) {
        return new PerkViewHolder(v);
    }

    @Override
    protected void bindItem(int position, RecyclerView.ViewHolder holder, int sectionHeaderId) {
        Perk perk = (Perk) getItem(position);
        PerkViewHolder vh = (PerkViewHolder) holder;

        vh.name.setText(Html.fromHtml(perk.getTitle()));

        String points;
        // Earned points get a plus sign and redeemed points a minus sign, so 50 points shows as
        // +50 or -50. Earn is tested first here, and any other perk shows the bare number.
        if (perk.isEarn()) {
            points = "+" + perk.getPoints();
        } else if (perk.isRedeem()) {
            points = "-" + perk.getPoints();
        } else {
            points = "" + perk.getPoints();
        }

        vh.points.setText(getContext().getString(R.string.pkv_perks_pts, points));
    }

    @Override
    protected CharSequence getSectionCountText() {
        // Perks supply no empty-section text.
        return null;
    }

    @Override
    protected int getItemLayoutRes(int index) {
        return R.layout.perk_row;
    }

    private class PerkViewHolder extends ItemViewHolder {

        TextView name;
        TextView points;

        public PerkViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.perk_name);
            points = itemView.findViewById(R.id.perk_points);
        }

        @Override
        public void onClick(View v) {
            // The binding adapter position is read once and used for both the clickable check and
            // the item lookup.
            int position = getBindingAdapterPosition();
            if (itemListener != null && isItemClickable(position)) {
                itemListener.onItemClick((Perk) getItem(position));
            }
        }
    }

}
