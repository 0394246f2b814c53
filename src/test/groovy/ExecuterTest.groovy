/*
 * Runs the Executer's session lifecycle against a rule registered in a unit. Each add opens a
 * session on its own copy of the rule, and init and execute run on that copy with String inputs
 * cast to the declared type. remove and removeAll hand back the copies. Errors are checked for
 * unknown sessions, units and rules and for missing or empty inputs, and a Unit is checked to
 * evaluate its rules sharing one context.
 */
import conditions.operators.GreaterThan
import execution.Executer
import logic.ActionBlock
import org.junit.After
import org.junit.Test
import rules.Registry
import rules.Rule
import rules.Unit
import values.Variable

import static org.junit.Assert.assertThrows
import static values.ValueType.NUMBER

class ExecuterTest {
    def executer = Executer.instance
    def registered = rule('over')

    /** A rule that tells whether its input qty is over its definition limit (2). */
    static Rule rule(String id) {
        def qty = new Variable(name: 'qty', type: NUMBER)
        def limit = new Variable(name: 'limit', type: NUMBER, value: 2)
        def block = new ActionBlock()
        block.addAction(new Check(returnName: 'over', condition: new GreaterThan(qty, limit)))
        block.addReturnValue('over')
        block.addReturnValue('qty')
        def rule = new Rule(id: id, logic: block)
        rule.addParameter(qty)
        rule.addVariable(limit)
        return rule
    }

    ExecuterTest() {
        Registry.instance.addUnit(new Unit('shop', [registered]))
    }

    /**
     * Executer is a singleton shared by every test, so sessions are dropped after each test to
     * keep the getRules counts exact.
     */
    @After
    void clean() {
        executer.removeAll()
    }

    @Test
    void runsSessionsOfCopies() {
        def first = executer.add('shop', 'over')
        def second = executer.add('shop', 'over')
        assert first != second && executer.getRules('over').size() == 2
        def copy = executer.getRule(first)
        assert !copy.is(registered)
        assert executer.init(first, [:]) == null
        // '4' is cast to 4 as a NUMBER and 4 > 2 sets over, while the registered original's qty
        // stays null.
        assert executer.execute(first, [qty: '4']) == [over: true, qty: 4]
        assert registered.getParameter('qty').value == null
        assert executer.remove(first).is(copy)
        def secondCopy = executer.getRule(second)
        def removed = executer.removeAll()
        assert removed.size() == 1 && removed[0].is(secondCopy) && executer.getRules('over').isEmpty()
    }

    @Test
    void errorPaths() {
        assertThrows(Exception) { executer.init('none', [:]) }
        assertThrows(Exception) { executer.execute('none', [qty: '4']) }
        assertThrows(Exception) { Registry.instance.getRule('none', 'over') }
        assertThrows(Exception) { Registry.instance.getRule('shop', 'none') }
        def session = executer.add('shop', 'over')
        [[:], [qty: '']].each { params ->
            assert assertThrows(Exception) { executer.execute(session, params) }.message.contains('qty')
        }
        // A failed execute leaves no result on the session's copy.
        assert executer.getRule(session).result == null
    }

    @Test
    void unitEvaluatesEveryRuleWithOneContext() {
        def reader = new Rule(id: 'reader', logic: new ActionBlock())
        reader.logic.addReturnValue('over')
        def unit = new Unit('pair', [rule('over'), reader])
        // reader has no actions but returns over, so it reads what the first rule left in the
        // shared context: 1 > 2 gives false.
        assert unit.evaluate('event', [qty: '1']) == [over: [over: false, qty: 1], reader: [over: false]]
    }
}
