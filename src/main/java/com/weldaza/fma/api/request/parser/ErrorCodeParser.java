/*
 * Reads error codes from a reply. parse builds one PKVErrorCode from an object with "message" and
 * "code", and parseErrorCodes hands the raw "error_codes" value to JsonUtils.parseList with this
 * parser as the element parser.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.PKVErrorCode;
import com.weldaza.fma.support.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class ErrorCodeParser implements ObjectParser<PKVErrorCode> {
    private static ErrorCodeParser instance = new ErrorCodeParser();

    public static ErrorCodeParser getInstance() {
        return instance;
    }

    @Override
    public PKVErrorCode parse(JSONObject object) {
        PKVErrorCode entity = null;
        if (object != null) {
            entity = new PKVErrorCode();
            if (!object.isNull("message")) {
                entity.setMessage(object.optString("message"));
            }
            if (!object.isNull("code")) {
                entity.setCode(object.optString("code"));
            }
        }
        return entity;
    }

    public List<PKVErrorCode> parseErrorCodes(JSONObject object) {
        List<PKVErrorCode> codes = null;
        // This method takes the enclosing reply, not the array itself. It returns null when the
        // reply is null or "error_codes" is missing or JSON null.
        if (object != null && !object.isNull("error_codes")) {
            Object value = object.opt("error_codes");
            codes = JsonUtils.parseList(value, getInstance());
        }
        return codes;
    }

}
