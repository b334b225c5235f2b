// Stand-in for AdMob's shared settings (Google Mobile Ads SDK), under the name the app's code uses.
package m4;

/**
 * Settings the banner code reads and does not use.
 */
public class yu1 {
}
