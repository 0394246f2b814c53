/*
 * Runs a list of actions against a shared context, then reads named return values back out of that
 * context. Each action gets the block's context before it runs.
 */
package logic

import logic.actions.Action

class ActionBlock extends LogicBlock {
    private List<Action> actions = []
    private Map returnValues = [:]

    boolean equals(def other) {
        if (!(other instanceof ActionBlock))
            return false

        actions == other.actions && returnValues == other.returnValues
    }

    void addAction(Action action) {
        actions << action
    }

    List<Action> getActions() {
        actions
    }

    void addReturnValue(String name) {
        // The name is stored with a null placeholder, and `execute` later overwrites it.
        returnValues[name] = null
    }

    def execute() {
        def returnedValue
        actions.each {
            it.context = context
            returnedValue = it.execute()
            if (it.returnName) {
                context.addValue(returnedValue)
            }
        }

        // fill each requested return value from the context
        returnValues.each { entry ->
            // This writes into the field's own map, so each call overwrites the previous results
            // and returns that same map.
            entry.value = context.getValue(entry.key)
        }

        returnValues
    }

}
