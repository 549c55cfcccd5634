/*
 * A static hook whose setUp receives the settings and a listener and returns without acting on
 * either.
 */
package app.promo;

/**
 * Takes the promo settings and listener the app sets up with the feedback dialog; nothing in the
 * project reads them back.
 */
final class PromoSetup
{
    static void setUp(PromoSettings promoSettings, PromoListener promoListener)
    {
    }
}
