package com.lansaro.android.zeroClickSdk.internal;

public interface ZeroClickListener {
}
