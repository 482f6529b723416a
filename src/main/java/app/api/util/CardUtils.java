package app.api.util;

import com.galrelor.android.api.sales.model.payments.CartPaymentItem;
import com.galrelor.android.api.sales.model.pos.cart.Cart;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Provides methods to verify information such as card type, expiration date, etc
 */
public class CardUtils {
    /**
     * Types are compared case-insensitively. No match gives an empty list. The cart's payments and
     * each method type must be non-null.
     */
    public static List<CartPaymentItem> getPaymentsByType(Cart cart, String type) {
        List<CartPaymentItem> items = new ArrayList<>();
        for (CartPaymentItem item : cart.getPayments()) if (item.getPaymentMethod().getType().equalsIgnoreCase(type)) items.add(item);
        return items;
    }

    /**
     * Codes are 1 Visa, 2 AmericanExpress, 3 MasterCard, 4 Discover and 5 Exchange.
     * getCardTypeCode is the inverse, so both switches must stay in step. An unknown code gives
     * "".
     */
    public static String getCardTypeName(int cardType) {
        switch (cardType) {
            case 1:
                return "Visa";
            case 3:
                return "MasterCard";
            case 2:
                return "AmericanExpress";
            case 4:
                return "Discover";
            case 5:
                return "Exchange";
            default:
                return "";
        }
    }

    public static int getCardTypeCode(String cardType) {
        if (cardType == null) return 0;
        switch (cardType) {
            case "Visa":
                return 1;
            case "MasterCard":
                return 3;
            case "AmericanExpress":
                return 2;
            case "Discover":
                return 4;
            case "Exchange":
                return 5;
            case "":
            default:
                return 0;
        }
    }

    /**
     * Checks which type of card number was entered
     *
     * @param cardNumber The credit card number
     * @return A number representing the detected type of card
     */
    public static int detectCardType(String cardNumber, boolean allowEx) {
        // Checks run in order and the first match wins. Only digits match, so spaces give 0.
        if (cardNumber == null) return 0;
        // Exchange is tested before Visa because every 4036 number also matches the Visa pattern.
        // With allowEx false, such a number is reported as 1.
        if (allowEx && cardNumber.matches("^4036[0-9]{12}(?:[0-9]{3})?$")) return 5;
        // Visa accepts 13, 15, 16, 18 or 19 digits starting with 4.
        if (cardNumber.matches("^4[0-9]{12}(?:[0-9]{3})?(?:[0-9]{2,3})?$")) return 1;
        if (cardNumber.matches("^3[47][0-9]{13}$")) return 2;
        // MasterCard accepts 16 digits with prefix 51 to 55 or 2221 to 2720.
        if (cardNumber.matches("^5[1-5][0-9]{14}$|^2(?:2(?:2[1-9]|[3-9]\\d)|[3-6]\\d\\d|7(?:[01]\\d|20))\\d{12}$"))
            return 3;
        if (cardNumber.matches("^6(?:011|5[0-9]{2})[0-9]{12}$")) return 4;
        return 0;
    }

    public static String getCardTypeNameFromNumber(String cardNumber, boolean allowEx) {
        return getCardTypeName(detectCardType(cardNumber, allowEx));
    }

    /**
     * Checks if the given expiration date has passed
     *
     * @param expMonth The expiration date month
     * @param expYear  The expiration date year
     * @return true if the card has expired, false otherwise
     */
    public static boolean isExpired(String expMonth, String expYear) {
        // Calendar.MONTH is zero-based, so expMonth "3" counts as expired from April (MONTH 3) on.
        // The card stays valid through its stated month. The year must have four digits: "25" is
        // below 2025. Unparseable input returns false.
        try {
            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            int yearIn = Integer.parseInt(expYear);
            if (year > yearIn) return true;
            if (year == yearIn && now.get(Calendar.MONTH) >= Integer.parseInt(expMonth))
                return true;
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    public static boolean isValidLuhn(String cardNumber) {
        int sum = 0;
        boolean alternate = false;
        // A null input throws. An empty or all-space string sums to 0 and returns true.
        cardNumber = cardNumber.replaceAll("\\s+", "");
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int n = Character.digit(cardNumber.charAt(i), 10);
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    // This equals n - 9 for a doubled digit, e.g. 7 * 2 = 14 gives 1 + 4 = 5.
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return (sum % 10 == 0);
    }

    /**
     * Rounds a BigDecimal to the given number of decimal places using half-even rounding.
     *
     * @param value         The value to round.
     * @param decimalPlaces The number of decimal places to keep.
     * @return A rounded version of the BigDecimal value.
     */
    public static BigDecimal roundAmount(BigDecimal value, int decimalPlaces) {
        // Half-even rounds ties to the even digit: 2.345 becomes 2.34 and 2.355 becomes 2.36 at
        // two places. A null value throws.
        return value.setScale(decimalPlaces, RoundingMode.HALF_EVEN);
    }
    public static double toDoubleOrZero(BigDecimal value) {
        return value != null ? value.doubleValue() : 0d;
    }
}
