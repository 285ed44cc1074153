package com.alribex.tallycounter;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.CardFrame;
import android.support.wearable.view.CardScrollView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Counter screen for one tally. It starts a new tally, or continues one when the "continue" extra
 * matches continue_extra_true. If the save activity reports RESULT_SAVED, that result is passed back and
 * the screen closes.
 */
public class TallyCounterActivity extends WearableActivity {

    private BoxInsetLayout mBoxInsetLayoutView;
    private CardFrame mCardFrameView;
    private TextView mCountTextView;
    private ImageButton mIncrementCountButton;
    private ImageButton mDecrementCountButton;
    private Button mSaveButton;
    private Button mNameSaveButton;
    private boolean mIsContinuing = false;
    private String mTallyName;
    private int mCount = 0;
    private String mTallyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Enables Always-on
        setAmbientEnabled();

        // Use the tally counter activity layout
        setContentView(R.layout.activity_tally_counter);

        // Initialize the card scroll view
        final CardScrollView cardScrollView = (CardScrollView) findViewById(R.id.card_scroll_view);

        // Set the card gravity
        cardScrollView.setCardGravity(Gravity.BOTTOM);

        // Required to retrieve from Intent and check for extras
        String cont = getIntent().getStringExtra(Constants.EXTRA_CONTINUE);

        // Check for the correct extra to continue an existing tally
        if (cont.toLowerCase().equals(getString(R.string.continue_extra_true))){

            // Set the continue flag
            mIsContinuing = true;

            // Retrieve the saved count, tally id, and tally name
            mCount = getIntent().getIntExtra(Constants.EXTRA_TALLY_COUNT, 0);
            // A continued tally takes its id and name from the launching intent. Its save then
            // skips speech recognition and uses this name directly.
            mTallyID = getIntent().getStringExtra(Constants.EXTRA_TALLY_ID);
            mTallyName = getIntent().getStringExtra(Constants.EXTRA_TALLY_NAME);

        }

        // Initialize the text view showing the tally count
        mCountTextView = (TextView) findViewById(R.id.count_text_view);

        // Set the text view count to the current count value
        mCountTextView.setText(Integer.toString(mCount));

