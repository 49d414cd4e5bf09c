package com.fenrano.api;

/**
 * Wraps the app's NavStrategy (may be null) for the engine.
 */
public class NavStrategyAdapter {

    private final NavStrategy strategy;

    public NavStrategyAdapter(NavStrategy strategy) {
        this.strategy = strategy;
    }
}
