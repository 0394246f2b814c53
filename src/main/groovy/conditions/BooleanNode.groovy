/*
 * Base of every condition node: a node evaluates to true or false when asked.
 */
package conditions

abstract class BooleanNode {
    abstract boolean evaluate()
}
