/*
 * Gson fills the single boolean flag from the JSON key forceupgrade; an absent key leaves it
 * false, and the Keep annotation keeps the class through code shrinking.
 */
package com.torsalix.bbinstant.core.maintainance;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ForceUpgrade {

    @SerializedName("forceupgrade")
    private boolean forceupgrade;

    public boolean isForceupgrade() {
        return forceupgrade;
    }

    public void setForceupgrade(boolean forceupgrade) {
        this.forceupgrade = forceupgrade;
    }

}
