/*
 * Reads one page of messages: the paging counters total, page_count, offset and page as ints, and
 * the raw "messages" value, which is passed to MessageParser.parseList. Null input gives null, and
 * missing or JSON-null keys leave their fields unset.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.GetAndroidMessagesResponse;

import org.json.JSONObject;

public class MessagesResponseParser implements ObjectParser<GetAndroidMessagesResponse> {
	private static MessagesResponseParser instance = new MessagesResponseParser();

	public static MessagesResponseParser getInstance() {
		return instance;
	}

	@Override
	public GetAndroidMessagesResponse parse(JSONObject object) {
		GetAndroidMessagesResponse entity = null;
		if (object != null) {
			entity = new GetAndroidMessagesResponse();
			if (!object.isNull("total")) {
				entity.setTotal(object.optInt("total"));
			}
			if (!object.isNull("page_count")) {
				entity.setPageCount(object.optInt("page_count"));
			}
			if (!object.isNull("offset")) {
				entity.setOffset(object.optInt("offset"));
			}
			if (!object.isNull("page")) {
				entity.setPage(object.optInt("page"));
			}
			if (!object.isNull("messages")) {
				// opt returns the value untyped, so JsonUtils.parseList decides how to handle its
				// shape.
				Object value = object.opt("messages");
				entity.setMessages(MessageParser.getInstance().parseList(value));
			}
		}
		return entity;
	}
}
