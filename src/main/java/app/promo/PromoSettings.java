package app.promo;

/**
 * The promo settings handed to PromoSetup.
 */
final class PromoSettings
{
}
