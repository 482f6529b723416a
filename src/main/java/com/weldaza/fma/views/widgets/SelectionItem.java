package com.weldaza.fma.views.widgets;

import java.util.Comparator;
import java.util.List;

/**
 * An option of a {@link SmartSpinner}: a named branch with the options below it, or a leaf that carries its value as tag.
 */
public class SelectionItem {

    private final String name;
    private final List<SelectionItem> children;
    private final Object tag;

    public SelectionItem(String name, List<SelectionItem> children, Object tag) {
        this.name = name;
        this.children = children;
        this.tag = tag;
    }

    public static Comparator<SelectionItem> comparator() {
        // Case-insensitive. String.valueOf makes a null name compare as the text "null".
        return (first, second) -> String.valueOf(first.name).compareToIgnoreCase(String.valueOf(second.name));
    }

    public String getName() {
        return name;
    }

    public List<SelectionItem> getChildren() {
        return children;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public String toString() {
        // Null for an item without a name.
        return name;
    }
}
