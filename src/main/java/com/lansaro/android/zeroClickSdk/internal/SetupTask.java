package com.lansaro.android.zeroClickSdk.internal;

/**
 * A unit of setup work that can be run and may return a result.
 */
public interface SetupTask {

    /**
     * Runs the task.
     *
     * @return the task's result, or null
     */
    Object execute();
}
