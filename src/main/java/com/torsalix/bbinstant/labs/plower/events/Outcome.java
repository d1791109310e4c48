/*
 * Outcome values: success, failed or attempt.
 */
package com.torsalix.bbinstant.labs.plower.events;

public enum Outcome {
    SUCCESS,
    FAILED,
    ATTEMPT
}
