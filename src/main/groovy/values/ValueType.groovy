/*
 * The types a Variable's value can be cast to.
 */
package values

enum ValueType {
    STRING, NUMBER, BOOLEAN, COLLECTION
}
