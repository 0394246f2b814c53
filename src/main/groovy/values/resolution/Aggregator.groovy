/*
 * Reduces a list of resolved values to one value by the aggregator's name.
 */
package values.resolution

class Aggregator {
    static aggregate(String aggregator, List values) {
        switch (aggregator) {
            case 'first': return values.first()
            case 'last': return values.last()
            case 'min': return values.min()
            case 'max': return values.max()
            case 'sum': return values.sum()
            case 'avg': return values.sum() / values.size()
            default: throw new IllegalArgumentException("Unknown aggregator $aggregator")
        }
    }
}
