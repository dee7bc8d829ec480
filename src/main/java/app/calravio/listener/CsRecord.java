package app.calravio.listener;

/**
 * One saved analysis in the user's list on the server (QueryCsList): its birth data, its kind and
 * when it was made.
 */
public class CsRecord {
    /**
     * Numbers default to 0 and texts to empty until the record is filled from the list.
     */
    public int csId;
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    public int birthHour;
    public int birthMinute;
    public int sex;
    public int zws;
    /** The kind of the old list (basic, twoyear, oneluck, mrecent, fxbefore, fxtwoyear, fxoneluck, fxspace). */
    public String type = "";
    public String csNo = "";
    public long time;
    public String userName = "";
    public boolean reconEnabled;
    /** The parts of a 2024 analysis that were made (1) or not (0). */
    public int basic;
    /**
     * Like basic, each of these three is 1 when that part was made and 0 when not.
     */
    public int oneLuck;
    public int twoYear;
    public int space;
}
