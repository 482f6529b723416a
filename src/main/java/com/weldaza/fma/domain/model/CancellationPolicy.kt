package com.weldaza.fma.domain.model

/** How a booked visit may be cancelled: early (free), late (a late cancel), not at all, or not known. */
enum class CancellationPolicy {
    /**
     * Declaration order fixes ordinal and compareTo, so reordering changes both.
     */
    EarlyCancellable,
    LateCancellable,
    NotCancellable,
    Unknown
}
