package com.weldaza.fma.core.visit

/** Whether a visit can still be cancelled: freely, as a late cancel, or not at all. */
enum class CancellabilityStatus { Cancellable, LateCancel, NotCancellable }
