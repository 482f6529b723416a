package com.galrelor.android.util;

/**
 * Receives the result of a finished task.
 *
 * @param <T> the type of the result
 */
public interface TaskCallback<T> {
    void onTaskComplete(T result);
}
