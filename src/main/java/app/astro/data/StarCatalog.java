/*
 * A fixed table of twenty-eight records, one per single-character name. Each record is built from
 * a name and five numbers, of which only four are kept. Nothing here computes. The table is read
 * by position, so inserting or reordering entries shifts every later index.
 */
package app.astro.data;

public class StarCatalog {
    /**
     * Entries are listed in the same order as the mansion names. Values in the first numeric
     * column lie between about 1.7 and 344, with 壁 wrapping just past zero.
     */
    public static final Star[] STARS = new Star[]{
            new Star("角", 201.298247d, -11.161348d, -42.2d, -30.3d, 12.44d),
            new Star("亢", 212.242526d, -10.358939d, -76.31d, -56.38d, 9.8d),
            new Star("氐", 222.088876d, -16.042099d, -104.52d, -78.2d, 43.5d),
            new Star("房", 239.167431d, -26.212854d, -13.2d, -26.9d, 4.94d),
            new Star("心", 247.351667d, -26.432d, -10.16d, -23.21d, 5.89d),
            new Star("尾", 252.629583d, -38.048111d, -11.32d, -27.18d, 5.26d),
            new Star("箕", 274.777417d, -30.464083d, -6.79d, -28.05d, 3.35d),
            new Star("斗", 281.034708d, -27.04425d, -11.57d, -28.43d, 3.09d),
            new Star("牛", 304.320583d, -14.828139d, -16.18d, -15.97d, 24.99d),
            new Star("女", 311.110542d, -9.459639d, -20.37d, -34.88d, 21.76d),
            new Star("虚", 322.484625d, -5.57125d, 5.98d, -26.75d, 17.47d),
            new Star("危", 331.446083d, -0.319639d, 17.54d, -11.01d, 6.23d),
            new Star("室", 344.055542d, 15.205111d, 60.4d, -14.31d, 24.6d),
            new Star("壁", 1.739542d, 15.187972d, 1.98d, -6.16d, 15.84d),
            new Star("奎", 9.69525d, 23.410944d, 130.85d, -94.59d, 9.98d),
            new Star("娄", 28.660458d, 20.807889d, 98.74d, -111.35d, 55.8d),
            new Star("胃", 46.885708d, 27.285361d, 104.87d, -116.41d, 22.11d),
            new Star("昴", 57.042792d, 24.084278d, 18.73d, -45.03d, 7.92d),
            new Star("毕", 68.980208d, 16.50925d, 62.78d, -188.94d, 49.9d),
            new Star("觜", 83.79225d, 9.936278d, -1.47d, -1.79d, 3.23d),
            new Star("参", 92.803125d, -0.297972d, 0.51d, 0.88d, 3.56d),
            new Star("井", 95.739708d, 22.506111d, -51.15d, -92.15d, 7.75d),
            new Star("鬼", 122.939333d, 18.156639d, -41.39d, -46.31d, 11.41d),
            new Star("柳", 168.527208d, 20.524028d, 143.39d, -137.4d, 37.59d),
            new Star("星", 152.092958d, 11.967111d, -248.73d, 5.59d, 41.13d),
            new Star("张", 169.823042d, -0.971389d, -31.34d, -48.22d, 10.28d),
            new Star("翼", 164.941333d, -18.182917d, -10.16d, -38.15d, 9.61d),
            new Star("轸", 183.792917d, -17.494583d, -158.01d, 10.01d, 8.36d)
    };

    /**
     * An immutable holder: all five fields are final and are set once, in the constructor.
     */
    public static class Star {
        public final String name;
        /**
         * In degrees. Values are taken as given, with no wrap or range check.
         */
        public final double longitude;
        public final double latitude;
        /**
         * This and correctionY hold signed values from the table. Nothing in this class reads
         * them.
         */
        public final double correctionX;
        public final double correctionY;

        // the last argument is not stored
        public Star(String name, double longitude, double latitude, double correctionX, double correctionY, double extraValue) {
            // The name and the four kept numbers are copied as passed. A sixth column edited in
            // STARS therefore changes no Star.
            this.name = name;
            this.longitude = longitude;
            this.latitude = latitude;
            this.correctionX = correctionX;
            this.correctionY = correctionY;
        }
    }
}
