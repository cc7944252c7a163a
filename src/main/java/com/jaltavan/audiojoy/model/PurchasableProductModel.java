/*
 * Holds one price string, which stays null if the JSON lacked it.
 */
package com.jaltavan.audiojoy.model;

/**
 * Parsed from the store's product details JSON; only the formatted price is read.
 */
public class PurchasableProductModel {

    private String price;

    public String getPrice() {
        return price;
    }
}
