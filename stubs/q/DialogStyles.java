// Stand-in for the exit-dialog library's dialog styles (the library is outside code no registry serves).
package q;

/**
 * The looks a MessageDialog can take, each with the number MainActivity.showExitDialog switches on.
 */
public enum DialogStyles {
    /** The iOS-like layout, R.layout.dialog_ios. */
    IOS(1),
    /** A plain AlertDialog. */
    ALERT(2),
    /** The standard layout with an icon, R.layout.dialog_standard; the default. */
    STANDARD(3),
    /** The typed styles, set up with setupTyped(6), (7) and (8). */
    TYPE_6(5),
    TYPE_7(6),
    TYPE_8(7);

    private final int number;

    DialogStyles(int number) {
        this.number = number;
    }

    /** The number the dialog code switches on for this style. */
    public static int ordinal(DialogStyles style) {
        return style.number;
    }
}
