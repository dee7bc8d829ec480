/*
 * Holds a fixed static table of named terms and their explanations in three runs: the ten
 * relations to the day stem, the twelve life stages and fourteen chart stars, 36 pairs in all.
 * Nothing else is stored, and nothing here changes the table.
 */
package app.bazi;

/**
 * 命理名词及其说明，供名词注释页按名称查找。
 */
public class FortuneData {
    /**
     * Names are not unique: 七杀 appears once among the ten relations and again among the stars. A
     * search by name that stops at its first match therefore returns the relation text and not the
     * star text. Reordering the entries changes which of the two such a search finds.
     */
    public static final StringPair[] entries = {
            new StringPair("比肩", "与日干同五行同阴阳者为比肩，主自我、兄弟朋友、竞争与自立。"),
            new StringPair("劫财", "与日干同五行异阴阳者为劫财，主争夺、破财、朋友兄弟之助与争。"),
            new StringPair("食神", "日干所生、同阴阳者为食神，主才华、口福、寿元与温和的表达。"),
            new StringPair("伤官", "日干所生、异阴阳者为伤官，主聪明、技艺、叛逆，克制正官。"),
            new StringPair("偏财", "日干所克、同阴阳者为偏财，主意外之财、父亲、交际与慷慨。"),
            new StringPair("正财", "日干所克、异阴阳者为正财，主正当收入、妻子（男命）、勤俭。"),
            new StringPair("七杀", "克日干、同阴阳者为七杀（偏官），主权威、压力、魄力与风险。"),
            new StringPair("正官", "克日干、异阴阳者为正官，主名誉、地位、约束与丈夫（女命）。"),
            new StringPair("偏印", "生日干、同阴阳者为偏印（枭神），主偏门学问、孤独，能夺食神。"),
            new StringPair("正印", "生日干、异阴阳者为正印，主学识、母亲、庇护与仁慈。"),
            new StringPair("长生", "十二长生之一，如人初生，主生发、开始。"),
            new StringPair("沐浴", "十二长生之一，如婴儿沐浴，主不稳、桃花。"),
            new StringPair("冠带", "十二长生之一，如人渐长、穿衣戴冠，主成长、体面。"),
            new StringPair("临官", "十二长生之一，即禄，如人成年出仕，主自立、得禄。"),
            new StringPair("帝旺", "十二长生之一，如人壮盛之时，主旺极、刚强。"),
            new StringPair("衰", "十二长生之一，盛极而衰，主气势减退。"),
            new StringPair("病", "十二长生之一，衰而致病，主力弱。"),
            new StringPair("死", "十二长生之一，气尽而止，主停滞。"),
            new StringPair("墓", "十二长生之一，归库入墓，主收藏、闭藏。"),
            new StringPair("绝", "十二长生之一，气绝之地，主断绝、转变。"),
            new StringPair("胎", "十二长生之一，受气成胎，主孕育、新机。"),
            new StringPair("养", "十二长生之一，胎成而养，主蓄养、待发。"),
            new StringPair("紫微", "紫微斗数主星，北斗帝星，化气为尊，主尊贵、领导与责任。"),
            new StringPair("天机", "南斗善星，化气为善，主智慧、谋划与变动。"),
            new StringPair("太阳", "中天主星，化气为贵，主光明、博爱与付出。"),
            new StringPair("武曲", "北斗财星，化气为财，主财富、刚毅与执行。"),
            new StringPair("天同", "南斗福星，化气为福，主温和、享受与人缘。"),
            new StringPair("廉贞", "北斗囚星，化气为囚，主是非、才艺与执着。"),
            new StringPair("天府", "南斗令星，主财库，性稳重保守，善于守成。"),
            new StringPair("太阴", "中天星，化气为富，主田宅、积蓄与温柔。"),
            new StringPair("贪狼", "北斗桃花星，主欲望、交际与多才多艺。"),
            new StringPair("巨门", "北斗暗星，化气为暗，主口舌、是非与钻研。"),
            new StringPair("天相", "南斗印星，化气为印，主辅佐、公正与服务。"),
            new StringPair("天梁", "南斗荫星，化气为荫，主庇荫、长寿与清高。"),
            new StringPair("七杀", "南斗将星，主肃杀、开创与冲劲。"),
            new StringPair("破军", "北斗耗星，化气为耗，主破旧立新、变革与消耗。")};
}
