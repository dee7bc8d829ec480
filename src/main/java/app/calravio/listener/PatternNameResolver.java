/*
 * Maps a pattern key string to its Chinese display name. zhengge_ keys give a strength level,
 * congge_ keys give a follow type, and _jia keys get a 假 prefix.
 */
package app.calravio.listener;

public class PatternNameResolver {
    /**
     * Every check runs in turn, and the keys are distinct, so at most one matches. An unknown key
     * returns an empty string, and a null key throws NullPointerException at the first equals. For
     * example, "congge_congcai_jia" returns 假从财.
     */
    public String resolveName(String patternName) {
        String zhengge = "";

        // 标准格局
        if (patternName.equals("zhengge_pianwang")) {
            zhengge = "偏旺";
        }
        if (patternName.equals("zhengge_zhonghe")) {
            zhengge = "中和";
        }
        if (patternName.equals("zhengge_zhpianruo")) {
            zhengge = "中和偏弱";
        }
        if (patternName.equals("zhengge_pianruo")) {
            zhengge = "偏弱";
        }

        // 从格
        if (patternName.equals("congge_zhuanwang")) {
            zhengge = "专旺";
        }
        if (patternName.equals("congge_zhuanwang_jia")) {
            zhengge = "假专旺";
        }
        if (patternName.equals("congge_congwang")) {
            zhengge = "从旺";
        }
        if (patternName.equals("congge_congwang_jia")) {
            zhengge = "假从旺";
        }
        if (patternName.equals("congge_conger")) {
            zhengge = "从儿";
        }
        if (patternName.equals("congge_conger_jia")) {
            zhengge = "假从儿";
        }
        if (patternName.equals("congge_congcai")) {
            zhengge = "从财";
        }
        if (patternName.equals("congge_congcai_jia")) {
            zhengge = "假从财";
        }
        if (patternName.equals("congge_congsha")) {
            zhengge = "从杀";
        }
        if (patternName.equals("congge_congsha_jia")) {
            zhengge = "假从杀";
        }
        if (patternName.equals("congge_congshi")) {
            zhengge = "从势";
        }
        if (patternName.equals("congge_congshi_jia")) {
            zhengge = "假从势";
        }
        return zhengge;
    }
}
