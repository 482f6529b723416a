/*
 * Turns an add-client reply into a PKVAddClientResponse, copying the status, the "links" array as
 * strings and any error codes through ErrorCodeParser. Null input gives null, and a key that is
 * missing or JSON null leaves its field unset.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.PKVAddClientResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddClientResponseParser implements ObjectParser<PKVAddClientResponse> {
	private static AddClientResponseParser instance = new AddClientResponseParser();

	public static AddClientResponseParser getInstance() {
		return instance;
	}

	@Override
	public PKVAddClientResponse parse(JSONObject object) {
		PKVAddClientResponse entity = null;
		if (object != null) {
			entity = new PKVAddClientResponse();
			if (!object.isNull("status")) {
				entity.setStatus(object.optString("status"));
			}
			if (!object.isNull("links")) {
				JSONArray array = object.optJSONArray("links");
				List<String> links = new ArrayList<String>(array.length());
				for (int i = 0; i < array.length(); i++) {
					// optString turns each element into text, so a numeric link 5 is stored as
					// "5".
					links.add(array.optString(i));
				}
				entity.setLinks(links);
			}
			if (!object.isNull("error_codes")) {
				entity.setErrors(ErrorCodeParser.getInstance().parseErrorCodes(object));
			}
		}
		return entity;
	}

}
