package com.weldaza.fma.model.filters;

import com.weldaza.fma.model.Perk;

import java.util.Locale;

/**
 * Tests on perks for the Perkville pages.
 */
public class PerkFilters {

    private static final String STATUS_ACTIVE = "active";
    private static final String REFER_A_FRIEND = "refer a friend";

    /**
     * @return true when the perk is to be left out of the lists: it is not active
     */
    public static boolean filterValues(Perk perk) {
        // The constant is the receiver, so a null status counts as not active instead of throwing.
        return !STATUS_ACTIVE.equalsIgnoreCase(perk.getStatus());
    }

    /**
     * @return true when the perk is the one earned by referring a friend
     */
    public static boolean filterByTitleReferAFriend(Perk perk) {
        // Locale.US keeps lowercasing the same on every device, e.g. "I" stays "i" under a Turkish
        // locale.
        return perk.getTitle() != null && perk.getTitle().toLowerCase(Locale.US).contains(REFER_A_FRIEND);
    }
}
