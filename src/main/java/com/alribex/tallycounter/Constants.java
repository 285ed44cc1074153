package com.alribex.tallycounter;

/**
 * Shared codes and extra keys used between the tally activities. Results are matched by equality,
 * so result codes must differ from each other and from the framework's RESULT_OK (-1) and
 * RESULT_CANCELED (0). Otherwise a back press could be read as a save.
 */
public class Constants
{
    //The following are used as request codes to send to other activities so we can get a result
    public final static int REQUEST_CODE_SAVE = 555;
    public final static int REQUEST_CODE_START = 556;
    public final static int REQUEST_CODE_CONTINUE = 557;
    public final static int REQUEST_CODE_SPEECH = 558;
    public final static int REQUEST_CODE_DELETE = 559;

    //The following are used as return codes from the other activities to know if a tally was saved or not
    //  (or if the tally counter activity was left without saving the current tally)
    public final static int RESULT_SAVED = 9100;
    public final static int RESULT_SAVE_CANCELLED = 9200;
    public final static int RESULT_DELETED = 9300;

    //The following extras are used to pass data between activities
    public final static String EXTRA_CONTINUE = "continue";  //Used to denote if a new tally is started or one is continued
    /**
     * Read with getIntExtra, so it must always be put as an int.
     */
    public final static String EXTRA_TALLY_COUNT = "tally_saved";  //Used to pass the count of the tally (used to save it in a tally picker)
    public final static String EXTRA_SAVE_TEXT = "save_as_text";  //Used to pass the name of the tally being saved (only used in the SaveTallyActivity)
    public final static String EXTRA_TALLY_ID = "tally_id";  //Used to pass the ID of an opened tally
    public final static String EXTRA_TALLY_NAME = "tally_name";  //Used to pass the name of an opened tally
    public final static String EXTRA_IS_DELETE = "is_delete_tally";  //Used to pass a boolean saying whether we are deleting or saving a specified tally in a picker

    /**
     * Holds one serialized Tally string per saved tally. Renaming this key hides every tally
     * already stored.
     */
    public final static String PREFS_TALLY_SET = "tally_set";  //Used to store saved Tallies in SharedPreferences

    //The following is used to keep track of which type of fragment is being opened in the OpenTallyGridPagerAdapter
    public static enum OPEN_TALLY_FRAGMENT_TYPE {OPEN, RESET, DELETE};


}
