/*
 * Declares two public int constants, primaryStyleId and secondaryStyleId.
 */
package app.api.core;

public final class ResourceIds {
    public static final int primaryStyleId = 2131820550;
    public static final int secondaryStyleId = 2131820551;
}
