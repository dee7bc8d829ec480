/*
 * Plain mutable record of one item's count, texts, timestamp and index, with no behavior.
 */
package app.ui.listeners2;

public  class ItemInfo
{
    public int count;
    public String note;
    public String summary;
    public String title;
    public long timestamp;
    public int index;
}
