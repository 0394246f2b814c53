package conditions.complex

import conditions.BooleanNode

class OrNode extends BooleanNode {
    BooleanNode n1
    BooleanNode n2

    OrNode(BooleanNode n1, BooleanNode n2) {
        this.n1 = n1
        this.n2 = n2
    }

    @Override
    boolean evaluate() {
        println " OR"
        // Short-circuits: when n1 is true, n2 is never evaluated, so its trace output is skipped.
        return n1.evaluate() || n2.evaluate()
    }

    @Override
    boolean equals(other) {
        return other instanceof OrNode && n1.equals(other.n1) && n2.equals(other.n2)
    }
}
