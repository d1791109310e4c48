package com.lansaro.android.zeroClickSdk.internal;

/**
 * Marker interface for the content shown in {@link BaseSimplScreen}.
 */
public interface ZeroClickContent {
}
