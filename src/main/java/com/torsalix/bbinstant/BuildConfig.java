package com.torsalix.bbinstant;

public final class BuildConfig {
}
