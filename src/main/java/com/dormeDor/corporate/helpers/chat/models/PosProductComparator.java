/*
 * Compares two products by description once and negates the result for "DESC", so both orders
 * share the same case-insensitive comparison.
 */
package com.dormedor.corporate.helpers.chat.models;

import java.util.Comparator;

/**
 * Orders the products of a discount request by their description, ignoring case: "DESC" from Z to
 * A, any other order from A to Z.
 */
public class PosProductComparator implements Comparator<PosProductModel> {

    private final String order;

    public PosProductComparator(String order) {
        this.order = order;
    }

    @Override
    public int compare(PosProductModel one, PosProductModel two) {
        // A null description becomes the text "null" through String.valueOf.
        int byName = String.valueOf(one.getDescription()).compareToIgnoreCase(String.valueOf(two.getDescription()));
        return "DESC".equals(order) ? -byName : byName;
    }
}
