package com.calvilin.consumer.ui.time.view;

/**
 * Callback receiving results as varargs.
 */
public interface ResultCallback {
    /**
     * The number and types of the arguments are agreed between each caller and implementer.
     */
    void onResult(Object... params);
}
