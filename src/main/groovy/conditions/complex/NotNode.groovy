package conditions.complex

import conditions.BooleanNode

class NotNode extends BooleanNode {
    BooleanNode n

    NotNode(BooleanNode n) {
        this.n = n
    }

    @Override
    boolean evaluate() {
        println " NOT"
        return !n.evaluate()
    }

    @Override
    boolean equals(other) {
        // Equality is structural: another NotNode whose operand equals this one.
        return other instanceof NotNode && n.equals(other.n)
    }
}
