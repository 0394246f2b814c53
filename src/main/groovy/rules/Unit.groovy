/*
 * Keeps Rule objects keyed by id and runs each against one parameter map, handing all of them a
 * single new Context per evaluation.
 */
package rules

class Unit
{
    String id
    String name
    String description
    String keywords
    Map rules = [:]
    
    Unit()
    {
    }
    
    Unit(String id, List<Rule> rules) 
    {
       this.id = id 
       // A later rule with a duplicate id replaces the earlier one.
       rules.each{rule ->
           this.rules[rule.id] = rule
       }
    }
    
    Map evaluate(String event, Map params)    
    {
        def context = new Context()
        def result = [:]
        rules.each{ rule -> 
            rule.value.context = context
            // The result map is keyed by each rule's own id.
            return result[rule.value.id] = rule.value.evaluate(params)
        }    
        println 'unit.evaluate() context: ' + context
        return result
    }
    
    Rule getRule(String ruleId){
        return rules[ruleId]
    }
    
    void addRule(Rule rule){
        this.rules[rule.id] = rule
    }
 
}
