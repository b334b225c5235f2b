// Stand-in for AdMob's ad request (Google Mobile Ads SDK), under the name the app's code uses.
package e3;

/**
 * A banner request; it carries nothing, since the stand-in banner loads nothing.
 */
public class e_2 {

    public e_2(a_2 builder) {
    }

    /** Builds a request. */
    public static class a_2 {
    }
}
