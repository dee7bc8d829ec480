/*
 * Stand-in for the ephemeris library's house data holder (the app names it e.p): the last cusps
 * and angles that e.r computed.
 */
package e;

public class p {
    public double[] cusps = new double[13];
    public double[] ascmc = new double[10];
}
