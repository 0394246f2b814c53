/*
 * A named, typed value that conditions read at evaluation time and resolvers or inputs fill.
 */
package values

class Variable {
    String name
    ValueType type
    def value
}
