/*
 * Shows a product picture by loading an image page, built from the product's UPC and item number,
 * into a WebView. The product name fills the header and its description fills the label, and a
 * suggested-quantity note is added when the quantity parses to 2 or more. The only button
 * dismisses the dialog.
 */
package com.cytevik.chetaknewyork.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.model.Product;

public class ImageDialog extends Dialog implements android.view.View.OnClickListener {

	public Button no;
	public ImageView img;
	WebView webView1;
	public Product product;
	public Activity activity;
	public Dialog d;
	/**
	 * The constructor overwrites this default, so a null custno passed in makes the
	 * equalsIgnoreCase check in onCreate throw.
	 */
	public String custno = AppConstants.EMPTY;

	public ImageDialog(Activity a, Product product, String custno) {
		super(a);
		this.product = product;
		this.activity = a;
		this.custno = custno;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_image_dialog);
		no = (Button) findViewById(R.id.btn_no);
		img = (ImageView) findViewById(R.id.imageView2);
		webView1 = (WebView) findViewById(R.id.webView1);
		TextView tvLabel = (TextView) findViewById(R.id.tv_image_dialog_label);
		TextView tvHeader = (TextView) findViewById(R.id.tv_image_dialog_header);
		String url = "https://www.store.example/ImageGrab.aspx?size=small&id="
				+ product.getUPC() + "&itemno=" + product.getItem_No();
		// A non-empty customer number adds from, custno and siteid parameters; with custno "123"
		// the URL gains "&from=mobile&custno=123&siteid=" followed by SITE_ID.
		if (!custno.equalsIgnoreCase(AppConstants.EMPTY)) {
			url = url + "&from=mobile&custno=" + custno + "&siteid="+AppConstants.SITE_ID;
		}
		CustomLogHandler.printInfolog("ImageDialog", " ImageDialog url = url "
				+ url);
		webView1.loadUrl(url);
		webView1.setVerticalScrollBarEnabled(false);
		webView1.setHorizontalScrollBarEnabled(false);
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.clearCache(true);
		String head = product.getDescription1();
		// For a quantity of "3" the note is appended, while "1" leaves the description alone; a
		// non-numeric or null quantity throws, is logged, and the label shows just the
		// description.
		try {
			if (Integer.parseInt(product.getQuantity()) >= 2) {
				head = head
						+ "\nSuggested Quantity : "
						+ product.getQuantity()
						+ " -Based on Pattern of Past three orders";
			}
		} catch (Exception e) {
			CustomLogHandler.printInfolog("ImageDialog",
					" ImageDialog ImageDialog = Exception " + e.getMessage());
		}
		tvLabel.setText(head);
		tvHeader.setText(product.getName());
		no.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_no:
			dismiss();
		default:
			break;
		}
	}
}
