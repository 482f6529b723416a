/*
 * Builds Perk models. parse reads the status, id, points, the can_connect flag, the title and the
 * type from one object. parsePerks walks the "perks" map inside a given object and parses each
 * value in turn. Both methods return null for null input, and parse leaves unset any field whose
 * key is missing or JSON null.
 */
package com.weldaza.fma.api.request.parser;

import com.weldaza.fma.model.Perk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PerkParser implements ObjectParser<Perk> {
    private static PerkParser instance = new PerkParser();

    public static PerkParser getInstance() {
        return instance;
    }

    @Override
    public Perk parse(JSONObject object) {
        Perk entity = null;
        if (object != null) {
            entity = new Perk();
            if (!object.isNull("perk_status")) {
                entity.setStatus(object.optString("perk_status"));
            }
            if (!object.isNull("perk_id")) {
                entity.setId(object.optInt("perk_id"));
            }
            if (!object.isNull("points")) {
                entity.setPoints(object.optInt("points"));
            }
            if (!object.isNull("can_connect")) {
                entity.setCanConnect(object.optBoolean("can_connect"));
            }
            if (!object.isNull("perk_title")) {
                entity.setTitle(object.optString("perk_title"));
            }
            if (!object.isNull("perk_type")) {
                entity.setType(object.optString("perk_type"));
            }
        }
        return entity;
    }

    // "perks" is an object keyed by id; each value is parsed as one perk
    public List<Perk> parsePerks(JSONObject pObject) {
        List<Perk> perks = null;
        // This returns null when "perks" is absent or JSON null, while an empty map gives an empty
        // list.
        if (pObject != null && !pObject.isNull("perks")) {
            JSONObject perksObject = pObject.optJSONObject("perks");
            Iterator<String> iterator = perksObject.keys();
            perks = new ArrayList<Perk>();
            while (iterator.hasNext()) {
                // A value that is not an object comes back from optJSONObject as null, so parse
                // returns null and that null entry is still added to the list.
                JSONObject obj = perksObject.optJSONObject(iterator.next());
                Perk perk = parse(obj);
                perks.add(perk);
            }
        }
        return perks;
    }
}
