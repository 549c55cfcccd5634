package app.promo;

/**
 * Holds the promo settings and listener the app sets up with the feedback dialog.
 */
final class QuantizeHelper
{
    static PromoSettings settings;
    static PromoListener listener;

    static void setUp(PromoSettings promoSettings, PromoListener promoListener)
    {
        settings = promoSettings;
        listener = promoListener;
    }
}
