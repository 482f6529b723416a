/*
 * Turns JSON into Promo objects: parse reads a nested "promo" object and copies its title,
 * full_url, url_link and flurry_key values onto a new Promo, while parsePromoList hands the
 * "promos" value and the shared instance to JsonUtils.parseList. Both return null, not an empty
 * result, when their key is missing.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.Promo;
import com.weldaza.fma.support.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class PromoParser implements ObjectParser<Promo> {

    private static PromoParser instance = new PromoParser();

    public static PromoParser getInstance() {
        return instance;
    }

    @Override
    public Promo parse(JSONObject object) {
        // isNull is also true for an absent key, so a missing or JSON-null "promo" falls through
        // to return null, as does a "promo" value that is not an object.
        if (object != null && !object.isNull("promo")) {
            JSONObject promoObject = object.optJSONObject("promo");
            if (promoObject != null) {
                Promo promo = new Promo();
                // Each field is set only when its key is present and not null; otherwise the Promo
                // keeps its own default.
                if (!promoObject.isNull("title")) {
                    promo.setTitle(promoObject.optString("title"));
                }
                if (!promoObject.isNull("full_url")) {
                    promo.setUrl(promoObject.optString("full_url"));
                }
                if (!promoObject.isNull("url_link")) {
                    promo.setLink(promoObject.optString("url_link"));
                }
                if (!promoObject.isNull("flurry_key")) {
                    promo.setFlurryIdentifier(promoObject.optString("flurry_key"));
                }
                return promo;
            }
        }
        return null;
    }

    public List<Promo> parsePromoList(JSONObject object) {
        List<Promo> promoList = null;
        if (object != null && !object.isNull("promos")) {
            promoList = JsonUtils.parseList(object.opt("promos"), PromoParser.getInstance());
        }
        return promoList;
    }
}
