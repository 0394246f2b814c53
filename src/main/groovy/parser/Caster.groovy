/*
 * Converts a raw value (often a String from a request or a JSON item) to a ValueType's Groovy type.
 * A value that can't be converted lets the conversion's own exception through.
 */
package parser

import values.ValueType

class Caster {
    static cast(value, ValueType type) {
        switch (type) {
            case ValueType.STRING:
                return value.toString()
            case ValueType.NUMBER:
                return new BigDecimal(value.toString())
            case ValueType.BOOLEAN:
                return value instanceof String ? Boolean.valueOf(value) : value as Boolean
            case ValueType.COLLECTION:
                return value instanceof Collection ? value : value.toString().split(',').toList()
        }
    }
}
