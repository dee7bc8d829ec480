/*
 * Holds one saved person record: name, sex, solar and lunar birth date parts, calendar and time
 * flags, place data and free-text notes. toJson and fromJson map these fields to short JSON keys.
 * The is* and getYear* methods read a tag at the start of the other field. id, extraC, extraE,
 * extraF, extraO, extraP, sortOrder, createdMillis, createdTime and birthPlace are not part of the
 * JSON.
 */
package app.ui.listeners2;

import org.json.JSONObject;

public class UserProfile {
	public int id = 0;
	public String name = "";
	public String extraC = "";
	/**
	 * sex defaults to 1, which the text export prints as 男.
	 */
	public int sex = 1;
	public String extraE = "";
	public String extraF = "";
	public int birthYear = 0;
	public int birthMonth = 0;
	public int birthDay = 0;
	public int birthHour = 0;
	public int birthMinute = 0;
	public int lunarYear = 0;
	public int lunarMonth = 0;
	public int lunarDay = 0;
	public String extraO = "";
	public String extraP = "";
	public boolean leapMonth = false;
	/**
	 * lunarCalendar starts as true, unlike the other flags.
	 */
	public boolean lunarCalendar = true;
	public boolean earlyHour = false;
	public boolean summerTime = false;
	public boolean realSolarTime = false;
	public boolean eastLongitude = false;
	public String eastLongitudeText = "";
	public String realCity = "";
	public String locationSet = "";
	public String family = "";
	public String education = "";
	public String profession = "";
	public String marriage = "";
	public String wealth = "";
	public String luck = "";
	public String liuYear = "";
	public String other = "";
	public String analysis = "";
	public int sortOrder = 0;
	public long createdMillis = 0;
	public String createdTime = "";
	public String birthPlace = "";
	
	public UserProfile() {
		
	}

	/**
	 * Writes each field under a short key that fromJson reads back; for example, birthYear goes
	 * under y_y and lunarYear under n_y. Any exception is printed and the empty string is
	 * returned.
	 */
	public String toJson() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("name", name);
			obj.put("y_y", birthYear);
			obj.put("y_m", birthMonth);
			obj.put("y_d", birthDay);
			obj.put("hour", birthHour);
			obj.put("minite", birthMinute);
			obj.put("n_y", lunarYear);
			obj.put("n_m", lunarMonth);
			obj.put("n_d", lunarDay);
			obj.put("sex", sex);
			obj.put("yal", lunarCalendar);
			obj.put("run", leapMonth);
			obj.put("real", realSolarTime);
			obj.put("zao", earlyHour);
			obj.put("summer", summerTime);
			obj.put("real_city", realCity);
			obj.put("location_set", locationSet);
			obj.put("real_djjd", eastLongitude);
			obj.put("real_djjd_str", eastLongitudeText);
			obj.put("summer", summerTime);

			obj.put("analysis", analysis);

			obj.put("family", family);
			obj.put("rich", wealth);
			obj.put("marriage", marriage);
			obj.put("education", education);
			obj.put("profession", profession);
			obj.put("luck", luck);
			obj.put("liu_year", liuYear);

			obj.put("other", other);
			return obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Applies only to qm-tagged records and reads the fourth character of other, index 3. It must
	 * be a digit from 1 to 8: "[qm5..." returns 5, while a 9, a 0 or a letter gives -1.
	 */
	public int getYearDigit() {
		if (this.isQm()) {
			char c = other.charAt(3);
			if (c >= '1' && c < '9')
				return Integer.parseInt(other.substring(3, 4));
			else
				return -1;
		} else
			return -1;
	}

	/**
	 * Reads the same fourth character as getYearDigit: z gives 1, f gives 0, and anything else or
	 * a record without the qm tag gives -1.
	 */
	public int getYearSign() {
		if (this.isQm()) {
			char c = other.charAt(3);
			if (c == 'z')
				return 1;
			else if (c == 'f')
				return 0;
			else
				return -1;
		} else
			return -1;
	}

	/**
	 * The lr, sj and zw checks compare the whole four-character tag, including the closing
	 * bracket.
	 */
	public boolean isLr() {
		return other.length() >= 4 && other.substring(0, 4).equals("[lr]");
	}

	public boolean isQm() {
		// The length check still requires four characters, so index 3 read by getYearDigit and
		// getYearSign always exists when this returns true.
		return other.length() >= 4 && other.substring(0, 3).equals("[qm");  // 只比较前三位，第4位另作标记
	}

	public boolean isSj() {
		return other.length() >= 4 && other.substring(0, 4).equals("[sj]");
	}

	public boolean isZw() {
		return other.length() >= 4 && other.substring(0, 4).equals("[zw]");
	}

	/**
	 * Reads the same keys toJson writes. optString, optInt and optBoolean turn missing keys into
	 * "", 0 or false, so only text that cannot be parsed returns false. Fields outside the JSON,
	 * such as id and birthPlace, are left unchanged.
	 */
	public boolean fromJson(String jsonStr) {
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			name = jsonObj.optString("name");
			birthYear = jsonObj.optInt("y_y");
			birthMonth = jsonObj.optInt("y_m");
			birthDay = jsonObj.optInt("y_d");
			birthHour = jsonObj.optInt("hour");
			birthMinute = jsonObj.optInt("minite");
			lunarYear = jsonObj.optInt("n_y");
			lunarMonth = jsonObj.optInt("n_m");
			lunarDay = jsonObj.optInt("n_d");
			sex = jsonObj.optInt("sex");
			lunarCalendar = jsonObj.optBoolean("yal");
			leapMonth = jsonObj.optBoolean("run");
			realSolarTime = jsonObj.optBoolean("real");
			earlyHour = jsonObj.optBoolean("zao");
			summerTime = jsonObj.optBoolean("summer");
			realCity = jsonObj.optString("real_city");
			locationSet = jsonObj.optString("location_set");
			eastLongitude = jsonObj.optBoolean("real_djjd");
			eastLongitudeText = jsonObj.optString("real_djjd_str");

			analysis = jsonObj.optString("analysis");

			family = jsonObj.optString("family");
			wealth = jsonObj.optString("rich");
			marriage = jsonObj.optString("marriage");
			education = jsonObj.optString("education");
			profession = jsonObj.optString("profession");
			luck = jsonObj.optString("luck");
			liuYear = jsonObj.optString("liu_year");
			other = jsonObj.optString("other");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
