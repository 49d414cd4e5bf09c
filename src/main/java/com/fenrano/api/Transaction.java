/*
 * Batches runnables into a chain of Transaction nodes that runs as one CanvasTask. addRunnable
 * appends nodes, commit hands the head to the TransactionManager once, and run executes each
 * node's runnable in order by recursing through next. Mutating calls and toString throw unless
 * made on the creating thread.
 */
package com.fenrano.api;

public final class Transaction extends CanvasTask {

    private final TransactionManager manager;
    private final Thread ownerThread;

    private Runnable runnable;
    /**
     * tail is kept only on the head, and previous of each node appended through the head points to
     * the head, not the node before it.
     */
    private Transaction tail = this, next, previous;

    private boolean committed = false;

    Transaction(Runnable runnable, TransactionManager manager) {
        this.runnable = runnable;
        this.manager = manager;
        ownerThread = Thread.currentThread();
    }

    public void addRunnable(Runnable runnable) {
        checkThread();
        if (this.runnable == null) {
            this.runnable = runnable;
        } else {
            tail.next = new Transaction(runnable, manager);
            tail.next.previous = this;
            tail = tail.next;
        }
    }

    public boolean commit() {
        checkThread();
        if (!committed) {
            // A second commit returns false without submitting again.
            committed = true;
            return manager.submit(this);
        }
        return false;
    }

    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        }
        // Each appended node adds one stack frame to this recursion.
        if (next != null) {
            next.run();
        }
    }

    private void checkThread() {
        if (Thread.currentThread() != ownerThread) {
            throw new IllegalStateException("All setTransaction must be in the same thread");
        }
    }

    @Override
    public String toString() {
        checkThread();
        Transaction transaction = this;
        while (transaction.previous != null) {
            transaction = transaction.previous;
        }
        StringBuilder builder = new StringBuilder();
        while (transaction.next != null) {
            builder.append(transaction.describe()).append(" -> ");
            transaction = transaction.next;
        }
        builder.append(transaction.describe());
        return builder.toString();
    }

    private String describe() {
        return super.toString();
    }
}
