package com.torsalix.bbinstant.lab.rusk;

public final class BuildConfig {
}
