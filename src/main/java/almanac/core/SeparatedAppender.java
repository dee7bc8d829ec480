package almanac.core;

import app.calendar.StringUtils;

public class SeparatedAppender {
    public String separator = ",";
    public String mStr = "";  // 带有分隔符的结果字符串
    public int lastDDZhuCount = 0;

    public SeparatedAppender() {
        mStr = "";
        // The no-arg constructor uses a full-width comma, replacing the field's ASCII default.
        separator = "，"; // 全角逗号
        lastDDZhuCount = 0;
    }

    public SeparatedAppender(String sp) {
        mStr = "";
        this.separator = sp;
    }

    public void append3(String s) {
        // Null or empty input is skipped, so no doubled separators and no count increment.
        if (  ( s == null )  ||  ( s.length() < 1 )  ) return;
        // The first item is stored without a leading separator.
        mStr = ( mStr.length() > 0 ) ? StringUtils.appendAll(new StringBuilder().append(mStr), separator, s) : s;
        lastDDZhuCount++;
    }
}
