/*
 * Combines two BooleanNode operands with logical AND, printing a trace word before either operand
 * is evaluated.
 */
package conditions.complex

import conditions.BooleanNode

class AndNode extends BooleanNode {
    BooleanNode n1
    BooleanNode n2

    AndNode(BooleanNode n1, BooleanNode n2) {
        this.n1 = n1
        this.n2 = n2
    }

    @Override
    boolean evaluate() {
        println " AND"
        // Short-circuits: when n1 is false, n2 is never evaluated, so its trace output is skipped.
        return n1.evaluate() && n2.evaluate()
    }

    @Override
    boolean equals(other) {
        return other instanceof AndNode && n1.equals(other.n1) && n2.equals(other.n2)
    }
}
