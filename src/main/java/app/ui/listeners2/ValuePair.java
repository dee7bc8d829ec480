/*
 * Plain mutable holder of two long counters and two strings, which default to zero and empty text.
 */
package app.ui.listeners2;

/**
 * 两个数值与两段文本组成的数据条目
 */
public class ValuePair
{
    public long count = 0L;
    public long total = 0L;
    public String title = "";
    public String summary = "";
}
