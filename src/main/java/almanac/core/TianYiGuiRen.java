package almanac.core;

/**
 * 天乙贵人：日干（或年命干、向）见其贵人支。The stem and branch pairs are those of
 * StemBranchTable.isGuiRen.
 */
public class TianYiGuiRen extends StemBranchTable {
}
