import conditions.BooleanNode
import logic.actions.Action
import values.Variable

/** The caller's action for the tests: returns its condition's result under its returnName. */
class Check extends Action {
    BooleanNode condition

    def execute() {
        return new Variable(name: returnName, value: condition.evaluate())
    }
}
