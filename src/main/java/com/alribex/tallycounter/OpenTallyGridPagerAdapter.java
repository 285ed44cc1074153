package com.alribex.tallycounter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.util.LruCache;
import android.support.wearable.view.CardFragment;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.support.wearable.view.GridPagerAdapter;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

// Concrete implementation of the {@link GridPagerAdapter} which displays tally picker cards
public class OpenTallyGridPagerAdapter extends FragmentGridPagerAdapter
{
    // A map from row -> drawable for rows with backgrounds. For efficiency, we lazily load the background for a row
    // when that row is in focus. The background drawable will be shared between columns in the same row.
    LruCache<Integer, Drawable> mRowBackgrounds = new LruCache<Integer, Drawable>(3) {
        // Runs on a cache miss. It returns the default background at once and loads the real one
        // in the background. When loading finishes, the entry is replaced with a fade from default
        // to loaded and the row is told to redraw. Rows evicted from the 3-entry cache repeat the
        // load.
        @Override
        protected Drawable create(final Integer row) {
            // Every row shares the same background resource.
            int resid = R.drawable.background;
            new DrawableLoadingTask(mContext) {
                @Override
                protected void onPostExecute(Drawable result) {
                    TransitionDrawable background = new TransitionDrawable(new Drawable[] {
                            mDefaultBg, result});
                    mRowBackgrounds.put(row, background);
                    notifyRowBackgroundChanged(row);
                    background.startTransition(TRANSITION_DURATION_MILLIS);
                }
            }.execute(resid);
            // This placeholder is what the cache keeps until onPostExecute puts the
            // TransitionDrawable.
            return mDefaultBg;
        }
    };

    // A map from {column,row} -> drawable for cells. No page has a background of its own.
    LruCache<Point, Drawable> mPageBackgrounds = new LruCache<Point, Drawable>(3) {
        @Override
        protected Drawable create(final Point page) {
            // No page draws its own background, so the row background always shows through.
            return GridPagerAdapter.BACKGROUND_NONE;
        }
    };

    private List<Row> mRows;
    private ColorDrawable mDefaultBg;
    private ColorDrawable mClearBg;
    private final Context mContext;

    //The following will build the grid of fragments.
    public OpenTallyGridPagerAdapter(Context ctx, FragmentManager fm)
    {
        super(fm);

        mContext = ctx;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);  //Used to retrieve any set of saved Tallies
        // Null means nothing was ever saved. An empty set is treated the same way below.
        Set<String> savedTallies = prefs.getStringSet(Constants.PREFS_TALLY_SET, null);  //Used to get a set of all the saved tallies

        mRows = new ArrayList<Row>();

        //If there are some saved tallies, retrieve them and display the grid with them. If not, show a 'None Found' message instead
        if(savedTallies != null && savedTallies.size() > 0)
        {
            //Since a set isn't guaranteed to go through items in the same order every time
            //   we need to sort the tallies based on their date info first.
            //The tally array list will be used to hold our tallies for sorting
            List<Tally> tallyList = new ArrayList<Tally>();
            Tally curTally;
            for(String curSerializedTally : savedTallies)
            {
                // Each entry must split into four parts with a numeric count, or the Tally
                // constructor throws and the adapter is never built.
                curTally = new Tally(curSerializedTally);
                tallyList.add(curTally);
            }

            //After we have all our tallies, sort them and start showing the newest ones in the beginning
            Collections.sort(tallyList, new TallyComparator());
            Tally tempTally;
            for(int j=tallyList.size()-1; j>=0; --j)
            {
                tempTally = tallyList.get(j);
                final String cardTitle = tempTally.getName();
                final String cardText = ctx.getString(R.string.current_tally_count_prefix) + tempTally.getCountString() + "\n" + tempTally.getDate();

                //Build the original card fragment for this item and then build the button fragments.
                PickerButtonFragment openFragment = new PickerButtonFragment();
                openFragment.setFragmentData(R.drawable.open, tempTally.getID(), tempTally.getName(), tempTally.getCount(), Constants.OPEN_TALLY_FRAGMENT_TYPE.OPEN);
                PickerButtonFragment resetFragment = new PickerButtonFragment();
                resetFragment.setFragmentData(R.drawable.reset, tempTally.getID(), tempTally.getName(), tempTally.getCount(), Constants.OPEN_TALLY_FRAGMENT_TYPE.RESET);
                PickerButtonFragment deleteFragment = new PickerButtonFragment();
                deleteFragment.setFragmentData(R.drawable.trash, tempTally.getID(), tempTally.getName(), tempTally.getCount(), Constants.OPEN_TALLY_FRAGMENT_TYPE.DELETE);
                // Column 0 is the summary card, and columns 1 to 3 are Open, Reset and Delete in
                // that order.
                mRows.add(new Row(cardFragment(cardTitle, cardText), openFragment, resetFragment, deleteFragment));
            }
        }
        else
        {
            // With nothing saved there is still one row with one column, so getRowCount is never
            // 0.
            mRows.add(new Row(cardFragment(R.string.open_tally_none_found_title, R.string.open_tally_none_found_text)));
        }

