package com.fenrano.api;

/**
 * Takes a committed transaction and runs its chain of changes on the canvas.
 */
public interface TransactionManager {

    /** False when the chain could not be queued. */
    boolean submit(Transaction transaction);
}
