package com.weldaza.fma;

/**
 *  Attribute resource id arrays used for styled attribute lookups.
 */
public final class StyleableAttrs {
    /**
     * Array order sets each attribute's index in a styled-attribute lookup result.
     */
    public static final int[] attrsOne = {2130969175};
    public static final int[] attrsPair = {2130968905, 2130968906};
    public static final int[] attrsExtra = {2130969433};
}
