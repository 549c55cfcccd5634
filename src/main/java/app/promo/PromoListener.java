package app.promo;

/**
 * The promo listener handed to QuantizeHelper.
 */
final class PromoListener
{
}
