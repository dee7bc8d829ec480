package app.dorrorel.listener;

/**
 * One palace of the nine (1..9, 5 the center) with its three mountains in order and, for each,
 * 1 when it is yang and 0 when yin.
 */
public class PalaceMountains {
    /**
     * 0 until filled in, which names no palace, since palaces run 1 to 9.
     */
    public int palace = 0;
    public String leftMountain = "";
    public String middleMountain = "";
    public String rightMountain = "";
    public int leftYang = 0;
    public int middleYang = 0;
    public int rightYang = 0;
}
