/*
 * Plain mutable holder pairing a string key with a string value.
 */
package ads;

public final class KeyValue
{
    public String key;
    public String value;
}
