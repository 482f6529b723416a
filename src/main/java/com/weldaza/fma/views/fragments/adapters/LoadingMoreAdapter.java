package com.weldaza.fma.views.fragments.adapters;

/**
 * An adapter that shows a row while more items load.
 */
public interface LoadingMoreAdapter {

    /**
     * true shows the loading row; false hides it.
     */
    void setLoadingMoreVisible(boolean visible);
}
