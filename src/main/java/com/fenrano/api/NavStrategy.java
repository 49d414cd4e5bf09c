package com.fenrano.api;

/**
 * The app's navigation strategy, handed in through NaviDependencies; NaviContext wraps it in a
 * NavStrategyAdapter for the engine.
 */
public interface NavStrategy {
}
