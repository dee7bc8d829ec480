/*
 * Mutable holder for a longitude and latitude, both doubles.
 */
package app.astro;

public class GeoPoint {

    public double longitude;

    public double latitude;
}
