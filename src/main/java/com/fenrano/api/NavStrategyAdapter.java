package com.fenrano.api;

/**
 * Wraps the app's NavStrategy (may be null) for the engine: the engine's location producer, with
 * no fixes handed in besides the device ones.
 */
public class NavStrategyAdapter extends LocationProducer {
    private final NavStrategy strategy;

    public NavStrategyAdapter(NavStrategy strategy) {
        super(null);
        this.strategy = strategy;
    }
}
