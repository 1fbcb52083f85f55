package com.meltelix.homemaking.biscuit;

/**
 * Interface for the class that handles the execution of the tasks
 * generated when making a request
 *
 */
public interface Executor {
    /**
     * Executes the task
     *
     * @param task Runnable to execute
     */
    void execute(Runnable task);
}
