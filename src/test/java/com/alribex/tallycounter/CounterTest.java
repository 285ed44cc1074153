/*
 * Drives the counter flow end to end under Robolectric. Each test launches the menu through a
 * fresh Watch, follows whatever screen a tap asks for, and hands results back by hand. Speech
 * recognition is played by speak, which answers the counter's pending recognizer request with a
 * chosen phrase. Saving is checked against the default SharedPreferences string set, which stays
 * null until the save screen's countdown ends. Time moves only through Watch.idle, so clicks,
 * follow and idle calls must come in the order the app expects: follow only works after the click
 * that started the next screen.
 */
package com.alribex.tallycounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.wearable.activity.ConfirmationActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

// The menu, counting, saving a new tally by voice, cancelling a save, ambient mode.
@RunWith(RobolectricTestRunner.class)
public class CounterTest
{
    /**
     * One Watch per test instance; it remembers which activity started which, so returnFrom works
     * only for activities reached through its follow.
     */
    private final Watch mWatch = new Watch();
    private Activity mMenu;

    @Before
    public void launch()
    {
        mMenu = mWatch.launch();
    }

    /**
     * Children of the menu list in view order; position 0 starts a new tally and position 1 opens
     * the picker, as the tests below rely on.
     */
    private View menuItem(int position)
    {
        return ((ViewGroup) mMenu.findViewById(R.id.menu_list_view)).getChildAt(position);
    }

