/*
 * Mutable record of one result, holding a kind code, a score, text fields and two string pairs;
 * copyFrom overwrites every field.
 */
package app.calnelix.listeners;

// 可复制的状态数据
public class ResultState {

    public int kind;
    public int score;
    public String title;
    public String subtitle;
    public String detail;
    public String[] firstPair;
    public String[] secondPair;
    public String remark;
    /**
     * Strings start empty rather than null, and each pair gets its own two-slot array.
     */
    public ResultState() {
        this.kind = 0;
        this.score = 0;
        this.title = "";
        this.subtitle = "";
        this.detail = "";
        this.firstPair = new String[]{"", ""};
        this.secondPair = new String[]{"", ""};
        this.remark = "";
    }
    // 从另一个对象复制全部字段
    public void copyFrom(ResultState other) {
        this.kind = other.kind;
        this.score = other.score;
        this.title = other.title;
        this.subtitle = other.subtitle;
        this.detail = other.detail;
        // Pairs are copied slot by slot into this object's own arrays, so other's pair arrays are
        // not shared afterwards.
        this.firstPair[0] = other.firstPair[0];
        this.firstPair[1] = other.firstPair[1];
        this.secondPair[0] = other.secondPair[0];
        this.secondPair[1] = other.secondPair[1];
        this.remark = other.remark;
    }

}
