package app.paipan.core.base.listeners;

/**
 * One shared sample as SampleShow reads it from the server: the birth data and the notes.
 */
public class SampleDetail {
    /**
     * Text fields start empty and numbers at 0, so a sample that lacks a field reads as empty or 0
     * rather than null.
     */
    public String userId = "";
    public String name = "";
    public int sex;
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    public int birthHour;
    public int birthMinute;
    public String lunarBirthday = "";
    public int lunarCalendar;
    public int realSolarTime;
    public String realCity = "";
    public int leapMonth;
    public int earlyHour;
    public int summerTime;
    public String family = "";
    public String education = "";
    public String profession = "";
    public String marriage = "";
    public String wealth = "";
    public String luck = "";
    public String liuYear = "";
    public String other = "";
    public String analysis = "";
}
