/*
 * Orders Product objects by ascending integer id. It compares the ids rather than subtracting
 * them, so large or negative ids cannot overflow the result.
 */
package com.cytevik.chetaknewyork.adapter;

import java.util.Comparator;

/**
 * Sorts products by id.
 */
public class ProductSorter implements Comparator<com.cytevik.chetaknewyork.model.Product> {

    @Override
    public int compare(com.cytevik.chetaknewyork.model.Product initem,
            com.cytevik.chetaknewyork.model.Product outitem) {

        int inItemId = initem.getId();
        int outItemId = outitem.getId();

        // Ascending by id; equal ids give 0.
        return inItemId < outItemId ? -1 : inItemId > outItemId ? 1 : 0;

    }

}
