package com.weldaza.fma.views.fragments.adapters.listeners;

/**
 * Listens to the changes of a search query.
 */
public interface SearchQueryListener {

    /**
     * Called with the query's new text each time it changes.
     */
    boolean onQueryChanged(String newQuery);
}
