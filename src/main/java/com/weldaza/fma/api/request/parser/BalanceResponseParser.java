/*
 * Turns a balance reply into a GetBalanceResponse with its status, the nested user entity, the
 * links array and any error codes. Null input gives null, and each key that is missing or JSON
 * null is skipped, leaving that field unset.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.GetBalanceResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceResponseParser implements ObjectParser<GetBalanceResponse> {
	private static BalanceResponseParser instance = new BalanceResponseParser();

	public static BalanceResponseParser getInstance() {
		return instance;
	}

	@Override
	public GetBalanceResponse parse(JSONObject object) {
		GetBalanceResponse entity = null;
		if (object != null) {
			entity = new GetBalanceResponse();
			if (!object.isNull("status")) {
				entity.setStatus(object.optString("status"));
			}
			if (!object.isNull("entity")) {
				// EntityParser is given the whole reply rather than the "entity" value, because it
				// looks that key up itself.
				entity.setEntity(EntityParser.getInstance().parse(object));
			}
			if (!object.isNull("links")) {
				JSONArray array = object.optJSONArray("links");
				List<String> links = new ArrayList<String>(array.length());
				for (int i = 0; i < array.length(); i++) {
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
