package com.meltelix.homemaking.biscuit;

/**
 * Interface for Callbacks calls when the request is made
 *
 */
public interface Callback {
    /**
     * Propagate data to the passed callback
     *
     * @param filepath Path of the resulting file
     */
    void onSuccess(String filepath);

    /**
     * Propagate the error to the passed callback
     *
     * @param exception Exception thrown during request
     */
    void onError(BiscuitException exception);
}
