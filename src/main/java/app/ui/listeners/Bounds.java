/*
 * Plain holder of five integers, start, end, count, width and height, set either field by field or
 * through the five-argument constructor.
 */
package app.ui.listeners;

public class Bounds {
    public int count = 0;
    public int end = 0;
    public int height = 0;
    public int start = 0;
    public int width = 0;

    public Bounds() {
    }

    public Bounds(int s, int e, int c, int w, int h) {
        this.start = s;
        this.end = e;
        this.count = c;
        this.width = w;
        this.height = h;
    }
}
