/*
 * Base fragment that, on creation, fetches the hosting activity's support action bar and turns on
 * its home/up button; setTitle then writes to that same bar. Every action-bar call is skipped when
 * the activity has no bar.
 */
package com.cytevik.chetaknewyork.fragmentview;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public abstract class AbstractFragment extends Fragment {

    /** Action bar */
    private ActionBar mActionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get action bar
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The host must be an AppCompatActivity or the cast above throws; a null bar is allowed
        // and checked later.
        mActionBar = activity.getSupportActionBar();

        prepare();
    }

    /**
     * Set display in action bar
     */
    public void prepare() {
        if(mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Set title for fragment
     *
     * @param title Title of fragment
     */
    public void setTitle(String title) {
        if(mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    public void show() {

    }
}
