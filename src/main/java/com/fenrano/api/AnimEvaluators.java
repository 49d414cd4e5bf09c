package com.fenrano.api;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

/** Shared evaluators for the SDK's value animators. */
public final class AnimEvaluators {

    public static final TypeEvaluator<Number> FLOAT_EVALUATOR = new FloatEvaluator();

    private AnimEvaluators() {
    }
}
