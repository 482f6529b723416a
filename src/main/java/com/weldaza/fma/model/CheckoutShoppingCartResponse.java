/*
 * Wraps a cart checkout result with the appointments, classes, enrollments and cart it returns. It
 * maps two known payment errors in the response message to string resources. For a total-mismatch
 * message it extracts the server's calculated total when the gap is small.
 */
package com.weldaza.fma.model;

import com.weldaza.yogaroom.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckoutShoppingCartResponse extends BaseMindBodyResponse {

    private List<Appointment> appointments;
    private List<ClassData> classes;
    private List<ClassSchedule> enrollments;
    private ShoppingCart shoppingCart;

    public List<Appointment> getAppointments() {
        return appointments;
    }

    public List<ClassData> getClasses() {
        return classes;
    }

    public List<ClassSchedule> getEnrollments() {
        return enrollments;
    }

    @Override
    public int getHumanizedMessageResource() {
        // getMessage() is passed straight to the matcher, so these checks require a non-null
        // message; a null one throws NullPointerException.
        if (Pattern.matches("Payment (.*) must have a positive amount.", getMessage())) {
            return R.string.mbo_checkout_error;
        } else if (Pattern.matches("Payment method  does not allow for payments greater than .*", getMessage())) {
            return R.string.mbo_checkout_error_invalid;
        } else {
            return super.getHumanizedMessageResource();
        }
    }

    /**
     * Example: "The input payment total (10.00) does not match the calculated total (10.01) for
     * the entire cart." gives groups "10.00" and "10.01", and the gap of 0.01 is under 0.5, so
     * 10.01 is returned. Any other message, or a gap of 0.5 or more, returns zero.
     */
    public BigDecimal getPennyDiff() {
        Pattern p2 = Pattern.compile("The input payment total \\((.*)\\) does not match the calculated total \\((.*)\\) for the entire cart.");
        Matcher ex = p2.matcher(getMessage());
        if (ex.matches()) {
            String caughtPaymentN = ex.group(1);
            String requiredAmtN = ex.group(2);
            if (caughtPaymentN != null && caughtPaymentN.length() > 0 && requiredAmtN != null && requiredAmtN.length() > 0) {
                // Both amounts start at zero. If either fails to parse, requiredAmt stays zero, so
                // the method returns zero in every parse-failure case.
                BigDecimal caughtPayment = BigDecimal.ZERO;
                BigDecimal requiredAmt = BigDecimal.ZERO;
                try {
                    caughtPayment = new BigDecimal(caughtPaymentN);
                    requiredAmt = new BigDecimal(requiredAmtN);
                } catch (NumberFormatException ex2) {
                }
                // BigDecimal.valueOf(0.5F) widens to the double 0.5, which is exact, so the
                // threshold is strictly below one half.
                if (requiredAmt.subtract(caughtPayment).abs().compareTo(BigDecimal.valueOf(0.5F)) < 0) {
                    return requiredAmt;
                }
            }
        }
        return BigDecimal.ZERO;
    }

    public ShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    public void setAppointments(List<Appointment> appointments) {
        this.appointments = appointments;
    }

    public void setClasses(List<ClassData> classes) {
        this.classes = classes;
    }

    public void setEnrollments(List<ClassSchedule> enrollments) {
        this.enrollments = enrollments;
    }

    public void setShoppingCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    @Override
    public String toString() {
        return "CheckoutShoppingCartResponse [classes=" + classes
                + ", enrollments=" + enrollments + ", appointments=" + appointments
                + ", shoppingCart=" + shoppingCart + ", getStatus()=" + getStatus()
                + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail()
                + ", getResultCount()=" + getResultCount()
                + ", getCurrentPageIndex()=" + getCurrentPageIndex()
                + ", getTotalPageCount()=" + getTotalPageCount() + "]";
    }

}
