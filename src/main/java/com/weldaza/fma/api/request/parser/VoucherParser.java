/*
 * Builds PKVVoucher models from voucher objects. parse copies the ids, status, title, coupon and
 * voucher codes, location details, fine print, points deducted and an expiry date, and parseList
 * applies it over a list value through JsonUtils. VouchersResponseParser and
 * RedeemPointsResponseParser both feed vouchers through here.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.PKVVoucher;
import com.weldaza.fma.support.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import timber.log.Timber;

public class VoucherParser implements ObjectParser<PKVVoucher> {
    private static VoucherParser instance = new VoucherParser();

    public static VoucherParser getInstance() {
        return instance;
    }

    @Override
    public PKVVoucher parse(JSONObject object) {
        PKVVoucher voucher = new PKVVoucher();

        if (!object.isNull("perk_id")) {
            // perk_id and location_id are read as long and points_deducted as int. A missing or
            // JSON-null key leaves the field at the model's default.
            voucher.setPerkID(object.optLong("perk_id"));
        }
        if (!object.isNull("voucher_status")) {
            voucher.setVoucherStatus(object.optString("voucher_status"));
        }
        if (!object.isNull("perk_title")) {
            voucher.setPerkTitle(object.optString("perk_title"));
        }
        if (!object.isNull("external_coupon_code")) {
            voucher.setExternalCouponCode(object.optString("external_coupon_code"));
        }
        if (!object.isNull("expire_date")) {
            String strDate = object.optString("expire_date");
            // The formatter uses the device's default time zone, so an expiry is stored as local
            // midnight. parse(String) stops once the pattern is matched, so any time text after
            // the day is ignored. Lenient mode lets month 13 roll into the next year, and a failed
            // parse is logged and stored as a null date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = null;
            try {
                date = sdf.parse(strDate);
            } catch (ParseException e) {
                Timber.e(e, "Error parsing Date with Pattern '%s'", "yyyy-MM-dd");
            }
            voucher.setExpireDate(date);
        }
        if (!object.isNull("voucher_code")) {
            voucher.setVoucherCode(object.optString("voucher_code"));
        }
        if (!object.isNull("external_location_id")) {
            voucher.setExternalLocationID(object.optString("external_location_id"));
        }
        if (!object.isNull("location_name")) {
            voucher.setLocationName(object.optString("location_name"));
        }
        if (!object.isNull("fine_print")) {
            voucher.setFinePrint(object.optString("fine_print"));
        }
        if (!object.isNull("points_deducted")) {
            voucher.setPointsDeducted(object.optInt("points_deducted"));
        }
        if (!object.isNull("location_id")) {
            voucher.setLocationID(object.optLong("location_id"));
        }
        return voucher;
    }

    public List<PKVVoucher> parseList(Object object) {
        // A null value gives a null list rather than an empty one.
        List<PKVVoucher> vouchers = null;
        if (object != null) {
            vouchers = JsonUtils.parseList(object, getInstance());
        }
        return vouchers;
    }

}
