/*
 * Public fields holding a promoted app's package name, title and URL.
 */
package app.promo;

public final class PromoItem
{
    public String packageName;
    public String title;
    public String url;

    public PromoItem()
    {
    }
}
