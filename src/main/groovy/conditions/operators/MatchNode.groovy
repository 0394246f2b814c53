/*
 * Condition node that checks a variable's current String value against a regular expression.
 */
package conditions.operators

import conditions.BooleanNode
import values.Variable

class MatchNode extends BooleanNode {
    Variable v
    String regex

    MatchNode() {
    }

    MatchNode(Variable v, String regex) {
        this.v = v
        this.regex = regex
    }

    @Override
    boolean evaluate() {
        def val = v.value
        if (val instanceof String) {
            println("  " + val + " match " + regex)
            // The whole value must match, so "abc" against "b" is false.
            return val.matches(regex)
        }
        // Null or non-String values throw instead of yielding false.
        throw new Exception("el valor debe ser String")
    }

    @Override
    boolean equals(other) {
        return other instanceof MatchNode && this.v.equals(other.v) && this.regex.equals(other.regex)
    }
}