        // Default background
        mDefaultBg = new ColorDrawable(ctx.getResources().getColor(R.color.dark_grey));
        mClearBg = new ColorDrawable(ctx.getResources().getColor(android.R.color.transparent));
    }


    //This class allows us to implement a custom comparator to make sure we get the newest dated items.
    public class TallyComparator implements Comparator<Tally>
    {
        @Override
        public int compare(Tally tally1, Tally tally2) {

            int rtn=0;

            //Build the formatter we will use to format the string into a date that we can compare
            DateFormat df1 = new SimpleDateFormat("dd MMM yyyy HH:mm");
            DateFormat df2 = new SimpleDateFormat("dd MMM yyyy HH:mm");

            try
            {
                //Using the tally date strings, format them and compare them
                Date d1 = df1.parse(tally1.getDate());
                Date d2 = df2.parse(tally2.getDate());

                // A positive result means tally1 is newer. A date that fails to parse makes the
                // pair compare equal (0).
                rtn = d1.compareTo(d2);
            }
            catch(ParseException e){}

            return rtn;
        }
    }

    /**
     * Creates a card with the given {@code title} and {@code text}.
     */
    private Fragment cardFragment(String title, String text) {
        Resources res = mContext.getResources();
        CardFragment fragment = CardFragment.create(title, text);

        // Add some extra bottom margin to leave room for the page indicator
        fragment.setCardMarginBottom(res.getDimensionPixelSize(R.dimen.card_margin_bottom));
        return fragment;
    }

    private Fragment cardFragment(int titleRes, int textRes) {
        Resources res = mContext.getResources();
        CardFragment fragment = CardFragment.create(res.getText(titleRes), res.getText(textRes));

        // Add some extra bottom margin to leave room for the page indicator
        fragment.setCardMarginBottom(res.getDimensionPixelSize(R.dimen.card_margin_bottom));
        return fragment;
    }


    // Obtain the UI fragment at the specified position
    @Override
    public Fragment getFragment(int row, int col) {
        // Both indexes must be in range; the list lookups throw otherwise.
        OpenTallyGridPagerAdapter.Row adapterRow = mRows.get(row);
        return adapterRow.getColumn(col);
    }

    // Obtain the background image for the row
    @Override
    public Drawable getBackgroundForRow(int row) {
        return mRowBackgrounds.get(row);
    }

    // Obtain the background image for the page at the specified position
    @Override
    public Drawable getBackgroundForPage(int row, int column) {
        return mPageBackgrounds.get(new Point(column, row));
    }

    // Obtain the number of pages (vertical)
    @Override
    public int getRowCount() {
        return mRows.size();
    }

    // Obtain the number of pages (horizontal)
    @Override
    public int getColumnCount(int rowNum) {
        return mRows.get(rowNum).getColumnCount();
    }

    // Acts as a row in the GridPagerAdapter
    private class Row {
        /**
         * Column order is the order fragments were passed to the constructor.
         */
        final List<Fragment> columns = new ArrayList<Fragment>();

        public Row(Fragment... fragments) {
            for (Fragment f : fragments) {
                add(f);
            }
        }

        public void add(Fragment f) {
            columns.add(f);
        }

        Fragment getColumn(int i) {
            return columns.get(i);
        }

        public int getColumnCount() {
            return columns.size();
        }
    }

    // How long it takes to transition between an opaque and transparent cell
    private static final int TRANSITION_DURATION_MILLIS = 100;

    // Load a drawable in the background.
    class DrawableLoadingTask extends AsyncTask<Integer, Void, Drawable> {
        private static final String TAG = "Loader";
        private Context context;
        DrawableLoadingTask(Context context) {
            this.context = context;
        }
        @Override
        protected Drawable doInBackground(Integer... params) {
            // Only the first parameter is used, as a drawable resource ID.
            Log.d(TAG, "Loading asset 0x" + Integer.toHexString(params[0]));
            return context.getResources().getDrawable(params[0]);
        }
    }
}
