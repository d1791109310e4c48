/*
 * Declares two Retrofit GET calls that take their full URL and Authorization header value from the
 * caller, each delivering a single RxJava result.
 */
package com.torsalix.bbinstant.ui.order.history.repository;

import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

/**
 * Used to do any http operations
 */

public interface HistoryService {

    /**
     * Emits one list parsed from the response body at the given URL.
     */
    @GET
    Single<List<OrderHistory>> fetchOrders(@Url String url, @Header("Authorization") String token);

    @GET
    Single<OrderHistory> lastOrder(@Url String url, @Header("Authorization") String token);

}
