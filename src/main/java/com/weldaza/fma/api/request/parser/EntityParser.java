/*
 * Builds a PKVEntity from the "entity" object nested in a reply, copying the status, names and
 * email and the integers user_id, last_location and balance. It returns null when the reply is
 * null or its "entity" is missing or JSON null, and it leaves unset any field whose key is absent.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.PKVEntity;

import org.json.JSONObject;

public class EntityParser implements ObjectParser<PKVEntity> {
	private static EntityParser instance = new EntityParser();

	public static EntityParser getInstance() {
		return instance;
	}

	// Expects the enclosing response object and reads its nested "entity" object
	@Override
	public PKVEntity parse(JSONObject object) {
		PKVEntity entity = null;
		if (object != null && !object.isNull("entity")) {
			JSONObject entityObject = object.optJSONObject("entity");
			entity = new PKVEntity();
			if (!entityObject.isNull("status")) {
				entity.setStatus(entityObject.optString("status"));
			}
			if (!entityObject.isNull("first_name")) {
				entity.setFirstName(entityObject.optString("first_name"));
			}
			if (!entityObject.isNull("last_name")) {
				entity.setLastName(entityObject.optString("last_name"));
			}
			if (!entityObject.isNull("user_id")) {
				// optInt coerces values: the string "42" gives 42, 7.9 gives 7, and non-numeric
				// text gives 0.
				entity.setUserId(entityObject.optInt("user_id"));
			}
			if (!entityObject.isNull("last_location")) {
				entity.setLastLocation(entityObject.optInt("last_location"));
			}
			if (!entityObject.isNull("balance")) {
				entity.setBalance(entityObject.optInt("balance"));
			}
			if (!entityObject.isNull("email")) {
				entity.setEmail(entityObject.optString("email"));
			}
		}
		return entity;
	}
}
