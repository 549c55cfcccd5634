/*
 * Holds one ad provider together with its weight as a double.
 */
package ads;

public final class WeightedSource
{
  double weight;
  AdProvider source;
}
