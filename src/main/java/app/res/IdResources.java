/*
 * Holds the integer ids for a dialog's title, button, message and icon views.
 */
package app.res;

public final class IdResources {

    public static final int dialogTitleId;
    public static final int dialogButtonId;
    public static final int dialogMessageId;
    public static final int dialogIconId;
    
    static {
        // Because they are assigned in a static block, these fields are not compile-time constants
        // and are read at run time.
        dialogTitleId = 2131427405;
        dialogButtonId = 2131427462;
        dialogMessageId = 2131427404;
        dialogIconId = 2131427402;
    }
}
