/*
 * Checks the saved-tally picker by seeding the default SharedPreferences with serialized tallies
 * before it opens, then moving through its grid with GridViewPager.setCurrentItem as a swipe
 * would. Each row holds one tally, newest date first; column 0 is the tally's card and columns 1
 * to 3 hold the Open, Reset and Delete buttons. Each tap follows the screen the button asks for
 * through Watch, and results are passed back by hand to show which screens close. Stored tallies
 * are read back by ID, so no check depends on the set's order.
 */
package com.alribex.tallycounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.preference.PreferenceManager;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.GridViewPager;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// The saved-tally picker, and opening, resetting and deleting a tally from it.
@RunWith(RobolectricTestRunner.class)
public class PickerTest
{
    /**
     * The three tallies have distinct dates, which order them as SQUATS in row 0, LAPS in row 1
     * and STEPS in row 2.
     */
    private static final String LAPS = new Tally("id-laps", "Laps", "02 Mar 2026 09:00", 5).getSerializedTally();
    /**
     * A name long enough to be cut short on the counter, as the open test shows.
     */
    private static final String SQUATS = new Tally("id-squats", "Push ups and squats", "05 Mar 2026 18:30", 12).getSerializedTally();
    private static final String STEPS = new Tally("id-steps", "Steps", "01 Mar 2026 07:15", 3).getSerializedTally();

    private final Watch mWatch = new Watch();
    private SharedPreferences mPrefs;
    private Activity mMenu;

    @Before
    public void setUp()
    {
        // Row backgrounds load in the task's own call, and fade in from the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The same preferences the app reads, so tallies written here are the ones the picker
        // lists.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        mMenu = mWatch.launch();
    }

    private Activity openPicker(String... tallies)
    {
        // With no tallies the set is never written, so the picker finds no stored set at all
        // rather than an empty one.
        if (tallies.length > 0)
        {
            mPrefs.edit().putStringSet(Constants.PREFS_TALLY_SET, new HashSet<>(Arrays.asList(tallies))).commit();
        }
        ((ViewGroup) mMenu.findViewById(R.id.menu_list_view)).getChildAt(1).performClick();
        // Menu item 1 is the picker entry; follow starts the picker that the tap asked for.
        return mWatch.follow(mMenu);
    }

    private static GridViewPager pager(Activity picker)
    {
        return picker.findViewById(R.id.pager);
    }

    // Swipes to the page and taps its button.
    private Activity tap(Activity picker, int row, int column)
    {
        // The pager keeps only the current page attached, so the next line finds that page's
        // button and no other.
        pager(picker).setCurrentItem(row, column);
        picker.findViewById(R.id.picker_button).performClick();
        return mWatch.follow(picker);
    }

    private Map<String, Tally> stored()
    {
        Map<String, Tally> tallies = new HashMap<>();
        // Throws if nothing is stored, since storedStrings then returns null.
        for (String s : storedStrings())
        {
            Tally tally = new Tally(s);
            // Keyed by ID, so a resave that replaces its own entry shows up as a single value
            // here.
            tallies.put(tally.getID(), tally);
        }
        return tallies;
    }

    private Set<String> storedStrings()
    {
        return mPrefs.getStringSet(Constants.PREFS_TALLY_SET, null);
    }

    @Test
    public void withNothingSavedThePickerShowsNoneFound()
    {
        Activity picker = openPicker();
        assertEquals(Arrays.asList("None found", picker.getString(R.string.open_tally_none_found_text)),
                Watch.texts(picker));
    }

    @Test
    public void pickerShowsNewestFirstWithButtonsAndFadesInTheBackground()
    {
        Activity picker = openPicker(LAPS, SQUATS, STEPS);
        // Row backgrounds fade in, so once the load has run the pager's background is a
        // TransitionDrawable.
        assertTrue(pager(picker).getBackground() instanceof TransitionDrawable);

        // Row 0, column 0 is shown first; its card text puts the count and the date on two lines.
        assertEquals(Arrays.asList("Push ups and squats", "Count: 12\n05 Mar 2026 18:30"), Watch.texts(picker));
        pager(picker).setCurrentItem(1, 0);
        assertEquals(Arrays.asList("Laps", "Count: 5\n02 Mar 2026 09:00"), Watch.texts(picker));
        pager(picker).setCurrentItem(2, 0);
        assertEquals(Arrays.asList("Steps", "Count: 3\n01 Mar 2026 07:15"), Watch.texts(picker));

        List<String> buttons = Arrays.asList("Open", "Reset", "Delete");
        // Columns 1 to 3 map to button indexes 0 to 2, so column 2 shows Reset.
        for (int column = 1; column <= 3; column++)
        {
            pager(picker).setCurrentItem(2, column);
            assertEquals(Arrays.asList(buttons.get(column - 1)), Watch.texts(picker));
        }
    }

