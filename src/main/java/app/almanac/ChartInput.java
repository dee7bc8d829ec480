/*
 * Plain mutable holder for a chart's inputs and computed results: birth date and time in solar and
 * lunar form, stems and branches, body and star longitudes, palace orders and labels, and display
 * text. It has no methods. Every field is public and is filled or read directly by other code.
 * Array and list fields start as null until some caller assigns them.
 */
package app.almanac;

import app.astro.aspect.Aspect;

import java.util.List;

public class ChartInput {
    /**
     * The solar date and time fields and the lunar ones below start with the same default values,
     * and gender starts as 男.
     */
    public int solarYear = 2026;
    public int solarMonth = 5;
    public int solarDay = 5;
    public int solarHour = 10;
    public int solarMinute = 20;
    public int year;
    public int month;
    public int day;
    public String gender = "男";
    public int lunarYear = 2026;
    public int lunarMonth = 5;
    public int lunarDay = 5;
    public int lunarHour = 10;
    public int lunarMinute = 20;
    public HeavenlyStem heavenlyStem;
    public EarthlyBranch lifeBranch;     
    public EarthlyBranch[] branchArray;
    public Planet calendarType;
    public int yearOffset;
    public int monthOffset;
    public EarthlyBranch birthBranchValue;
    public int startAge;
    public int endAge;
    public int level;
    public String birthPlace = "";
    public String cityName;
    public String dateText;
    public String timeText;
    public String placeName;
    public String remark = "";
    public List<List<ShenSha>> starGroups;
    public double cellWidth = 120;
    public double cellHeight = 30;

    public double[] ziweiPositions;
    public int[] palaceOrders;

    public String[] palaceLabels;
    public double[] planetPositions;
    public double[] starLongitudes;
    public List<Planet> palaceOrderList;
    public EarthlyBranch birthBranch;
    public List<Planet> palaceList;
    public double lunarLongitude;
    public double solarLongitude;
    public double[] shenPositions;
    public String[] shenLabels;

    public String titleText = "";
    public String noteText = "";
    /**
     * selectedIndex, anchorIndex, taiSuiIndex and mingLordIndex all start at -1, which is never a
     * valid array index.
     */
    public int selectedIndex = -1;
    public int anchorIndex = -1;

    public int[] wuxingIndices;
    public int[] houseIndices;
    public int[] branchIndices;

    public double[] dayPositions;
    public double[] hourPositions;
    public double[] nianPositions;
    public double[] fuxingPositions;
    public double[] yinYangPositions;

    public String[] tianganNames, sizhuNames;
    public List<Aspect> majorLimits;
    public List<Aspect> minorLimits;
    public double[] tianGuiPositions;
    
    public HeavenlyStem birthStem;

    /** 命主: the mansion of the life degree, its body and that body's ordinal (-1 for none). */
    /** House index that the flow year's branch (太岁) falls in, -1 for none. */
    public int taiSuiIndex = -1;
    /**
     * mingLordMansion, mingLord and mingLordIndex hold the three values that the first doc comment
     * above describes.
     */
    public String mingLordMansion;
    public Planet mingLord;
    public int mingLordIndex = -1;

    /** The year's bodies placed in the mansions: each body's anchor longitude, -1 for none. */
    public double[] palaceAnchorLons;
}
