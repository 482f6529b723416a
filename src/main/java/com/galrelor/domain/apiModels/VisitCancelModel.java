package com.galrelor.domain.apiModels;

/**
 * A visit's cancellation state of the Connect REST API: {@link #isCancellable} is the ordinal of a
 * {@link com.galrelor.domain.VisitCancelStatus}.
 */
public class VisitCancelModel {
    /**
     * An int, not a boolean. Values outside 0 to 2 have no VisitCancelStatus constant.
     */
    public int isCancellable;
}