    @Test
    public void openContinuesTheCountAndResavesOnlyThatTally()
    {
        Activity picker = openPicker(LAPS, SQUATS, STEPS);
        // Row 0, column 1 is Open on the newest tally, SQUATS.
        Activity counter = tap(picker, 0, 1);
        // The 19-character name shows as its first 14 characters followed by "...".
        assertEquals(Arrays.asList("Save", "12", "Push ups and s..."), Watch.texts(counter));
        counter.findViewById(R.id.incrementButton).performClick();
        counter.findViewById(R.id.saveButton).performClick();

        Activity save = mWatch.follow(counter);
        assertEquals(Arrays.asList("Saving as Push ups and squats", "Tap to cancel"), Watch.texts(save));
        // Three seconds is enough for the save countdown to end, as in CounterTest.
        Watch.idle(Duration.ofSeconds(3));
        Tally resaved = stored().get("id-squats");
        assertEquals("Push ups and squats", resaved.getName());
        assertEquals(13, resaved.getCount());
        // The resave stamps a new date, so the stored date differs from the seeded one.
        assertNotEquals("05 Mar 2026 18:30", resaved.getDate());
        // Still three entries: the old SQUATS string is replaced rather than kept beside the new
        // one, and the other two strings are unchanged.
        assertEquals(3, storedStrings().size());
        assertTrue(storedStrings().containsAll(Arrays.asList(LAPS, STEPS)));

        // Results go back from the save screen to the counter, then the picker, then the menu;
        // saving an opened tally closes the picker and the menu too.
        mWatch.returnFrom(save);
        mWatch.returnFrom(counter);
        assertTrue(picker.isFinishing());
        mWatch.returnFrom(picker);
        assertTrue(mMenu.isFinishing());
    }

    @Test
    public void resetStartsTheTallyAtZero()
    {
        Activity picker = openPicker(LAPS, SQUATS, STEPS);
        // Row 1, column 2 is Reset on LAPS, so the counter starts at 0 under the kept name.
        Activity counter = tap(picker, 1, 2);
        assertEquals(Arrays.asList("Save", "0", "Laps"), Watch.texts(counter));
        // A tally that already has a name needs no speech step: the name button leads straight to
        // the save screen that follow starts.
        counter.findViewById(R.id.tallyNameSaveButton).performClick();
        mWatch.follow(counter);
        Watch.idle(Duration.ofSeconds(3));
        // The stored count is overwritten with 0, replacing the seeded 5.
        assertEquals(0, stored().get("id-laps").getCount());
    }

    @Test
    public void deleteRemovesOnlyThatTallyAndReturnsToTheMenu()
    {
        Activity picker = openPicker(LAPS, SQUATS, STEPS);
        // Row 2, column 3 is Delete on STEPS.
        Activity delete = tap(picker, 2, 3);
        assertEquals("Deleting Steps", Watch.texts(delete).get(0));
        Watch.idle(Duration.ofSeconds(3));
        // Only STEPS is gone; the other two strings are unchanged.
        assertEquals(new HashSet<>(Arrays.asList(LAPS, SQUATS)), storedStrings());
        assertEquals(picker.getString(R.string.delete_message),
                shadowOf(delete).getNextStartedActivity().getStringExtra(ConfirmationActivity.EXTRA_MESSAGE));

        mWatch.returnFrom(delete);
        assertTrue(picker.isFinishing());
        // On this result the menu stays open, unlike the save case, where it finishes.
        assertEquals(Constants.RESULT_DELETED, shadowOf(picker).getResultCode());
        mWatch.returnFrom(picker);
        assertFalse(mMenu.isFinishing());
    }

    @Test
    public void aStoredTallyReadsBackAsSaved()
    {
        // A round trip of the serialized form; the count comes back as the string "12" through
        // getCountString.
        Tally tally = new Tally(SQUATS);
        assertEquals(Arrays.asList("id-squats", "Push ups and squats", "05 Mar 2026 18:30", "12"),
                Arrays.asList(tally.getID(), tally.getName(), tally.getDate(), tally.getCountString()));
    }
}
