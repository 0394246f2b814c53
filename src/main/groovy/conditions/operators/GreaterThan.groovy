/*
 * Condition node that holds when the first variable's value, read at evaluation time, is strictly
 * greater than the second's.
 */
package conditions.operators

import conditions.BooleanNode
import values.Variable

class GreaterThan extends BooleanNode {
    Variable v1
    Variable v2

    GreaterThan() {
    }

    GreaterThan(Variable v1, Variable v2) {
        this.v1 = v1
        this.v2 = v2
    }

    @Override
    boolean evaluate() {
        // Values that are not Comparable throw instead of yielding false; 5 versus 3 gives true, 3
        // versus 3 gives false.
        if (v1.value instanceof Comparable && v2.value instanceof Comparable) {
            println("  " + v1.value + " gt " + v2.value)
            return v1.value.compareTo(v2.value) > 0
        }
        throw new Exception("ambos valores deben ser comparables " + v1.value + " " + v2.value)
    }

    @Override
    boolean equals(other) {
        return other instanceof GreaterThan && this.v1.equals(other.v1) && this.v2.equals(other.v2)
    }
}
