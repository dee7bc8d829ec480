/*
 * Accumulates non-empty strings into one text, putting the separator between items and counting
 * how many were added.
 */
package almanac.core;

import app.util.StringUtils;

public class SeparatedAppender {
    public String separator = ",";
    public String text = "";  // 带有分隔符的结果字符串
    public int count = 0;

    public SeparatedAppender() {
        text = "";
        // Default instances use a full-width comma, replacing the field's ASCII default.
        separator = "，"; // 全角逗号
        count = 0;
    }

    public SeparatedAppender(String sp) {
        text = "";
        this.separator = sp;
    }

    public void append(String s) {
        if (  ( s == null )  ||  ( s.length() < 1 )  ) return;
        text = ( text.length() > 0 ) ? StringUtils.concat(new StringBuilder().append(text), separator, s) : s;
        count++;
    }
}
