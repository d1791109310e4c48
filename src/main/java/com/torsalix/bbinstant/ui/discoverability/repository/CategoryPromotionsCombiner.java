/*
 * Joins a category response with a promotions response into a deferred Observable built from
 * CategoryPromotionsCallable; CategoryResultConsumer types 1 and 2 then subscribe to that inner
 * Observable.
 */
package com.torsalix.bbinstant.ui.discoverability.repository;

import com.torsalix.bbinstant.core.machine.entity.Promotions;
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryData;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public final class CategoryPromotionsCombiner implements BiFunction {

    public final int type;
    public final DiscoveryRepository viewModel;

    public CategoryPromotionsCombiner(DiscoveryRepository viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object o, Object o2) {
        // The first argument must be CategoryData and the second Promotions, so the combined
        // sources must be supplied in that order or these casts throw ClassCastException.
        CategoryData categoryData = (CategoryData) o;
        Promotions promotions = (Promotions) o2;
        // Every type builds the same Observable; fromCallable defers the callable's work until
        // something subscribes.
        switch (type) {
            case 0:
                return Observable.fromCallable(new CategoryPromotionsCallable(promotions, categoryData));
            default:
                return Observable.fromCallable(new CategoryPromotionsCallable(promotions, categoryData));
        }
    }
}
