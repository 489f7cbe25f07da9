/*
 * Watches one product row's quantity field and keeps its Product in step with the text. A numeric
 * entry is passed to ProductAdapter.setQuantity for the position captured when the row was built.
 * Clearing the field resets the product's clicked flag.
 */
package com.cytevik.chetaknewyork.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.core.ICallBackQuantity;
import com.cytevik.chetaknewyork.model.Product;

import java.util.ArrayList;

public class QuantityChangeListener implements TextWatcher {

    private ArrayList<Product> cartItems;
    /**
     * The product at position, captured when the row was built; onTextChanged changes its flag
     * directly.
     */
    private Product item;
    int position;
    ProductAdapter productAdapter;
    View v;
    ICallBackQuantity callBack;

    public QuantityChangeListener(
            ArrayList<Product> mcartItems,
            Product item,
            int position,
            ProductAdapter productAdapter,
            View v,
            ICallBackQuantity callBackQuantityChange) {

        this.cartItems = mcartItems;
        this.item = item;
        this.position = position;
        this.productAdapter = productAdapter;
        callBack = callBackQuantityChange;
        this.v = v;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {

            // Empty or non-numeric text throws here and is ignored, so setQuantity only receives
            // parsed numbers. For example, 07 parses to 7 and is stored as 7. A leading minus is
            // accepted, so -3 is stored as -3.
            int qty = Integer.parseInt(s.toString());

            CustomLogHandler.printInfolog(" afterTextChanged",
                    "afterTextChanged afterTextChanged " + qty);

            CustomLogHandler
                    .printInfolog(" chaned ", "INDEX " + position);

            productAdapter.setQuantity(position, String.valueOf(qty));

        } catch (NumberFormatException nfe) {

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Only an emptied field resets the flag, and only when it was set, so the next rebuild
        // shows an empty field instead of the old quantity.
        if (item.getClicked() != 0) {

            if (s.toString().equalsIgnoreCase("")) {

                CustomLogHandler
                        .printInfolog(" onTextChanged ", "if if  onTextChanged ");
                item.setClicked(0);
            }
        }

    }
}
