/*
 * Lists eight bodies, MERCURY through PLUTO, with no extra data.
 */
package app.astro;

public enum Planet {
    MERCURY, VENUS, MARS, JUPITER, SATURN, URANUS, NEPTUNE, PLUTO;

    Planet() {
    }
}
