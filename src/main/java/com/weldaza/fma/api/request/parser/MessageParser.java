/*
 * Builds a GCMMessage from one message object, reading the id, the read flag, the text, a location
 * name nested one level down and a creation timestamp. parseList applies this to a message list
 * through JsonUtils, and null input gives null.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.GCMMessage;
import com.weldaza.fma.support.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import timber.log.Timber;

public class MessageParser implements ObjectParser<GCMMessage> {
	private static final MessageParser instance = new MessageParser();

	public static MessageParser getInstance() {
		return instance;
	}

	@Override
	public GCMMessage parse(JSONObject object) {
		GCMMessage entity = null;
		if (object != null) {
			entity = new GCMMessage();
			if (!object.isNull("id")) {
				entity.setId(object.optInt("id"));
			}
			if (!object.isNull("read")) {
				entity.setRead(object.optBoolean("read"));
			}
			if (!object.isNull("text")) {
				entity.setText(object.optString("text"));
			}
			if (!object.isNull("location")) {
				// The location must be an object holding its own "location" string; a plain string
				// value makes optJSONObject return null, so no location is set.
				JSONObject locationObject = object.optJSONObject("location");
				if (locationObject != null) {
					if (!locationObject.isNull("location")) {
						entity.setLocation(locationObject.optString("location"));
					}
				}
			}
			if (!object.isNull("date_created")) {
				String dateStr = object.optString("date_created");
				// A new formatter is built on each call, because SimpleDateFormat is not
				// thread-safe. The Z field takes numeric offsets such as -0500, and text that
				// fails to parse is logged and stored as a null date.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
				Date date = null;
				try {
					date = sdf.parse(dateStr);
				} catch (ParseException e) {
					Timber.e(e, "Parser Error");
				}
				entity.setDateCreated(date);
			}
		}
		return entity;
	}

    public List<GCMMessage> parseList(Object object) {
        return JsonUtils.parseList(object, instance);
    }
}
