/*
 * Handles both stages of the category pipeline. Types 1 and 2 receive the Observable produced by
 * CategoryPromotionsCombiner, subscribe to it with a publishing instance and a
 * ClearOnErrorConsumer, and register that subscription in the repository's disposables. The
 * publishing instances then turn each CategoryData emitted by the inner stream into the
 * repository's category map and post it to the shared MutableLiveData.
 */
package com.torsalix.bbinstant.ui.discoverability.repository;

import androidx.lifecycle.MutableLiveData;

import com.torsalix.bbinstant.ui.discoverability.entity.CategoryData;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Types 0 and 3 publish mapped category data; types 1 and 2 subscribe to a
 * category stream and keep its disposable.
 */
public final class CategoryResultConsumer implements Consumer {
    public final int type;
    public final DiscoveryRepository viewModel;
    public final MutableLiveData liveData;

    public CategoryResultConsumer(DiscoveryRepository viewModel, MutableLiveData liveData, int type) {
        this.type = type;
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0: {
                CategoryData categoryData = (CategoryData) o;
                // postValue may be called from any thread, so the item can arrive on a background
                // scheduler; it must be CategoryData or the cast throws.
                liveData.postValue(viewModel.toCategoryMap(categoryData).getValue());
                return;
            }
            case 1: {
                Observable observable = (Observable) o;
                // Type 1 pairs with error type 0 and type 2 with error type 1; both error types
                // post null, so the pairs differ only in their type numbers.
                Disposable disposable = observable.subscribe(
                        new CategoryResultConsumer(viewModel, liveData, 0),
                        new ClearOnErrorConsumer(liveData, 0));
                // Adding to the repository's CompositeDisposable means disposing or clearing that
                // composite cancels this inner subscription.
                viewModel.disposables.add(disposable);
                return;
            }
            case 2: {
                Observable observable = (Observable) o;
                Disposable disposable = observable.subscribe(
                        new CategoryResultConsumer(viewModel, liveData, 3),
                        new ClearOnErrorConsumer(liveData, 1));
                viewModel.disposables.add(disposable);
                return;
            }
            // Reached by type 3 and by any type other than 0, 1 or 2.
            default: {
                CategoryData categoryData = (CategoryData) o;
                liveData.postValue(viewModel.toCategoryMap(categoryData).getValue());
                return;
            }
        }
    }
}
