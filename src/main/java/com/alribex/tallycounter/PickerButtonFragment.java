package com.alribex.tallycounter;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

//This class represents a button inside the PickerCard grid.
// These will be either 'Open', 'Reset' or 'Delete' and they show up beside each tally's card in the grid.
//They represent wearable tally counter activities that we can launch.
public class PickerButtonFragment extends Fragment
{
    /**
     * These are plain fields filled only by setFragmentData, which must run before onCreateView. A
     * fragment rebuilt through the empty constructor starts with 0 and null.
     */
    private int mButtonResId;  //The resource of the button's image.
    private String mTallyID;
    private String mTallyName;
    private int mTallyCount;
    private Constants.OPEN_TALLY_FRAGMENT_TYPE mTallyFragmentType;

    /**
     * The framework needs a public no-argument constructor to recreate fragments.
     */
    public PickerButtonFragment() {}

    public void setFragmentData(int iButtonResId, String iTallyID, String iTallyName, int iTallyCount, Constants.OPEN_TALLY_FRAGMENT_TYPE iTallyFragmentType)
    {
        mButtonResId = iButtonResId;
        mTallyID = iTallyID;
        mTallyName = iTallyName;
        mTallyCount = iTallyCount;
        mTallyFragmentType = iTallyFragmentType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.picker_button_fragment, container, false);

        ImageButton ib = (ImageButton)view.findViewById(R.id.picker_button);
        ib.setBackground(getActivity().getResources().getDrawable(mButtonResId, null));

        // Open is the default text, so any type other than DELETE or RESET, including null, shows
        // it.
        String text = getString(R.string.saved_tally_open_text);
        if(mTallyFragmentType == Constants.OPEN_TALLY_FRAGMENT_TYPE.DELETE)
        {
            text = getString(R.string.saved_tally_delete_text);
        }
        else if(mTallyFragmentType == Constants.OPEN_TALLY_FRAGMENT_TYPE.RESET)
        {
            text = getString(R.string.saved_tally_reset_text);
        }

        TextView tv = (TextView)view.findViewById(R.id.picker_text);
        tv.setText(text);

        //Set up the OnClickListener of the button here to open the tally screens by passing the appropriate extras
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Opening of a tally is only done for opening and resetting, not deleting.
                if(mTallyFragmentType == Constants.OPEN_TALLY_FRAGMENT_TYPE.OPEN)
                {
                    Intent tallyIntent = new Intent(getActivity().getApplicationContext(), TallyCounterActivity.class);
                    // Sending the ID makes the later save replace the stored entry instead of
                    // adding a new one; SaveTallyActivity treats any non-empty ID as a resave.
                    tallyIntent.putExtra(Constants.EXTRA_CONTINUE, getString(R.string.continue_extra_true));
                    tallyIntent.putExtra(Constants.EXTRA_TALLY_COUNT, mTallyCount);
                    tallyIntent.putExtra(Constants.EXTRA_TALLY_ID, mTallyID);
                    tallyIntent.putExtra(Constants.EXTRA_TALLY_NAME, mTallyName);
                    // Starting from the fragment routes the result to this fragment's
                    // onActivityResult.
                    startActivityForResult(tallyIntent, Constants.REQUEST_CODE_CONTINUE);
                }
                else if(mTallyFragmentType == Constants.OPEN_TALLY_FRAGMENT_TYPE.RESET)
                {
                    //Set the tally count to 0 before opening
                    mTallyCount = 0;

                    Intent tallyIntent = new Intent(getActivity().getApplicationContext(), TallyCounterActivity.class);
                    tallyIntent.putExtra(Constants.EXTRA_CONTINUE, getString(R.string.continue_extra_true));
                    tallyIntent.putExtra(Constants.EXTRA_TALLY_COUNT, mTallyCount);
                    tallyIntent.putExtra(Constants.EXTRA_TALLY_ID, mTallyID);
                    tallyIntent.putExtra(Constants.EXTRA_TALLY_NAME, mTallyName);
                    startActivityForResult(tallyIntent, Constants.REQUEST_CODE_CONTINUE);
                }
                //Deleting the tally opens a Confirm activity immediately with a count-down to potentially cancel it.
                //If we are deleting the tally we bring up a modified version of the SaveTallyActivity and we need
                //   to pass in 'save_as_text' which is really the name of the tally that we're viewing.
                else if(mTallyFragmentType == Constants.OPEN_TALLY_FRAGMENT_TYPE.DELETE)
                {
                    Intent deleteIntent = new Intent(getActivity().getApplicationContext(), SaveTallyActivity.class);
                    // SaveTallyActivity reads its display name from EXTRA_SAVE_TEXT, so the tally
                    // name travels under that key.
                    deleteIntent.putExtra(Constants.EXTRA_SAVE_TEXT, mTallyName);
                    deleteIntent.putExtra(Constants.EXTRA_TALLY_COUNT, mTallyCount);
                    deleteIntent.putExtra(Constants.EXTRA_TALLY_ID, mTallyID);
                    // This switches SaveTallyActivity from saving to removing every entry with
                    // this ID.
                    deleteIntent.putExtra(Constants.EXTRA_IS_DELETE, true);
                    startActivityForResult(deleteIntent, Constants.REQUEST_CODE_DELETE);
                }
            }
        });

        return view;
    }


    //This method handles activity results from the tally picker activities we can start. If we find out that we've saved, finish this
    // activity as well and pass along that data back to the parent activity to know to finish.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Both the request code and the result must match. Cancelled saves leave the picker open.
        if(requestCode == Constants.REQUEST_CODE_CONTINUE && resultCode == Constants.RESULT_SAVED)
        {
            returnResult(Constants.RESULT_SAVED);
        }
        //This is our callback when a delete is finished, we want to close our activity with a result
        //   code of RESULT_DELETED. The appropriate calling activity should handle this.
        else if(requestCode == Constants.REQUEST_CODE_DELETE && resultCode == Constants.RESULT_DELETED)
        {
            returnResult(Constants.RESULT_DELETED);
        }
    }

    //This method sets a result on the hosting activity and then closes that activity.
    public void returnResult(int resultCode)
    {
        Intent returnIntent = new Intent();
        // The intent is empty; only the result code tells the caller what happened.
        getActivity().setResult(resultCode, returnIntent);
        getActivity().finish();
    }
}
