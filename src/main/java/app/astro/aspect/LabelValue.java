/*
 * Mutable pair of a label and its value for one list row.
 */
package app.astro.aspect;

/** 标签-值列表项数据 */
public class LabelValue {
    public String label;
    public String value;

    public LabelValue(String l, String v) {
        label = l;
        value = v;
    }
}
