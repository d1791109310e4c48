package com.torsalix.bbinstant.labs.plower.events;

/**
 * A product interaction event (reported as "product_interaction"): the product's id and name, the
 * container and tray it sits in, and its marked and selling prices.
 */
public final class ProductInfoEvent extends CategorizedEvent {

    public ProductInfoEvent(String skuId, String skuName, String containerName, String trayName, String mrp, String sp) {
        super(skuId, skuName, containerName, trayName, mrp, sp);
    }
}
