/*
 * Shows a product's item number and name and lets the user edit its deal text. On either button
 * the dialog writes the result back into the Product it was given, dismisses itself and passes the
 * list position and typed text to the callback. The Product is changed in place, so the caller's
 * copy already holds the new deal state when the callback runs.
 */
package com.cytevik.chetaknewyork.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.model.Product;

public class CustomDialog extends Dialog implements android.view.View.OnClickListener {

	public Button yes, no;
	public TextView itemNo, itemName;
	public EditText dealText;
	public Product product;
	public Activity activity;
	public Dialog d;
	ICustomDialogInterface callback;
	/**
	 * The list index to report back to the callback unchanged.
	 */
	int position;

	public CustomDialog(Activity a, Product product, int position,
			ICustomDialogInterface callback) {
		super(a);
		this.product = product;
		this.callback = callback;
		this.position = position;
		this.activity = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		yes = (Button) findViewById(R.id.btn_yes);
		no = (Button) findViewById(R.id.btn_no);
		dealText = (EditText) findViewById(R.id.et_dialog_deal);
		itemNo = (TextView) findViewById(R.id.tv_dialog_item_no);
		itemName = (TextView) findViewById(R.id.tv_dialog_item_name);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		// product must be non-null before the dialog is shown, or these calls throw.
		itemNo.setText("Item# : " + product.getItem_No());
		itemName.setText("Product Name :" + product.getName());
		dealText.setText(product.getDealString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			// Blank text clears the deal, and any other text sets it; for example "2 free" is
			// stored with deal=true. The positive callback fires in both cases.
			if (dealText.getText().toString()
					.equalsIgnoreCase(AppConstants.EMPTY)) {
				product.setDealString("");
				product.setDeal(false);
				dismiss();
				callback.onDialogPositiveClick(position, dealText.getText().toString());
			} else {
				product.setDealString(dealText.getText().toString());
				product.setDeal(true);
				dismiss();
				callback.onDialogPositiveClick(position, dealText.getText().toString());
			}
			break;
		// Cancel still stores whatever text was typed but always marks the product as having no
		// deal.
		case R.id.btn_no:
			product.setDealString(dealText.getText().toString());
			product.setDeal(false);
			dismiss();
			callback.onDialogNegativeClick(position, dealText.getText().toString());
		default:
			break;
		}
	}
}
