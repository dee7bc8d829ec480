/*
 * Maps a kind code to its Chinese display name, and codes other than 2 to 6 give 八字.
 */
package app.settings;

public class DivinationNames {

	public static String divinationName(int code) {
		String name = "八字";
		if (code == 6) {
			name = "大六壬";
		} else if (code == 5) {
			name = "紫微";
		} else if (code == 4) {
			name = "奇门";
		} else if (code == 3) {
			name = "六爻";
		} else if (code == 2) {
			name = "三角";
		}
		
		return name;
	}
}
