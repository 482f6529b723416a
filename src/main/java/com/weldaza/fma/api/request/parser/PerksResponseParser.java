/*
 * Turns a perks reply into a PKVGetPerksResponse with its status, the perk list found under
 * "expanded" and then "perks", and the links array as strings. Error codes are not read here, and
 * null input gives null.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.PKVGetPerksResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PerksResponseParser implements ObjectParser<PKVGetPerksResponse> {
	private static PerksResponseParser instance = new PerksResponseParser();

	public static PerksResponseParser getInstance() {
		return instance;
	}

	@Override
	public PKVGetPerksResponse parse(JSONObject object) {
		PKVGetPerksResponse entity = null;
		if (object != null) {
			entity = new PKVGetPerksResponse();
			if (!object.isNull("status")) {
				entity.setStatus(object.optString("status"));
			}
			if (!object.isNull("expanded")) {
				// If "expanded" is not an object, this passes null on, and parsePerks then returns
				// a null perk list to store.
				JSONObject expanded = object.optJSONObject("expanded");
				entity.setPerks(PerkParser.getInstance().parsePerks(expanded));
			}
			if (!object.isNull("links")) {
				JSONArray array = object.optJSONArray("links");
				List<String> links = new ArrayList<String>(array.length());
				for (int i = 0; i < array.length(); i++) {
					links.add(array.optString(i));
				}
				entity.setLinks(links);
			}
		}
		return entity;
	}

}
