/*
 * Public mutable holder for two strings, set together by the constructor.
 */
package app.bazi;

/**
 * 字符串双字段容器
 */
public class StringPair {
    public String first = "";
    public String second = "";

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
