package com.meltelix.homemaking.biscuit;

/**
 * General interface for all the task to be use for the library
 */

public interface Task extends Runnable {
}
