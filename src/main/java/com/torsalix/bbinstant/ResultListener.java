/*
 * A callback interface whose one method reports only success or failure.
 */
package com.torsalix.bbinstant;

public interface ResultListener {
    void onResult(boolean success);
}
