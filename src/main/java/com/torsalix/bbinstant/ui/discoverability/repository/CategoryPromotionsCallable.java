package com.torsalix.bbinstant.ui.discoverability.repository;

import com.torsalix.bbinstant.core.machine.entity.Promotions;
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryData;
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryModel;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Attaches to each product of the category data the promotions listed under its id and returns the
 * same data, changed in place. The discover screen's counterpart of PromotionAttachCallable.
 */
public final class CategoryPromotionsCallable implements Callable<CategoryData> {
    public final Promotions promotions;
    public final CategoryData categoryData;

    public CategoryPromotionsCallable(Promotions promotions, CategoryData categoryData) {
        this.promotions = promotions;
        this.categoryData = categoryData;
    }

    @Override
    public CategoryData call() {
        // With no promotion data the categories come back untouched.
        if (categoryData != null && categoryData.getCategories() != null
                && promotions != null && promotions.getData() != null && promotions.getData().size() > 0) {
            for (List<CategoryModel> products : categoryData.getCategories().values()) {
                for (CategoryModel product : products) {
                    product.setPromotionEntity(promotions.getData().get(product.getId()));
                }
            }
        }
        return categoryData;
    }
}
