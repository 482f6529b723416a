package com.galrelor.domain;

/**
 * Whether a visit can be cancelled, by its ordinal in a {@link com.galrelor.domain.apiModels.VisitCancelModel}:
 * not at all, without a fee, or only as a late cancel.
 */
public enum VisitCancelStatus {
    NON_CANCELLABLE,
    CANCELLABLE,
    CANCELLABLE_LATE
}
