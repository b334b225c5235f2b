// Stand-in for AdMob's settings holder (Google Mobile Ads SDK), under the name the app's code uses.
package m4;

public final class p90 {
    public static final yu1 b = new yu1();

    private p90() {
    }
}
