/*
 * Holds Planet.chineseName's names, indexable by Planet ordinal.
 */
package app.almanac;

public class PlanetNameTable {

    public static final String[] planetNames = {"太阳", "太阴", "木星", "火星", "土星", "金星", "水星", "罗睺", "计都", "月孛", "紫炁"};
}
