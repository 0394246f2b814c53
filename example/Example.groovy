/*
 * Example: registers a unit with one rule. The rule's input 'limit' comes from the command line;
 * its definition 'highest' is resolved by an HttpResolutor from the URL given on the command line
 * (sorted descending, first item taken). Its one action checks that 'highest' is not greater than
 * 'limit'. Run it as the README shows.
 */
import conditions.BooleanNode
import conditions.complex.AndNode
import conditions.complex.NotNode
import conditions.operators.GreaterThan
import conditions.operators.True
import execution.Executer
import logic.ActionBlock
import logic.actions.Action
import rules.Registry
import rules.Rule
import rules.Unit
import values.ValueType
import values.Variable
import values.resolution.HttpResolutor

class Check extends Action {
    BooleanNode condition

    def execute() {
        return new Variable(name: returnName, type: ValueType.BOOLEAN, value: condition.evaluate())
    }
}

def limit = new Variable(name: 'limit', type: ValueType.NUMBER)
def highest = new Variable(name: 'highest', type: ValueType.NUMBER)
def block = new ActionBlock()
block.addAction(new Check(returnName: 'within',
        condition: new AndNode(new True(), new NotNode(new GreaterThan(highest, limit)))))
block.addReturnValue('within')
block.addReturnValue('highest')
def rule = new Rule(id: 'within-limit', logic: block)
rule.addParameter(limit)
rule.addVariable(highest)
rule.resolutors.highest = new HttpResolutor(url: args[1], sort: 'desc', aggregator: 'first')
Registry.instance.addUnit(new Unit('example', [rule]))

def executer = Executer.instance
def sessionId = executer.add('example', 'within-limit')
println 'init: ' + executer.init(sessionId, [:])
println 'execute: ' + executer.execute(sessionId, [limit: args[0]])
executer.remove(sessionId)
