package com.alribex.tallycounter;

//This class is used to hold information on tallys that will be picked from to be continued from.
//   We store the name of a tally, the last date it was saved, and the number we were at when it was saved.
//Plus, this gives us some encapsulation
//The DELIMITER is used to separate data inside the saved data that we convert this object to.
public class Tally
{
    /**
     * Separates the four serialized fields. Names and dates must not contain it. split() takes a
     * regex, but "---" has no special characters.
     */
    private final String DELIMITER = "---";

    private String mID;
    private String mName;
    private String mDate;
    private int mCount;

    public Tally() {}

    //This constructor takes a serialized Tally and parses it into a Tally object
    public Tally(String iSerializedTally)
    {
        // A string with fewer than four parts throws ArrayIndexOutOfBoundsException. A non-numeric
        // count throws NumberFormatException.
        String[] tallyArray = iSerializedTally.split(DELIMITER);
        mID = tallyArray[0];
        mName = tallyArray[1];
        mDate = tallyArray[2];
        mCount = Integer.parseInt(tallyArray[3]);
    }

    /**
     * Fields are kept in the order ID, name, date, count. The string constructor reads them back
     * by position, so getSerializedTally must keep that order.
     */
    public Tally(String iID, String iName, String iDate, int iCount)
    {
        mID = iID;
        mName = iName;
        mDate = iDate;
        mCount = iCount;
    }

    //Used to serialize a tally when we save it to our list of saved Tallies
    public String getSerializedTally() { return mID + DELIMITER + mName + DELIMITER + mDate + DELIMITER + mCount; }

    public String getName()
    {
        return mName;
    }
    public String getDate()
    {
        return mDate;
    }
    public String getID() { return mID; }
    public String getCountString()
    {
        return Integer.toString(mCount);
    }
    public int getCount() { return mCount; }

}
