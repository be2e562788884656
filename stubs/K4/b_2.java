// Stand-in for the location library's LocationParams (io.nlopez.smartlocation.location.config.LocationParams; the
// library is not served), under the obfuscated name the code calls: how often and how precisely to ask for fixes.
// d is the one set the code uses: precise fixes (GPS when on), at most every second, any distance.
package K4;

public class b_2 {
    public static final b_2 d = new b_2(true, 1000L, 0f);

    public final boolean precise;
    public final long interval;
    public final float distance;

    public b_2(boolean precise, long interval, float distance) {
        this.precise = precise;
        this.interval = interval;
        this.distance = distance;
    }
}
