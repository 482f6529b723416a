/*
 * Reads and edits item metadata templates. It finds a template by name on an item, finds a
 * metadata entry by key and gets or sets its value, and parses the Pricing template's Online and
 * Discount entries into BigDecimal. It also turns a purchase date into a contract start date
 * according to the contract template's start type, using setDayOfMonth to roll forward to the next
 * matching day. Name and key lookups ignore case and return the first match.
 */
package app.api.util;

import com.galrelor.android.api.sales.model.pos.ITemplatedItem;
import com.galrelor.android.api.sales.model.pos.catalog.ContractItemMetadataTemplate;
import com.galrelor.android.api.sales.model.pos.catalog.ItemMetadata;
import com.galrelor.android.api.sales.model.pos.catalog.ItemMetadataTemplate;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Provides helper methods for parsing/manipulating ItemMetadataTemplates
 */
@SuppressWarnings({"UnnecessaryLocalVariable"})
public class TemplateUtils {

    // Works on a copy of purchaseDate in the default time zone and keeps its time of day. A null
    // or unknown start type, PurchaseDate, or SpecificDate with no fixed date all return the
    // purchase date unchanged.
    public static Date getContractStartDate(ContractItemMetadataTemplate contractTemplate, Date purchaseDate) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(purchaseDate);

        int currentDayOfMonth = startCal.get(Calendar.DAY_OF_MONTH);
        String startType = contractTemplate.getStartType();
        if (startType != null) {
            switch (startType) {
                case "FirstOfTheMonth":
                    setDayOfMonth(startCal, 1);
                    break;
                case "FirstOrSixteenthOfTheMonth":
                    // Day 1 stays on the 1st. Days 2 to 16 go to the 16th of the same month, so 10
                    // March becomes 16 March. Later days go to the 1st of the next month, so 20
                    // March becomes 1 April.
                    setDayOfMonth(startCal, currentDayOfMonth != 1 && currentDayOfMonth <= 16 ? 16 : 1);
                    break;
                case "FifteenthOfTheMonth":
                    setDayOfMonth(startCal, 15);
                    break;
                case "FirstOrFifteenthOfTheMonth":
                    setDayOfMonth(startCal, currentDayOfMonth != 1 && currentDayOfMonth <= 15 ? 15 : 1);
                    break;
                case "FifteenthOrEndOfTheMonth":
                    // The month's length is read before any change and is never below the current
                    // day, so setDayOfMonth stays in this month: 20 February in a leap year
                    // becomes 29 February.
                    setDayOfMonth(startCal, currentDayOfMonth <= 15 ? 15 : startCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    break;
                case "LastDayOfTheMonth":
                    setDayOfMonth(startCal, startCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    break;
                case "SpecificDate":
                    Date date = contractTemplate.getFixedStartDate();
                    if (date != null) {
                        startCal.setTime(date);
                    }
                    break;
                case "PurchaseDate":
                default:
                    //leave startDate as is
                    break;
            }
        }
        return startCal.getTime();
    }

    /**
     * Moves the calendar forward to the next occurrence of the given day of month,
     * advancing a month if that day has already passed
     *
     * @param calendar    The date to set
     * @param dayOfMonth The day of month to set
     */
    public static void setDayOfMonth(Calendar calendar, int dayOfMonth) {
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (currentDay == dayOfMonth) {
            return;
        }
        // Adding a month first keeps the result from landing before the current date, so 20 March
        // with target 1 becomes 1 April. add(MONTH) clamps an overlong day, so 31 January first
        // becomes 28 or 29 February before the day is set.
        if (currentDay > dayOfMonth) {
            calendar.add(Calendar.MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }


    // Returns the first template whose name matches ignoring case, or null for a null array or no
    // match.
    public static ItemMetadataTemplate findTemplate(ItemMetadataTemplate[] templates, String name) {
        if (templates == null) { return null; }

        for (ItemMetadataTemplate template : templates) {
            if (template.getName().equalsIgnoreCase(name)) { return template; }
        }
        return null;
    }

    public static ItemMetadataTemplate findTemplateForItem(ITemplatedItem item, String name) {
        if (item == null) { return null; }
        return findTemplate(item.getTemplates(), name);
    }

    public static String getMetadataValue(ItemMetadataTemplate template, String key) {
        if (template == null) { return null; }

        ItemMetadata metadata = findMetadata(template, key);
        return metadata != null ? metadata.getValue() : null;
    }

    public static void setMetadataValue(ItemMetadataTemplate template, String key, String value) {
        if (template == null) { return; }

        ItemMetadata metadata = findMetadata(template, key);
        if (metadata != null) {
            metadata.setValue(value);
        }
    }

    // Skips null entries; a null template, key or metadata array yields null.
    public static ItemMetadata findMetadata(ItemMetadataTemplate template, String key) {
        if (template != null && key != null && template.getMetadata() != null) {
            for (ItemMetadata metadata : template.getMetadata()) {
                if (metadata != null && key.equalsIgnoreCase(metadata.getKey())) { return metadata; }
            }
        }
        return null;
    }

    public static BigDecimal getOnlinePrice(ITemplatedItem item) {
        ItemMetadataTemplate template = TemplateUtils.findTemplateForItem(item, "Pricing");
        String onPrice = TemplateUtils.getMetadataValue(template, "Online");
        // new BigDecimal throws NumberFormatException if the stored text is not in BigDecimal's
        // string format; a missing template or entry gives null instead.
        return onPrice == null ? null : new BigDecimal(onPrice);
    }

    public static BigDecimal getDiscountPrice(ITemplatedItem item) {
        ItemMetadataTemplate template = TemplateUtils.findTemplateForItem(item, "Pricing");
        String discountString = TemplateUtils.getMetadataValue(template, "Discount");
        return discountString == null ? null : new BigDecimal(discountString);
    }

}
