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

/**
 * Dialog for editing a product's deal text. Clicking either button updates the Product in place
 * and reports the position back through ICustomDialogInterface.
 */
public class CustomDialog extends Dialog implements android.view.View.OnClickListener {

	public Button yes, no;
	public TextView itemNo, itemName;
	public EditText dealText;
	public Product p;
	public Activity c;
	public Dialog d;
	ICustomDialogInterface cd;
	int position;

	public CustomDialog(Activity a, Product p, int position,
			ICustomDialogInterface cd) {
		super(a);
		this.p = p;
		this.cd = cd;
		this.position = position;
		this.c = a;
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
		// p must be non-null before the dialog is shown, or these calls throw.
		itemNo.setText("Item# : " + p.getItem_No());
		itemName.setText("Product Name :" + p.getName());
		dealText.setText(p.getDealString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			// Empty text clears the deal: the deal string is set to "" and the flag to false.
			if (dealText.getText().toString()
					.equalsIgnoreCase(AppConstants.EMPTY)) {
				p.setDealString("");
				p.setDeal(false);
				dismiss();
				cd.onDialogPositiveClick(position, dealText.getText().toString());
			} else {
				p.setDealString(dealText.getText().toString());
				p.setDeal(true);
				// The callbacks run after dismiss() and still read dealText, which remains
				// readable after the dialog closes.
				dismiss();
				cd.onDialogPositiveClick(position, dealText.getText().toString());
			}
			break;
		case R.id.btn_no:
			// On cancel the typed text is still stored, but the deal flag is cleared.
			p.setDealString(dealText.getText().toString());
			p.setDeal(false);
			dismiss();
			cd.onDialogNegativeClick(position, dealText.getText().toString());
		// The btn_no case falls through to default, which only breaks.
		default:
			break;
		}
	}
}
