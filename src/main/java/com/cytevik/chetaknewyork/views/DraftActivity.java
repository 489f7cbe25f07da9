package com.cytevik.chetaknewyork.views;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.adapter.DraftAdapter;
import com.cytevik.chetaknewyork.db.DatabaseHelper;

/**
 * Lists the draft orders saved by OrderActivity for the stored user "Name"; each can be reopened
 * or deleted through DraftAdapter.
 */
public class DraftActivity extends AppCompatActivity {

	private ListView lvDraft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draft);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		lvDraft = (ListView) findViewById(R.id.lv_draft);
		// tv_empty is shown in place of the list while the adapter holds no drafts.
		lvDraft.setEmptyView(findViewById(R.id.tv_empty));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every return, since a reopened draft may have been placed or changed.
		DatabaseHelper db = new DatabaseHelper(this);
		db.open();
		// Drafts are filtered by the stored "Name", so each user sees only their own.
		// DraftActivityTest checks that another user's draft is left out.
		String name = getSharedPreferences("App", MODE_PRIVATE).getString("Name", null);
		lvDraft.setAdapter(new DraftAdapter(this, db.getOrderListbyUser(name)));
		db.close();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
