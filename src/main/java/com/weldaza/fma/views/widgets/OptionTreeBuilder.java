/*
 * Groups location items into nested maps keyed by region, then city, then location name, and turns
 * them into sorted lists of SelectionItem for pickers. buildSelectionTree fills a root HashMap
 * through insertAll and insertOption, which use getOrCreateChildMap to create each level as
 * needed. toSelectionItems then walks the maps recursively. Map values become parent items with
 * children, and any other value becomes a leaf item that carries its LocationItem.
 */
package com.weldaza.fma.views.widgets;

import com.weldaza.fma.core.visit.LocationItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionTreeBuilder {

    @SuppressWarnings("unchecked")
    private static void insertOption(Map<String, Object> optionsMap, LocationItem locationItem) {
        Map<String, Object> regionOptions = getOrCreateChildMap(optionsMap, locationItem.getRegion());
        Map<String, Object> cityOptions = getOrCreateChildMap(regionOptions, locationItem.getCity());
        // A second location with the same name in the same city replaces the first. Null regions
        // or cities become null keys, which HashMap accepts.
        cityOptions.put(locationItem.getName(), locationItem);
    }

    private static Map<String, Object> insertAll(Map<String, Object> optionsMap, List<LocationItem> locationItems) {
        for (LocationItem locationItem : locationItems) {
            insertOption(optionsMap, locationItem);
        }
        return optionsMap;
    }

    @SuppressWarnings("unchecked")
    private static List<SelectionItem> toSelectionItems(HashMap<String, Object> optionsMap) {
        List<SelectionItem> selectionItems = new ArrayList<>();
        for (Map.Entry<String, Object> entry : optionsMap.entrySet()) {
            SelectionItem selectionItem;
            Object o = entry.getValue();
            // Nested maps become branches. Any other value is a LocationItem stored by
            // insertOption and becomes a leaf.
            if (o instanceof Map) {
                List<SelectionItem> children = toSelectionItems((HashMap<String, Object>) o);
                selectionItem = new SelectionItem(entry.getKey(), children, null);
            } else {
                selectionItem = new SelectionItem(entry.getKey(), null, o);
            }
            selectionItems.add(selectionItem);
        }
        // HashMap iteration has no order, so this sort is the only thing that orders the list at
        // each level.
        if (selectionItems.size() > 1) {
            Collections.sort(selectionItems, SelectionItem.comparator());
        }
        return selectionItems;
    }

    /**
     * Build a tree of locations that can be
     * used for location selection. The tree is built as:<br/>
     * <ol>
     * <li>Region</li>
     * <li>City</li>
     * <li>Studio</li>
     * <li>{@link LocationItem}</li>
     * </ol>
     *
     * @param locationItems list of locations to include in the tree
     * @return a tree to be used with Location selection
     */
    public static List<SelectionItem> buildSelectionTree(List<LocationItem> locationItems) {
        // Starts from a fresh root map on every call, so separate builds share no state.
        HashMap<String, Object> optionMaps = new HashMap<>();
        insertAll(optionMaps, locationItems);
        return toSelectionItems(optionMaps);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> getOrCreateChildMap(Map<String, Object> map, String key) {
        // Only the root and region levels are passed here, and their values are always maps, so
        // the cast holds.
        Map<String, Object> childMap = (Map<String, Object>) map.get(key);
        if (childMap == null) {
            childMap = new HashMap<>();
            map.put(key, childMap);
        }
        return childMap;
    }
}