        // Add button listeners
        addButtonListeners();

    }

    /**
     * Sets the visibility of the increment, decrement, and save
     * name buttons. This method is called when the watch is entering
     * or exiting ambient mode.
     *
     * @param visibility the visibility value to set
     */
    private void setControlVisibility(int visibility){

        // The save button is not hidden here, because in ambient mode it shows the wake-up message
        // instead.
        mIncrementCountButton.setVisibility(visibility);
        mDecrementCountButton.setVisibility(visibility);
        mNameSaveButton.setVisibility(visibility);

    }


    @Override
    public void onEnterAmbient(Bundle ambientDetails) {

        super.onEnterAmbient(ambientDetails);

        // Hide the increment, decrement, and save name buttons in ambient mode
        setControlVisibility(View.INVISIBLE);

        // Update the text in the save button
        mSaveButton.setText(getString(R.string.counter_ambient_wakeup_message));

        // Change the text color of the save button to white
        mSaveButton.setTextColor(getResources().getColor(R.color.white));

        // Change the background colors to black
        mBoxInsetLayoutView.setBackgroundColor(getResources().getColor(R.color.black));
        // These colors must be restored in onExitAmbient, which sets the original blue and white
        // back.
        mCardFrameView.setBackgroundColor(getResources().getColor(R.color.black));

    }

    @Override
    public void onExitAmbient() {

        super.onExitAmbient();

        // Show the increment, decrement, and save name buttons
        setControlVisibility(View.VISIBLE);

        // Reset the save button text to the original message
        mSaveButton.setText(getString(R.string.counter_save_text));

        // Reset the color of the save button to the original color
        mSaveButton.setTextColor(getResources().getColor(R.color.light_grey));

        // Reset the background colors to the original colors
        mBoxInsetLayoutView.setBackgroundColor(getResources().getColor(R.color.tally_blue));
        mCardFrameView.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    public void onUpdateAmbient() {
        // Nothing on this screen changes per ambient update, so this only delegates.
        super.onUpdateAmbient();
    }

    /**
     * Returns a title truncated to 14 characters
     * (if the original title is longer)
     *
     * @param iTitle The title to truncate
     * @return Returns the truncated title, followed by "..."
     */
    private String getTruncatedTitle(String iTitle){

        // Titles of 14 characters or fewer are returned unchanged. A 20-character title becomes
        // its first 14 characters plus "...", which is 17 characters in all.
        String rtn = iTitle;

        if(iTitle.length() > 14){

            rtn = iTitle.substring(0, 14) + "...";

        }

        return rtn;

    }

    /**
     * Initializes the onClickListeners for the application's buttons
     */
    private void addButtonListeners(){

        // Initialize button objects
        mIncrementCountButton = (ImageButton) findViewById(R.id.incrementButton);
        // All views the ambient callbacks touch are assigned here during onCreate. This has to
        // happen before setControlVisibility or the color changes can run.
        mDecrementCountButton = (ImageButton) findViewById(R.id.decrementButton);
        mSaveButton = (Button) findViewById(R.id.saveButton);
        mNameSaveButton = (Button) findViewById(R.id.tallyNameSaveButton);

        // Initialize views used to restore colors in ambient mode
        mBoxInsetLayoutView = (BoxInsetLayout) findViewById(R.id.tally_box_inset_layout);
        mCardFrameView = (CardFrame) findViewById(R.id.tally_card_frame);

        // Set saved tally name if necessary
        if (mIsContinuing){
            // Only the button label is truncated. The full mTallyName is still the name passed to
            // startSaveProcess.
            mNameSaveButton.setText(getTruncatedTitle(mTallyName));
        }

        // Define the onClick behavior for the increment count button
        mIncrementCountButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Increment count
                mCount++;

                // Update count text view
                mCountTextView.setText(Integer.toString(mCount));

            }

        });

        // Define the onClick behavior for the decrement count button
        mDecrementCountButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Decrement count
                mCount--;

                // Update count text view
                mCountTextView.setText(Integer.toString(mCount));
            }

        });

        // Define the onClick behavior for the save button
        mSaveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // If continuing an existing tally, save directly using saved name
                if (mIsContinuing) {
                    // Both buttons share this behavior, so a change to one listener should be
                    // mirrored in the other.
                    startSaveProcess(mTallyName);
                }

                // Start speech recognise activity to select a tally name
                else {
                    displaySpeechRecognizer();
                }

            }

        });

        // Define the onClick behavior for the tally name save button
        mNameSaveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // If continuing an existing tally, save directly using saved name
                if (mIsContinuing) {
                    // Same logic as the save button listener.
                    startSaveProcess(mTallyName);
                }

                // Start speech recognise activity to select a tally name
                else {
                    displaySpeechRecognizer();
                }

            }
        });

    }

    /**
     * Start activity to recognize spoken speech
     */
    private void displaySpeechRecognizer() {

        // Initialize intent for recognizing speech
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // Specify free form of input
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // Start the activity, the intent will be populated with the speech text
        startActivityForResult(intent, Constants.REQUEST_CODE_SPEECH);

    }

    /**
     * Starts the save tally activity
     * @param saveAsText The text tally name
     */
    private void startSaveProcess(String saveAsText){

        // If the save as name is nonempty, continue. Empty names
        // cannot be used to identify tallies
        if (saveAsText != null && !saveAsText.equals("")){

            // Initalize an intent to start the save tally activity
            Intent saveIntent = new Intent(getApplicationContext(), SaveTallyActivity.class);

            // Put the tally name as an extra
            saveIntent.putExtra(Constants.EXTRA_SAVE_TEXT, saveAsText);

            // Put the current count as an extra
            saveIntent.putExtra(Constants.EXTRA_TALLY_COUNT, mCount);

            // Put the tally ID as an extra if continuing an existing tally
            if (mIsContinuing) {
                // A new tally is sent without EXTRA_TALLY_ID. Only a continued tally carries the id it
                // was opened with.
                saveIntent.putExtra(Constants.EXTRA_TALLY_ID, mTallyID);
            }

            // Start the save tally activity
            startActivityForResult(saveIntent, Constants.REQUEST_CODE_SAVE);
        }

        // If the tally name is empty, start speech recognition again
        else{
            // A null or empty name reopens the recognizer. This repeats until a nonempty name is
            // spoken or the user cancels.
            displaySpeechRecognizer();
        }

    }

    /**
     * REQUEST_CODE_SPEECH is speech recognition and REQUEST_CODE_SAVE is the save activity. Any other combination
     * is ignored, so a cancelled recognizer leaves the screen and count unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // If an activity resulted from the speech recognize button and returned
        // the speech text input, use the text to create a new tally
        if (requestCode == Constants.REQUEST_CODE_SPEECH && resultCode == RESULT_OK) {

            // Get the spoken text and all recognized strings from the results
            ArrayList<String> spokenText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // Assign the spoken text to a new name
            String saveAsText = spokenText.get(0);

            // Start the save process using the spoken text
            startSaveProcess(saveAsText);
        }

        // If the save activity reported a successful save, return to the menu
        else if (requestCode == Constants.REQUEST_CODE_SAVE && resultCode == Constants.RESULT_SAVED) {

            // Pass the same result code back to the caller
            returnResult(Constants.RESULT_SAVED);

        }

        // The superclass is called after the codes handled above, for every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Return to the Main Activity
     * @param resultCode integer code indicating success or failure
     */
    public void returnResult(int resultCode) {

        // Create an intent to hold returned data
        Intent returnIntent = new Intent();

        // Set the activity result
        setResult(resultCode, returnIntent);
        // setResult must come before finish so the caller receives the result code.
        finish();

    }

}
