package com.torsalix.bbinstant.ui;

/**
 * Declares no members. ErrorConsumer passes a new instance to the update manager.
 */
public final class UpdateCallbackHolder {
}
