/*
 * Backs the invoice list: each row shows one Invoice's name and a button that downloads that file.
 * Rows are inflated from row_invoice on first use and then reused through a ViewHolder kept in the
 * row's tag. Each bind stores the row's Invoice on the button, so the click handler reads the item
 * currently shown in that row. A click ensures a "pdf" folder exists under the public Downloads
 * directory and hands the invoice's path and name to DownloadFile.
 */
package com.cytevik.chetaknewyork.views;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.model.Invoice;

import java.io.File;
import java.util.ArrayList;

class InvoiceAdapter extends BaseAdapter {
    private Activity activity;
     /**
      * The same list instance that InvoiceActivity filled.
      */
     private ArrayList<Invoice> invoiceList;

    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater = null;
    public InvoiceAdapter(Activity a, ArrayList<Invoice> invoiceList ) {
        activity = a;
     this.invoiceList = invoiceList;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return invoiceList.size();
    }

    public Object getItem(int position) {
        return invoiceList.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the list changes.
        return position;
    }

    static class ViewHolder {
        TextView m_tvFileName;
        Button m_btnView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        Invoice item = invoiceList.get(position);
        View vi = convertView;
        // A null convertView means a new row: inflate it and cache its views in a holder;
        // otherwise reuse the holder from the tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.row_invoice, null);
            holder.m_btnView = (Button) vi.findViewById(R.id.btn_invoice_view);
            holder.m_tvFileName = (TextView) vi.findViewById(R.id.tv_invoice_filename);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Re-tagged on every bind because a recycled row may have shown a different invoice
        // before.
        holder.m_btnView.setTag(item);

        holder.m_btnView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Invoice invoice = (Invoice) v.getTag();

                CustomLogHandler.printInfolog("onClick"," onClick --> "+invoice.getPath());

                String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                File projDir = new File(dirPath, "pdf");
                // The return value is ignored; mkdir returns false when the folder already exists,
                // and the download still starts.
                projDir.mkdir();

                String fileName = invoice.getName();
                DownloadFile dFile = new DownloadFile(activity, fileName);
                // DownloadFile is built with the activity and file name, then executed with the
                // remote path and that same name.
                dFile.execute(invoice.getPath(),fileName );

            }
        });

        holder.m_tvFileName.setText(item.getName());

        return vi;
    }
}
