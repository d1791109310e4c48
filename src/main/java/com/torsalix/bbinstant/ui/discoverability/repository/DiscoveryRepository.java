package com.torsalix.bbinstant.ui.discoverability.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torsalix.bbinstant.ui.discoverability.entity.CategoryData;
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared store of the discover screen's catalogue: the products by category of the last load, the
 * running category request and the subscriptions of the loads. DiscoverActivity creates the single
 * instance on first use.
 */
public final class DiscoveryRepository {

    public static DiscoveryRepository instance;

    public Map<String, List<CategoryModel>> categoryMap;
    public Disposable categoryRequest;
    public CompositeDisposable disposables;

    /**
     * Keeps the categories of data and returns them as LiveData holding a mutable copy, so the
     * screen can add its own "All" entry. Data without categories gives a null value, which the
     * screen shows as a failed load.
     */
    public LiveData<Map<String, List<CategoryModel>>> toCategoryMap(CategoryData data) {
        if (data == null || data.getCategories() == null) {
            return new MutableLiveData<>(null);
        }
        categoryMap.clear();
        categoryMap.putAll(data.getCategories());
        return new MutableLiveData<Map<String, List<CategoryModel>>>(new LinkedHashMap<>(categoryMap));
    }
}
