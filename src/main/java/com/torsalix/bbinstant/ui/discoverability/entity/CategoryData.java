/*
 * Holds the body returned by DiscoveryService.getCategory: a JSON object under "categories" whose
 * keys map to lists of CategoryModel, which CategoryResultConsumer later hands to the repository's
 * toCategoryMap.
 */
package com.torsalix.bbinstant.ui.discoverability.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Keep
public class CategoryData implements Serializable {

    /**
     * Stays null until Gson fills it or setCategories runs, so a response without the key leaves
     * nothing to iterate.
     */
    @SerializedName("categories")
    private Map<String, List<CategoryModel>> categories = null;

    public Map<String, List<CategoryModel>> getCategories() {
        return categories;
    }

    public void setCategories(Map<String, List<CategoryModel>> categories) {
        this.categories = categories;
    }
}
