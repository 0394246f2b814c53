/*
 * Evaluates condition trees built over shared Variables, showing that nodes read each Variable's
 * value when evaluated, not when built. Type errors surface at evaluation, or at construction for
 * Contains, and And or Or can stop before reaching a failing node.
 */
import conditions.complex.AndNode
import conditions.complex.NotNode
import conditions.complex.OrNode
import conditions.operators.Contains
import conditions.operators.EqualsNode
import conditions.operators.GreaterThan
import conditions.operators.MatchNode
import conditions.operators.True
import org.junit.Test
import values.Variable

import static org.junit.Assert.assertThrows
import static values.ValueType.*

class ConditionsTest {
    // JUnit makes a new instance for each test, so the value changes below don't carry over into
    // the other test.
    def a = new Variable(name: 'a', type: NUMBER, value: 5)
    def b = new Variable(name: 'b', type: NUMBER, value: 3)
    def text = new Variable(name: 'text', type: STRING, value: 'abc')
    def list = new Variable(name: 'list', type: COLLECTION, value: [1, 3])

    @Test
    void nodesReadTheVariablesCurrentValues() {
        def gt = new GreaterThan(a, b)
        // With 'abc' the match against 'b' is false and the tree is true. Once text becomes 'b' it
        // matches and the tree is false, so the test expects a match of the whole value.
        def tree = new AndNode(new OrNode(new EqualsNode(a, b), gt), new NotNode(new MatchNode(text, 'b')))
        assert tree.evaluate()
        text.value = 'b'
        assert !tree.evaluate()
        a.value = 3
        assert !gt.evaluate()
        assert new EqualsNode(a, b).evaluate()
        assert new Contains(list, b).evaluate()
        b.value = 4
        assert !new Contains(list, b).evaluate()
        assert !new OrNode(new EqualsNode(a, b), gt).evaluate()
        assert new True().evaluate()
    }

    @Test
    void errorPathsAndShortCircuits() {
        assertThrows(Exception) { new GreaterThan(list, b).evaluate() }
        assertThrows(Exception) { new MatchNode(a, '5').evaluate() }
        assertThrows(IllegalArgumentException) { new Contains(a, b) }
        def failing = new MatchNode(a, '5')
        // NotNode(True) is false, so And must not reach failing, which would throw; Or stops at
        // True the same way.
        assert !new AndNode(new NotNode(new True()), failing).evaluate()
        assert new OrNode(new True(), failing).evaluate()
    }
}
