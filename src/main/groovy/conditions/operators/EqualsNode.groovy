/*
 * Boolean condition node that compares two variables' values with equals, printing both values
 * first.
 */
package conditions.operators

import conditions.BooleanNode
import values.Variable

class EqualsNode extends BooleanNode {
	Variable v1
	Variable v2

	EqualsNode() {
	}
	
	EqualsNode(Variable v1, Variable v2) {
		this.v1 = v1
		this.v2 = v2
	}

	boolean evaluate() {
		println("  $v1.value eq $v2.value")
		return v1.value.equals(v2.value)
	}
	
	/**
	 * Two nodes match when their operand variables are equal pairwise and in order, so swapped
	 * operands do not match.
	 */
	boolean equals(Object other) {
		return other instanceof EqualsNode && v1.equals(other.v1) && v2.equals(other.v2)
	}
}
