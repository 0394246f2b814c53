/*
 * Boolean condition node that tests whether one variable's value is a member of another variable's
 * collection value.
 */
package conditions.operators

import conditions.BooleanNode
import values.ValueType
import values.Variable

class Contains extends BooleanNode {
	Variable collection
	Variable value

	Contains() {
	}
	
	Contains(Variable collection, Variable value) {
		// Only this constructor checks the type; the no-argument constructor and direct field
		// assignment skip the check.
		if(collection.type != ValueType.COLLECTION) throw new IllegalArgumentException("First param should be a collection and is a " + collection.type)
		this.collection = collection
		this.value = value
	}

	boolean evaluate() {
		println "  contains $collection.value > $value.value"
		return collection.value.contains(value.value)
	}
}
