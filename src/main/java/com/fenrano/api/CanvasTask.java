/*
 * Runnable unit of canvas work, with a package-private link to another task.
 */
package com.fenrano.api;

public abstract class CanvasTask implements Runnable {
    CanvasTask next;
}
