package almanac.core;

/**
 * 嫁娶日课：年命与日课年、月、时支的宜忌，按 LunarMarriageRules 的规则。
 */
public class MarriageAnalyzer extends LunarMarriageRules {
}
