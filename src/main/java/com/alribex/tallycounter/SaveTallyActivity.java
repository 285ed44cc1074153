package com.alribex.tallycounter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.DelayedConfirmationView;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Shows a countdown before saving or deleting a tally. Tapping the countdown cancels without
 * touching storage.
 */
public class SaveTallyActivity extends Activity
    implements DelayedConfirmationView.DelayedConfirmationListener
{
    /**
     * Converted to milliseconds below: 3 s becomes 3000 ms.
     */
    private final int NUM_SECONDS = 3;

    private DelayedConfirmationView mDelayedView;
    private String mTallyName;
    private String mTallyID;
    private int mTallyCount = 0;

    private boolean mIsAResave = false;  //Used to keep track of if we are resaving a specified tally or just saving a new one
    private boolean mIsADelete = false;  //Used to keep track of if we are deleting a specified tally or not


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_tally);

        //Get our Intent here and retrieve any Extras
        Intent in = getIntent();
        mIsADelete = in.getBooleanExtra(Constants.EXTRA_IS_DELETE, false);
        mTallyName = in.getStringExtra(Constants.EXTRA_SAVE_TEXT);
        // With no count passed, a new tally is saved at 0.
        mTallyCount = in.getIntExtra(Constants.EXTRA_TALLY_COUNT, 0);
        mTallyID = in.getStringExtra(Constants.EXTRA_TALLY_ID);
        // A non-empty ID means an existing entry gets replaced. A null or empty ID creates a new
        // entry under a fresh UUID.
        mIsAResave = (mTallyID != null && !mTallyID.equals(""));

        //Show the correct text depending on whether we are deleting or saving a tally
        TextView tv = (TextView) findViewById(R.id.save_text_view);
        if(!mIsADelete)
        {
            tv.setText(getString(R.string.save_as_prefix) + mTallyName);
        }
        else
        {
            tv.setText(getString(R.string.deleting_prefix) + mTallyName);
        }



        // get the view that will house the dismissable intent and display seconds remaining,
        // and set total time in seconds
        mDelayedView = (DelayedConfirmationView) findViewById(R.id.delayed_confirmation);
        mDelayedView.setTotalTimeMs(NUM_SECONDS * 1000);

        //Set the listener so this activity can handle the clicks of timer completion
        mDelayedView.setListener(this);

        //Start the timer now
        mDelayedView.start();
    }


    private void saveTally()
    {
        //Set up a handle to the SharedPreference so we can get the set of previously saved Tallies
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Null when nothing was stored yet. Only addTallyToSet handles null; updateTallySet and
        // deleteTallyFromSet expect an existing set.
        Set<String> savedTallies = prefs.getStringSet(Constants.PREFS_TALLY_SET, null);  //Used to get a set of all the saved tallies

        Set<String> toBeSavedTallies;
        if(mIsAResave)
        {
            toBeSavedTallies = updateTallySet(savedTallies);
        }
        else
        {
            toBeSavedTallies = addTallyToSet(savedTallies);
        }

        //Now save our new Tallies and then commit them
        prefs.edit().putStringSet(Constants.PREFS_TALLY_SET, toBeSavedTallies).apply();
        prefs.edit().commit();
    }


    private Set<String> updateTallySet(Set<String> savedTallies)
    {
        //Save the current date in a readable format. Keep the existing ID as the identifier for this tally.
        Date curDate = new Date();
        // Must match the pattern TallyComparator parses, or sorting treats the dates as equal.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String timeToSave = format.format(curDate);
        Tally savingTally = new Tally(mTallyID, mTallyName, timeToSave, mTallyCount);  //Create a new tally to save or replace with

        //If we've got some saved tallies that didn't match the current tally id then add it to our list of tallies to be saved.
        //   If it does match this ID then don't add it, add the new tally instead.
        Set<String> toBeSavedTallies = new HashSet<String>();
        // If no stored entry has this ID, nothing is written for this tally and it is not added.
        for(String s : savedTallies)
        {
            Tally currentTally = new Tally(s);
            // On a match, the name, date and count all come from this activity, not from the old
            // entry.
            if(currentTally.getID().equals(savingTally.getID()))
            {
                toBeSavedTallies.add(savingTally.getSerializedTally());
            }
            else
            {
                toBeSavedTallies.add(s);
            }
        }

        return toBeSavedTallies;
    }


    private Set<String> addTallyToSet(Set<String> savedTallies)
    {
        //Save the current date in a readable format. Generate a UUID and use those as the identifiers for this tally.
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String timeToSave = format.format(curDate);
        // A random ID keeps new entries apart even when name, date and count are identical.
        // Otherwise the set would merge the equal strings.
        UUID id = UUID.randomUUID();
        String idStr = id.toString();

        // The name must not contain "---", or reading it back splits it into extra parts.
        Tally savingTally = new Tally(idStr, mTallyName, timeToSave, mTallyCount);

        //If we've got some saved tallies already, add a new one to the tallies, if not just add this new one.
        Set<String> toBeSavedTallies = new HashSet<String>();
        if(savedTallies != null)
        {
            toBeSavedTallies.addAll(savedTallies);
        }
        toBeSavedTallies.add(savingTally.getSerializedTally());

        return toBeSavedTallies;
    }


    private void deleteTally()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Set<String> savedTallies = prefs.getStringSet(Constants.PREFS_TALLY_SET, null);  //Used to get a set of all the saved tallies
        Set<String> toBeSavedTallies = deleteTallyFromSet(savedTallies);

        //Now save our new Tallies and then commit them
        prefs.edit().putStringSet(Constants.PREFS_TALLY_SET, toBeSavedTallies).apply();
        prefs.edit().commit();
    }

    private Set<String> deleteTallyFromSet(Set<String> savedTallies)
    {
        //If we've got some saved tallies that don't match the current Tally id, add it to our new list of saved tallies.
        //   Obviously, don't include the tally ID that matches the current Tally. It should have been previously
        //   marked as the one to delete from this set.
        Set<String> toBeSavedTallies = new HashSet<String>();
        for(String s : savedTallies)
        {
            Tally currentTally = new Tally(s);
            // Every entry with this ID is removed. If none matches, the set is stored unchanged.
            if(!currentTally.getID().equals(mTallyID))
            {
                toBeSavedTallies.add(s);
            }
        }

        return toBeSavedTallies;
    }


    //This is the call-back for when the timer has run out. If we are saving we can just save here
    // and bring up the confirmation activity to signal we've finished.
    @Override
    public void onTimerFinished(View view)
    {
        //If we aren't deleting the tally, we're saving it instead. If it is a delete then we just need to do the delete.
        if(!mIsADelete)
        {
            saveTally();
        }
        else
        {
            deleteTally();
        }

        // This runs only after the write has been handed to SharedPreferences.
        showConfirmationAndClose();
    }


    //This method shows the post save/delete confirmation and then closes this activity with a result.
    private void showConfirmationAndClose()
    {
        //Set a string that we can customize the confirmation message with.
        String msg;
        int resultCode;
        if(mIsADelete)
        {
            msg = getString(R.string.delete_message);
            resultCode = Constants.RESULT_DELETED;
        }
        else
        {
            msg = getString(R.string.save_message);
            resultCode = Constants.RESULT_SAVED;
        }

        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                ConfirmationActivity.SUCCESS_ANIMATION);
        intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE, msg);
        startActivity(intent);

        // The confirmation is only started, not waited on, so the caller gets the result while the
        // confirmation shows.
        returnResult(resultCode);
    }


    @Override
    public void onTimerSelected(View view)
    {
        // handle user selecting screen, canceling the confirmation activity
        mDelayedView.setListener(null);

        //We want to let the counter activity know to continue so we set an appropriate return code.
        returnResult(Constants.RESULT_SAVE_CANCELLED);
    }


    //This method is called by this activity to return a save result back to its parent
    //   We also close this activity before ending.
    public void returnResult(int resultCode)
    {
        Intent returnIntent = new Intent();
        // The intent is empty; only the result code carries the outcome.
        setResult(resultCode, returnIntent);
        finish();
    }

}
