/*
 * Constant condition that always evaluates true; every instance equals every other.
 */
package conditions.operators

import conditions.BooleanNode

class True extends BooleanNode {
    @Override
    boolean evaluate() {
        return true
    }

    @Override
    boolean equals(other) {
        return other instanceof True
    }
}
