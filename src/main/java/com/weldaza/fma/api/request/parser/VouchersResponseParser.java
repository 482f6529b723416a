/*
 * Reads a voucher-list reply into a PKVGetVouchersResponse with its status, links as strings,
 * error codes and the vouchers found under "expanded". Null input gives null, and any top-level
 * key that is missing or JSON null leaves its field unset.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.PKVGetVouchersResponse;
import com.weldaza.fma.model.PKVVoucher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VouchersResponseParser implements ObjectParser<PKVGetVouchersResponse> {
    private static VouchersResponseParser instance = new VouchersResponseParser();

    public static VouchersResponseParser getInstance() {
        return instance;
    }

    @Override
    public PKVGetVouchersResponse parse(JSONObject object) {
        PKVGetVouchersResponse entity = null;
        if (object != null) {
            entity = new PKVGetVouchersResponse();
            if (!object.isNull("status")) {
                entity.setStatus(object.optString("status"));
            }
            if (!object.isNull("links")) {
                JSONArray array = object.optJSONArray("links");
                // Each link is read with optString, so a non-string element such as 3 is stored as
                // "3".
                List<String> links = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    links.add(array.optString(i));
                }
                entity.setLinks(links);
            }
            if (!object.isNull("error_codes")) {
                entity.setErrors(ErrorCodeParser.getInstance().parseErrorCodes(object));
            }
            // "expanded" is an object keyed by voucher id; each value is parsed on its own and the
            // keys are dropped. Whenever the key is present the list is set, so a value that is
            // not an object gives an empty list rather than null.
            if (!object.isNull("expanded")) {
                List<PKVVoucher> vouchers = new ArrayList<>();
                JSONObject expanded = object.optJSONObject("expanded");
                if (expanded != null) {
                    Iterator<String> iterator = expanded.keys();
                    while (iterator.hasNext()) {
                        JSONObject obj = expanded.optJSONObject(iterator.next());
                        PKVVoucher voucher = VoucherParser.getInstance().parse(obj);
                        vouchers.add(voucher);
                    }
                }
                entity.setExpanded(vouchers);
            }
        }
        return entity;
    }

}
