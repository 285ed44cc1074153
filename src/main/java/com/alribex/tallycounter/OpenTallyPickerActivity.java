/*
 * Sets up the screen for choosing a saved tally. The layout must be set first so that findViewById
 * finds the pager, which then gets an OpenTallyGridPagerAdapter built from this activity and its
 * fragment manager.
 */
package com.alribex.tallycounter;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.GridViewPager;

/**
 * Shows the saved tallies in a grid, one row per tally. Its PickerButtonFragments finish it with
 * RESULT_SAVED or RESULT_DELETED.
 */
public class OpenTallyPickerActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_tally_picker);
        GridViewPager pager = (GridViewPager) findViewById(R.id.pager);
        pager.setAdapter(new OpenTallyGridPagerAdapter(this, getFragmentManager()));
    }
}
