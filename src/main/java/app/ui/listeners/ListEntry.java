/*
 * Mutable record for one list row: a flag, an index, a level and six strings. Four constructors
 * take argument lists that grow in one order, enabled, index, level, name, unit, remark, then
 * detail, note and tag; each string a shorter constructor leaves out is set to the empty string,
 * so a field is null only when null is passed in.
 */
package app.ui.listeners;

public class ListEntry {
    /**
     * Every constructor overwrites these initializers, so an instance never starts with index -1
     * or level 1 unless those are passed; the defaults matter only if a constructor is added that
     * skips a field.
     */
    public int index = -1;
    public int level = 1;
    public String name = "";
    public String note = "";
    public String remark = "";
    public String tag = "";
    public boolean enabled = false;
    public String detail = "";
    public String unit = "";

    public ListEntry(boolean enabled, int index, int level, String name, String unit, String remark){
        this.enabled = enabled;
        this.index = index;
        this.level = level;
        this.name = name;
        this.unit = unit;
        this.remark = remark;
        this.detail = "";
        this.note = "";
        this.tag = "";
    }

    public ListEntry(boolean enabled, int index, int level, String name, String unit, String remark, String detail){
        this.enabled = enabled;
        this.index = index;
        this.level = level;
        this.name = name;
        this.unit = unit;
        this.remark = remark;
        this.detail = detail;
        this.note = "";
        this.tag = "";
    }

    public ListEntry(boolean enabled, int index, int level, String name, String unit, String remark, String detail, String note){
        this.enabled = enabled;
        this.index = index;
        this.level = level;
        this.name = name;
        this.unit = unit;
        this.remark = remark;
        this.detail = detail;
        this.note = note;
        this.tag = "";
    }

    public ListEntry(boolean enabled, int index, int level, String name, String unit, String remark, String detail, String note, String tag){
        this.enabled = enabled;
        this.index = index;
        this.level = level;
        this.name = name;
        this.unit = unit;
        this.remark = remark;
        this.detail = detail;
        this.note = note;
        this.tag = tag;
    }
}
