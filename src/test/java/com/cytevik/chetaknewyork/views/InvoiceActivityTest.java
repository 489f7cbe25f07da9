/*
 * Follows an invoice row of the statement into InvoiceActivity. Tapping the row's description
 * starts the activity with the order number. The activity calls CustomerInvoice and lists the
 * order's files. Pressing View on a file saves it under the public Downloads pdf folder and starts
 * an ACTION_VIEW for the saved file. The test reuses AcountStatementActivityTest's helpers, so the
 * statement rows returned by ShopStub decide which row is the invoice.
 */
package com.cytevik.chetaknewyork.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.ShopStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** An invoice row of the statement lists its files; "View" downloads one and opens it. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest extends ShopStub {

    @Test
    public void invoiceRowListsFilesAndViewDownloadsAndOpensThePdf() throws Exception {
        AcountStatementActivity statement = AcountStatementActivityTest.openCustomerStatement();
        // row 3 is the invoice of order 001201, which has two files
        AcountStatementActivityTest.row(statement, 3).findViewById(R.id.tv_account_desc).performClick();
        Intent intent = shadowOf(statement).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), intent.getComponent().getClassName());
        // The order number is passed as text, so its leading zeros survive.
        assertEquals("001201", intent.getStringExtra("orderNo"));

        InvoiceActivity activity = Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
        ShopStub.settle();
        assertTrue(ShopStub.logged("call CustomerInvoice", "\"OrderNo\": \"001201\""));
        ListView lv = activity.findViewById(R.id.lv_invoice);
        assertEquals(2, lv.getCount());
        // Position 1 is the second of the two files.
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals("POD-1201.pdf",
                ((TextView) second.findViewById(R.id.tv_invoice_filename)).getText().toString());

        second.findViewById(R.id.btn_invoice_view).performClick();
        // The download is asynchronous, so settle waits for the file to be written before it is
        // read.
        ShopStub.settle();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "pdf/POD-1201.pdf");
        // ISO-8859-1 maps every byte to one character, so binary PDF bytes read without decoding
        // errors.
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content, content.startsWith("%PDF"));
        // The body names the file, the order and the customer, which shows that this order's file
        // was saved.
        assertTrue(content.contains("POD-1201.pdf  Order 1201  Acme Deli"));

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer gets a file Uri for the exact path the download wrote.
        assertEquals(Uri.fromFile(pdf), view.getData());
    }
}
