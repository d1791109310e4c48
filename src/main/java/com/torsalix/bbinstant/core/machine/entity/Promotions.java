/*
 * Wraps the JSON "promotions" object, which Gson reads into a map from each string key to its list
 * of PromotionEntity; MachineRepository.fetchPromotionsForMachine emits it.
 */
package com.torsalix.bbinstant.core.machine.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@Keep
public class Promotions {

    public Map<String, List<PromotionEntity>> getData() {
        return data;
    }

    public void setData(Map<String, List<PromotionEntity>> data) {
        this.data = data;
    }

    @SerializedName("promotions")
    private Map<String, List<PromotionEntity>> data;

}
