// Stand-in for AdMob's banner size (Google Mobile Ads SDK), under the name the app's code uses.
package e3;

/**
 * A banner size in dp. The stand-in banner loads nothing, so no size is ever used.
 */
public class f_2 {
    /** The starting size: a 320 x 50 banner. */
    public static final f_2 i = new f_2(320, 50);
    /** The size used when the screen size can't be read: none. */
    public static final f_2 q = new f_2(0, 0);

    public final int width;
    public final int height;
    /** Set when the size was worked out for the screen. */
    public boolean d;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
