/*
 * Checks that Caster converts a raw value to each ValueType and that Aggregator reduces a list by
 * each name it knows, along with the exception each raises on input it can't handle.
 */
import org.junit.Test
import parser.Caster
import values.resolution.Aggregator

import static org.junit.Assert.assertThrows
import static values.ValueType.*

class CasterAggregatorTest {
    @Test
    void castsToEachType() {
        assert Caster.cast(12, STRING) == '12'
        assert Caster.cast('1.5', NUMBER) == 1.5G
        assert Caster.cast(2, NUMBER) instanceof BigDecimal
        // 'false' goes through Boolean.valueOf rather than Groovy truth, where any non-empty
        // String would count as true.
        assert Caster.cast('false', BOOLEAN) == false
        assert Caster.cast('true', BOOLEAN) == true
        assert Caster.cast('a,b', COLLECTION) == ['a', 'b']
        assert Caster.cast([1], COLLECTION) == [1]
        assertThrows(NumberFormatException) { Caster.cast('x', NUMBER) }
    }

    @Test
    void aggregatesByName() {
        def values = [3, 1, 2]
        // avg is the sum over the size, 6 / 3 = 2, and first and last follow list order, not
        // sorted order.
        assert ['first', 'last', 'min', 'max', 'sum', 'avg'].collect { Aggregator.aggregate(it, values) } == [3, 2, 1, 3, 6, 2]
        assert assertThrows(Exception) { Aggregator.aggregate('median', values) }.message.contains('median')
    }
}
