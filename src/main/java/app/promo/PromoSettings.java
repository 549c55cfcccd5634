package app.promo;

/**
 * The promo settings handed to QuantizeHelper.
 */
final class PromoSettings
{
}
