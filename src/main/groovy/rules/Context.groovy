/*
 * Variables shared by a rule's logic during one evaluation, keyed by name; the id ties it to a
 * session.
 */
package rules

import values.Variable

class Context {
    String id
    Map variables = [:]

    Context() {
    }

    Context(String id) {
        this.id = id
    }

    void addValue(Variable var) {
        variables[var.name] = var
    }

    void addAllValues(Map vars) {
        vars.each { name, var -> addValue(var) }
    }

    def getValue(String name) {
        return variables[name]?.value
    }

    String toString() {
        return "Context($id) " + variables.collectEntries { name, var -> [name, var.value] }
    }
}
