package app.ui.listeners;

import java.util.ArrayList;

/**
 * One ten-year luck pillar (大运) of a chart, or a flow entry built the same way: its pillar name,
 * where it starts (cycle index, solar and lunar year, instant) and the rows and labels of the
 * years it covers. The ten-slot label arrays start empty.
 */
public class LuckPillar {
    public String name = "";
    public String ganZhi = "";
    public String pillar = "";
    public int start = 0;
    public int startIndex = 0;
    public int startYear = 0;
    public int lunarStart = 0;
    public int lunarYear = 0;
    public int solarYear = 0;
    public int year = 0;
    public long startMillis = 0;
    public boolean highlighted = false;
    public ArrayList<MonthTable> entries = new ArrayList<>();
    public ArrayList<MonthTable> items = new ArrayList<>();
    /** The years of the pillar, each with its name and solar year. */
    public ArrayList<LuckPillar> years = new ArrayList<>();
    public String[] labels = emptySlots();
    public String[] slots = emptySlots();
    public String[] yearNotes = emptySlots();
    public String[] yearNotesAlt = emptySlots();
    /** The palace (宫) of each of the ten entries. */
    public String[] palaces = emptySlots();

    /**
     * Each call returns a new array, so instances never share slots, and every slot starts as ""
     * rather than null.
     */
    static String[] emptySlots() {
        String[] s = new String[10];
        java.util.Arrays.fill(s, "");
        return s;
    }
}
