/*
 * Supplies one shared Comparator that orders d.a objects by handing each pair to the static
 * d.a.access$3900. Comparator's default combinators are forwarded to static helpers in
 * Comparator$_CC.
 */
package com.google.android.exoplayer2.text.l;

import java.util.Comparator$_CC;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import java.util.Comparator;

public final class a implements Comparator {
    /**
     * Single shared instance; the private constructor keeps it the only one, so callers pass a_4
     * wherever this ordering is needed.
     */
    public static final a a_4 = new a();

    private a() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Both arguments are cast to d.a, so any other type throws ClassCastException before
        // comparing; the sign of the result comes entirely from access$3900.
        return d.a.access$3900((d.a) first, (d.a) second);
    }

    @Override // java.util.Comparator
    public Comparator reversed() {
        // Each combinator here returns a comparator built around this one by a Comparator$_CC
        // helper, leaving a_4 itself unchanged.
        return Comparator$_CC.$default$reversed(this);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }
}
