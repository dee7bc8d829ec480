/*
 * Keeps four one-character settings for each of the twelve earthly branches as shared static
 * state, loaded from a JSON string in shared preferences. loadSlots must run first for saved
 * values to show. Until then, and for any branch left at all "0", slotsFor returns the defaults
 * from GanZhiTables instead.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.listeners.GanZhiTables;

import org.json.JSONObject;

public class ZodiacSettings {
	public static boolean enabled = false;
	public static String[] ziSlots = new String[] { "0", "0", "0", "0" };
	public static String[] chouSlots = new String[] { "0", "0", "0", "0" };
	public static String[] yinSlots = new String[] { "0", "0", "0", "0" };
	public static String[] maoSlots = new String[] { "0", "0", "0", "0" };
	public static String[] chenSlots = new String[] { "0", "0", "0", "0" };
	public static String[] siSlots = new String[] { "0", "0", "0", "0" };
	public static String[] wuSlots = new String[] { "0", "0", "0", "0" };
	public static String[] weiSlots = new String[] { "0", "0", "0", "0" };
	public static String[] shenSlots = new String[] { "0", "0", "0", "0" };
	public static String[] youSlots = new String[] { "0", "0", "0", "0" };
	public static String[] xuSlots = new String[] { "0", "0", "0", "0" };
	public static String[] haiSlots = new String[] { "0", "0", "0", "0" };

	/**
	 * Returns the shared array itself rather than a copy, so writing into the result changes the
	 * stored settings. An unknown branch uses the 子 array, and a null branch throws
	 * NullPointerException.
	 */
	public static String[] slotsFor(String branch) {
		String[] slots;
		if (branch.equals("子")) {
			slots = ziSlots;
		} else if (branch.equals("丑")) {
			slots = chouSlots;
		} else if (branch.equals("寅")) {
			slots = yinSlots;
		} else if (branch.equals("卯")) {
			slots = maoSlots;
		} else if (branch.equals("辰")) {
			slots = chenSlots;
		} else if (branch.equals("巳")) {
			slots = siSlots;
		} else if (branch.equals("午")) {
			slots = wuSlots;
		} else if (branch.equals("未")) {
			slots = weiSlots;
		} else if (branch.equals("申")) {
			slots = shenSlots;
		} else if (branch.equals("酉")) {
			slots = youSlots;
		} else if (branch.equals("戌")) {
			slots = xuSlots;
		} else if (branch.equals("亥")) {
			slots = haiSlots;
		} else {
			slots = ziSlots;
		}
		// The defaults are fetched on every call but used only when all four slots hold the reset
		// value "0".
		String[] defaults = GanZhiTables.defaultSlots(branch);
		boolean empty = slots[0].equals("0") && slots[1].equals("0") && slots[2].equals("0") && slots[3].equals("0");
		return empty ? defaults : slots;
	}

	public static void loadSlots(Context context) {
		// Resetting first means that a branch missing from the saved JSON stays at "0" and so
		// falls back to defaults. The same holds for all branches when the string is absent or not
		// valid JSON.
		for (int i = 0; i < 4; i++) {
			ziSlots[i] = "0";
			chouSlots[i] = "0";
			yinSlots[i] = "0";
			maoSlots[i] = "0";
			chenSlots[i] = "0";
			siSlots[i] = "0";
			wuSlots[i] = "0";
			weiSlots[i] = "0";
			shenSlots[i] = "0";
			youSlots[i] = "0";
			xuSlots[i] = "0";
			haiSlots[i] = "0";
		}
		SharedPreferences set = context.getSharedPreferences("bzcgset", 0);
		String raw = set.getString("cgset", "");
		if (raw != null && raw.length() >= 1) {
			try {
				JSONObject json = new JSONObject(raw);
				// optString returns an empty string for a missing key, which parseSlots ignores
				// because its length is not 4.
				String zi = json.optString("zi");
				String chou = json.optString("chou");
				String yin = json.optString("yin");
				String mao = json.optString("mao");
				String chen = json.optString("chen");
				String si = json.optString("si");
				String wu = json.optString("wu");
				String wei = json.optString("wei");
				String shen = json.optString("shen");
				String you = json.optString("you");
				String xu = json.optString("xu");
				String hai = json.optString("hai");
				parseSlots(zi, ziSlots);
				parseSlots(chou, chouSlots);
				parseSlots(yin, yinSlots);
				parseSlots(mao, maoSlots);
				parseSlots(chen, chenSlots);
				parseSlots(si, siSlots);
				parseSlots(wu, wuSlots);
				parseSlots(wei, weiSlots);
				parseSlots(shen, shenSlots);
				parseSlots(you, youSlots);
				parseSlots(xu, xuSlots);
				parseSlots(hai, haiSlots);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void parseSlots(String value, String[] slots) {
		// Only a value of exactly four characters is split, one character per slot, so "1203"
		// becomes "1","2","0","3", and anything else leaves the array untouched.
		if (value != null && value.length() == 4 && slots.length == 4) {
			slots[0] = value.substring(0, 1);
			slots[1] = value.substring(1, 2);
			slots[2] = value.substring(2, 3);
			slots[3] = value.substring(3, 4);
		}
	}

	public static boolean sameSlots(String[] left, String[] right) {
		// Arrays of different length never match. Otherwise each position is compared with equals,
		// so a null element in left throws.
		if (left.length != right.length) return false;
		for (int i = 0; i < left.length; i++) {
			if (!left[i].equals(right[i])) return false;
		}
		return true;
	}
}
