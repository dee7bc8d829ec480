package app.settings;

import android.content.Context;

import app.ui.listeners.ListEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runtime view of the user's rule visibility + level overrides. Reads
 * `app_set.shensha_str` once at construction; built-in entries come from
 * {@link RuleTable#entries} unless the user has overridden them.
 */
public class RuleStore {

    /**
     * Stored user entries, replaced wholesale from preferences at construction; starts empty, so
     * every lookup then falls back to the built-in table.
     */
    public ArrayList<CollectionItemState> rules = null;

    /**
     * When set, built-in entries count as enabled in resolveLevel regardless of their own flag or
     * index; stored entries are not affected. Shared: SSSingleSetForm sets it after a save and
     * SSListForm clears it when it reloads its flags.
     */
    public static boolean forceEnabled = false;
    public boolean typeOneEnabled = false;
    public boolean typeTwoEnabled = false;
    public boolean typeThreeEnabled = false;

    public static boolean shieldActiveA = false;
    public static boolean shieldActiveB = false;
    public static boolean shieldActiveC = false;
    public static boolean shieldActiveD = false;

    public RuleStore(Context context) {
        rules = new ArrayList<>();
        String settingsJson = context.getSharedPreferences("app_set", 0)
                .getString("shensha_str", "");

        // An empty or missing preference leaves the list empty rather than failing.
        if (settingsJson != null && settingsJson.length() > 0) {
            try {
                JSONArray jrules = new JSONArray(settingsJson);

                int count = jrules.length();

                // Clearing only when the array has entries keeps an empty array from wiping
                // anything, though the list is freshly created here anyway.
                if (count > 0) {
                    rules.clear();
                }

                for (int i = 0; i < count; i++) {
                    // optString/optInt/optBoolean give "", 0 and false for missing keys, so a
                    // partial entry still loads with those defaults.
                    JSONObject jb = (JSONObject) jrules.getJSONObject(i);
                    CollectionItemState ruleEntry = new CollectionItemState();
                    ruleEntry.text = jb.optString("ss_name");
                    ruleEntry.count = jb.optInt("ss_op");
                    ruleEntry.selected = jb.optBoolean("ss_show");
                    ruleEntry.position = jb.optInt("ss_st");
                    rules.add(ruleEntry);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads the level of one rule: a stored entry wins over the built-in table. With
     * `applyOldFilters=true` the stored visibility is ignored and a non-positive level falls back to
     * the built-in table's level; otherwise a hidden or unknown rule yields -1.
     */
    public int resolveLevel(String name, boolean applyOldFilters) {
        int result = -1;

        if (applyOldFilters) {
            CollectionItemState itemTemp = this.findRule(name);
            int t_level = -1;

            if (itemTemp == null) {
                ListEntry entry = findBuiltin(name);
                if (entry != null) {
                    if (entry.enabled
                            || this.forceEnabled
                            || (entry.index == 1 && this.typeOneEnabled)
                            || (entry.index == 2 && this.typeTwoEnabled)
                            || (entry.index == 3 && this.typeThreeEnabled)) {
                        t_level = entry.level;
                    }
                }
            } else {
                t_level = itemTemp.count;
            }

            // Non-positive levels, including the -1 for a hidden or unknown built-in, fall through
            // to the table level, so a disabled built-in still reports its table level here.
            if (t_level > 0) {
                result = t_level;
            } else {
                // The early return skips result; a name in neither list gives -1.
                if (RuleTable.entries != null) {
                    for (int i = 0; i < RuleTable.entries.length; i++) {
                        if (RuleTable.entries[i].name.equals(name)) {
                            return RuleTable.entries[i].level;
                        }
                    }
                }
            }
        } else {
            CollectionItemState itemTemp = this.findRule(name);

            if (itemTemp == null) {
                ListEntry entry = findBuiltin(name);
                if (entry != null) {
                    if (entry.enabled
                            || this.forceEnabled
                            || (entry.index == 1 && this.typeOneEnabled)
                            || (entry.index == 2 && this.typeTwoEnabled)
                            || (entry.index == 3 && this.typeThreeEnabled)) {
                        result = entry.level;
                    }
                }
            } else {
                // A stored but unselected entry yields -1 even when its level is positive.
                if (itemTemp.selected) {
                    result = itemTemp.count;
                }
            }
        }

        return result;
    }

    public CollectionItemState getRule(String name) {
        for (int i = 0; i < rules.size(); i++) {
            if (rules.get(i).text.equals(name)) {
                return rules.get(i);
            }
        }

        ListEntry buildin = findBuiltin(name);

        if (buildin != null) {
            CollectionItemState item = new CollectionItemState();
            item.text = buildin.name;
            item.count = buildin.level;
            item.selected = buildin.enabled;
            item.position = buildin.index;
            return item;
        }

        return null;
    }

    public CollectionItemState findRule(String name) {
        for (int i = 0; i < rules.size(); i++) {
            if (rules.get(i).text.equals(name)) {
                return rules.get(i);
            }
        }
        return null;
    }

    /**
     * Assumes RuleTable.entries is non-null; resolveLevel checks for null but this lookup does
     * not.
     */
    public final ListEntry findBuiltin(String name) {
        for (int i = 0; i < RuleTable.entries.length; i++) {
            if (RuleTable.entries[i].name.equals(name)) {
                return RuleTable.entries[i];
            }
        }
        return null;
    }

    /**
     * Whether a rule is shown: the stored entry decides first, then the built-in default.
     */
    public boolean isVisible(String name) {
        for (int i = 0; i < rules.size(); i++) {
            if (rules.get(i).text.equals(name)) {
                return rules.get(i).selected;
            }
        }
        ListEntry buildin = findBuiltin(name);
        if (buildin != null) {
            return buildin.enabled;
        }
        // Names in neither list are hidden.
        return false;
    }

    /** Maps paired rule names (钩/绞, 孤辰/寡宿, ...) to their combined group name. */
    public String normalizeName(String name) {
        if ((name.equals("钩")) || (name.equals("绞"))) {
            return "钩绞";
        }
        if ((name.equals("孤辰")) || (name.equals("寡宿"))) {
            return "孤辰寡宿";
        }
        if ((name.equals("婚姻童子")) || (name.equals("生命童子"))) {
            return "童子";
        }
        if ((name.equals("天罗")) || (name.equals("地网"))) {
            return "天罗地网";
        }
        if ((name.equals("天转")) || (name.equals("地转"))) {
            return "天地转杀";
        }
        // The length check keeps substring(0, 2) in range; a name that is exactly "远门" is returned
        // unchanged by the final line anyway.
        if (name.length() > 2) {
            if (name.substring(0, 2).equals("远门")) {
                return "远门";
            }
        }
        return name;
    }
}
