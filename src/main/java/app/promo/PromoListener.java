package app.promo;

/**
 * The promo listener handed to PromoSetup.
 */
final class PromoListener
{
}
