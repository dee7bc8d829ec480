package app.main.common.core.reward;

/**
 * One reward (a question with prize money) in the reward list.
 */
public class RewardItem {
    public int rewardId;
    public int value;
    /**
     * Strings start empty rather than null, so readers need no null check.
     */
    public String userId = "";
    public String bz = "";
    public long time;
    public int state;
    public int rCount;
}
