/*
 * Reads a points-redemption reply into a PKVRedeemPointsResponse with its status, links, error
 * codes, the resulting vouchers and the new balance. Null input gives null, and any key that is
 * missing or JSON null is skipped.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.PKVRedeemPointsResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedeemPointsResponseParser implements ObjectParser<PKVRedeemPointsResponse> {
	private static RedeemPointsResponseParser instance = new RedeemPointsResponseParser();

	public static RedeemPointsResponseParser getInstance() {
		return instance;
	}

	@Override
	public PKVRedeemPointsResponse parse(JSONObject object) {
		PKVRedeemPointsResponse entity = null;
		if (object != null) {
			entity = new PKVRedeemPointsResponse();
			if (!object.isNull("status")) {
				entity.setStatus(object.optString("status"));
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
			if (!object.isNull("expanded")) {
				// Here the raw "expanded" value goes to VoucherParser.parseList, which leaves its
				// shape to JsonUtils.parseList. The voucher-list reply instead walks "expanded" as
				// an object keyed by id.
				Object value = object.opt("expanded");
				entity.setExpanded(VoucherParser.getInstance().parseList(value));
			}
			if (!object.isNull("balance")) {
				entity.setBalance(object.optInt("balance"));
			}
		}
		return entity;
	}

}
