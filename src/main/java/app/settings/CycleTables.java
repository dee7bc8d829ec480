/*
 * Static lookup data: five tables of comma-separated numbers, none above 120, and two methods that
 * sort ten single-character stems into five pairs. Both methods use the same pairing. Each pair
 * gets one number from 5 down to 1 and one two-character string.
 */
package app.settings;

public class CycleTables {

    /**
     * No number in the five tables exceeds this value.
     */
    public int maxAge = 120;
    
	/**
	 * Each table has five rows, and each row is a single comma-separated string.
	 */
	public static String[] dayTableA = {
        "8,32,38,62,68,92,98",
        "6,12,36,42,66,72,96,102",
        "13,19,43,49,73,79,103,109",
        "20,26,50,56,80,86,110,116",
        "21,27,51,57,81,87,111,117"	};

	public static String[] dayTableB = {
        "27,33,57,63,87,93,117",
        "7,31,37,61,67,91,97",
        "8,14,38,44,68,74,98,104",
        "15,21,45,51,75,81,105,111",
        "16,22,46,52,76,82,106,112" };

	public static String[] dayTableC = {
	    "19,25,49,55,79,85,109,115",
        "23,29,53,59,83,89,113,119",
        "6,30,36,60,66,90,96,120",
        "7,13,37,43,67,73,97,103",
        "8,14,38,44,68,74,98,104" };

	public static String[] dayTableD = {
		"11,17,41,47,71,77,101,107",
        "15,21,45,51,75,81,105,111",
        "22,28,52,58,82,88,112,118",
        "5,29,35,59,65,89,95,119",
        "6,30,36,60,66,90,96,120" };

	public static String[] dayTableE = {
		"9,15,39,45,69,75,99,105",
        "13,19,43,49,73,79,103,109",
        "20,26,50,56,80,86,110,116",
        "3,27,33,57,63,87,93,117",
        "4,28,34,58,64,88,94,118" };

	public final int mapStemToNumber(String stem) {
		int  pov = 0;
		// The five checks are independent ifs, so a stem outside the ten listed leaves 0. A null
		// stem throws NullPointerException.
		if (stem.equals("甲") || stem.equals("己")) {
			pov = 5;
		}
		if (stem.equals("乙") || stem.equals("庚")) {
			pov = 4;
		}
		if (stem.equals("丙") || stem.equals("辛")) {
			pov = 3;
		}
		if (stem.equals("丁") || stem.equals("壬")) {
			pov = 2;
		}
		if (stem.equals("戊") || stem.equals("癸")) {
			pov = 1;
		}
		return pov;
	}
	
	public final String mapStemToPair(String stem) {
		String ref = "";
		// Uses the same pairing as mapStemToNumber. An unmatched stem yields an empty string.
		if (stem.equals("甲") || stem.equals("己")) {
			ref = "壬申";
		}
		if (stem.equals("乙") || stem.equals("庚")) {
			ref = "辛巳";
		}
		if (stem.equals("丙") || stem.equals("辛")) {
			ref = "丙申";
		}
		if (stem.equals("丁") || stem.equals("壬")) {
			ref = "辛亥";
		}
		if (stem.equals("戊") || stem.equals("癸")) {
			ref = "甲寅";
		}
		return ref;
	}
}
