/*
 * Holds the integer ids for the promo screen layout and its item layout.
 */
package app.res;

public final class LayoutResources {

    public static final int promoLayoutId;
    public static final int promoItemLayoutId;
    
    static {
        promoLayoutId = 2130903059;
        promoItemLayoutId = 2130903078;
    }
}
