/*
 * Reads the minimal reply shape, a status string plus optional error codes, into a
 * PKVGenericResponse. Null input gives null, and absent or JSON-null keys leave their fields
 * unset.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.PKVGenericResponse;

import org.json.JSONObject;

public class GenericResponseParser implements ObjectParser<PKVGenericResponse> {
	private static GenericResponseParser instance = new GenericResponseParser();

	public static GenericResponseParser getInstance() {
		return instance;
	}

	@Override
	public PKVGenericResponse parse(JSONObject object) {
		PKVGenericResponse entity = null;
		if (object != null) {
			entity = new PKVGenericResponse();
			if (!object.isNull("status")) {
				entity.setStatus(object.optString("status"));
			}
			if (!object.isNull("error_codes")) {
				entity.setErrors(ErrorCodeParser.getInstance().parseErrorCodes(object));
			}
		}
		return entity;
	}

}