    private Activity startNewTally()
    {
        menuItem(0).performClick();
        // Must run after the click, since follow starts whatever the menu asked for last; without
        // the click there is no request to start.
        return mWatch.follow(mMenu);
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Answers the recognizer that the counter opened with the phrase, as the host does.
    private static void speak(Activity counter, String phrase)
    {
        // Takes the counter's pending request for a result, so each speak call uses up one
        // recognizer launch, and two calls need two launches.
        ShadowActivity.IntentForResult recognizer = shadowOf(counter).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.getAction());
        // The first entry is the phrase the app is expected to take; the second is a further
        // guess, as recognizers return a ranked list.
        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(phrase, "other guess")));
        shadowOf(counter).receiveResult(recognizer.intent, Activity.RESULT_OK, answer);
    }

    private Set<String> storedTallies()
    {
        // Null, not empty, while no tally has ever been stored, which is what the save tests
        // assert before the countdown ends.
        return PreferenceManager.getDefaultSharedPreferences(mMenu).getStringSet(Constants.PREFS_TALLY_SET, null);
    }

    @Test
    public void menuOpensBothScreensAndStaysWhenNothingIsSaved()
    {
        // Watch.texts lists visible TextViews in view order, so this also pins the order of the
        // menu entries.
        assertEquals(Arrays.asList("Start new", "Continue"), Watch.texts(mMenu));
        assertNotNull(((ImageView) menuItem(1).findViewById(R.id.image)).getDrawable());

        menuItem(1).performClick();
        Activity picker = mWatch.follow(mMenu);
        assertTrue(picker instanceof OpenTallyPickerActivity);

        Activity counter = startNewTally();
        assertTrue(counter instanceof TallyCounterActivity);
        // A counter closed without saving must leave the menu open behind it.
        counter.finish();
        mWatch.returnFrom(counter);
        assertFalse(mMenu.isFinishing());
    }

    @Test
    public void plusAndMinusChangeTheCountShown()
    {
        Activity counter = startNewTally();
        assertEquals("0", text(counter, R.id.count_text_view));
        counter.findViewById(R.id.incrementButton).performClick();
        counter.findViewById(R.id.incrementButton).performClick();
        counter.findViewById(R.id.decrementButton).performClick();
        assertEquals("1", text(counter, R.id.count_text_view));
    }

    @Test
    public void saveByVoiceStoresANewTallyAndClosesCounterAndMenu()
    {
        Activity counter = startNewTally();
        // Three increments give the count of 3 that the stored tally must carry.
        for (int i = 0; i < 3; i++)
        {
            counter.findViewById(R.id.incrementButton).performClick();
        }
        counter.findViewById(R.id.saveButton).performClick();
        speak(counter, "Push ups");

        Activity save = mWatch.follow(counter);
        assertEquals("Saving as Push ups", text(save, R.id.save_text_view));
        // At 2.9 s the countdown has not run out, so nothing is stored yet; the next 0.1 s brings
        // the total to 3 s, when the save lands.
        Watch.idle(Duration.ofMillis(2900));
        assertNull(storedTallies());
        Watch.idle(Duration.ofMillis(100));

        Set<String> stored = storedTallies();
        assertEquals(1, stored.size());
        // Parses the stored string back, the same form PickerTest builds with getSerializedTally.
        Tally tally = new Tally(stored.iterator().next());
        // Throws if the new tally's ID is not a UUID string, which is the assertion here.
        UUID.fromString(tally.getID());
        assertEquals("Push ups", tally.getName());
        assertEquals(3, tally.getCount());
        Intent confirmation = shadowOf(save).getNextStartedActivity();
        assertEquals(mMenu.getString(R.string.save_message), confirmation.getStringExtra(ConfirmationActivity.EXTRA_MESSAGE));

        // Results flow back one level at a time: the save screen's result closes the counter, and
        // the counter's result then closes the menu.
        mWatch.returnFrom(save);
        assertTrue(counter.isFinishing());
        mWatch.returnFrom(counter);
        assertTrue(mMenu.isFinishing());
    }

    @Test
    public void theNameButtonAsksAgainAfterAnEmptyPhrase()
    {
        Activity counter = startNewTally();
        counter.findViewById(R.id.tallyNameSaveButton).performClick();
        // An empty phrase must not start the save screen; the counter asks the recognizer again,
        // and that second request is answered next.
        speak(counter, "");
        speak(counter, "Laps");
        assertTrue(mWatch.follow(counter) instanceof SaveTallyActivity);
    }

    @Test
    public void tappingTheCountdownStoresNothingAndReturnsToTheCounter()
    {
        Activity counter = startNewTally();
        counter.findViewById(R.id.incrementButton).performClick();
        counter.findViewById(R.id.saveButton).performClick();
        speak(counter, "Laps");
        Activity save = mWatch.follow(counter);
        // One second into the countdown, well before the save would land.
        Watch.idle(Duration.ofSeconds(1));

        // Tapping the countdown view cancels it; the five seconds that follow would be long enough
        // for a save had the tap not stopped it.
        save.findViewById(R.id.delayed_confirmation).performClick();
        Watch.idle(Duration.ofSeconds(5));
        assertNull(storedTallies());
        assertTrue(save.isFinishing());
        mWatch.returnFrom(save);
        // Cancelling returns to the counter with its count of 1 kept.
        assertFalse(counter.isFinishing());
        assertEquals("1", text(counter, R.id.count_text_view));
    }

    @Test
    public void ambientModeHidesControlsAndBlackensTheScreenUntilItEnds()
    {
        TallyCounterActivity counter = (TallyCounterActivity) startNewTally();
        Button save = counter.findViewById(R.id.saveButton);

        // Called directly, since nothing in the test triggers the ambient callbacks; the details
        // bundle is given as null.
        counter.onEnterAmbient(null);
        assertEquals(View.INVISIBLE, counter.findViewById(R.id.incrementButton).getVisibility());
        assertEquals(View.INVISIBLE, counter.findViewById(R.id.decrementButton).getVisibility());
        assertEquals(View.INVISIBLE, counter.findViewById(R.id.tallyNameSaveButton).getVisibility());
        assertEquals(counter.getString(R.string.counter_ambient_wakeup_message), save.getText().toString());
        assertEquals(Color.WHITE, save.getCurrentTextColor());
        assertEquals(Color.BLACK, backgroundColor(counter, R.id.tally_box_inset_layout));
        assertEquals(Color.BLACK, backgroundColor(counter, R.id.tally_card_frame));

        // Leaving ambient mode must undo every change: texts, text colour and both backgrounds,
        // each checked against its resource value.
        counter.onExitAmbient();
        assertEquals(View.VISIBLE, counter.findViewById(R.id.incrementButton).getVisibility());
        assertEquals(counter.getString(R.string.counter_save_text), save.getText().toString());
        assertEquals(counter.getColor(R.color.light_grey), save.getCurrentTextColor());
        assertEquals(counter.getColor(R.color.tally_blue), backgroundColor(counter, R.id.tally_box_inset_layout));
        assertEquals(Color.WHITE, backgroundColor(counter, R.id.tally_card_frame));
    }

    /**
     * Assumes the view's background is a ColorDrawable; any other drawable makes the cast throw.
     */
    private static int backgroundColor(Activity activity, int id)
    {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }
}
