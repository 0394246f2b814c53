/*
 * Keeps one shared table of running rules, each taken from the Registry and keyed by a random
 * session id. A caller first calls add to get a session id, then passes it to init to resolve the
 * rule's variables and to execute to evaluate it, and finally ends the session with remove or
 * removeAll. Every read and write of the table holds the same lock.
 */
package execution

import groovy.lang.Singleton
import rules.Context
import rules.Registry
import rules.Rule

@Singleton
class Executer {
    private Map rules = [:]
    /**
     * Zero-length array used only as the monitor guarding every access to rules.
     */
    private final lock = new Object[0]
    /**
     * Get random unique session id
     */
    private String getSessionID() {
        // A random UUID gives each add call its own key, so starting the same rule twice creates
        // two separate sessions.
        return UUID.randomUUID() as String
    }
    /**
     * Not implemented yet, always returns null
     */
    List addAll(String event) {
        synchronized (lock) {

        }
        return null
    }
    /**
     * Get rules with particular id currently running
     */
    List getRules(String ruleId) {
        List list = []
        //find all running rules 'ruleId'
        synchronized(lock) {
          // Matches on the rule's own id, not the session key; returns an empty list when none
          // match.
          rules.each { sessId, rule -> if(rule.id == ruleId) list << rule }
        }
        return list
    }
    /**
     * Returns rule by session id
     */
    Rule getRule(String sessionId) {
        synchronized(lock) {
            return rules[sessionId]
        }
    }
    /**
     * Add new rule to the map of rules for execution
     * @param unitId String unit id the rule is taken from
     * @param ruleId String initial rule id
     * @return String unique rule session id to get correspondent rule from rules map
     */
    String add(String unitId, String ruleId) {
        synchronized(lock) {
            def reg = Registry.instance
            def copyRule = reg.getRule(unitId,ruleId)
            // The new context is tied to this session id.
            String sessId = getSessionID()
            //create context for copied rule be evaluated
            copyRule.context = new Context(sessId)
            //add as active rule to the map
            rules[sessId] = copyRule
            return sessId
        }
    }
    /**
     * Remove rule from the map of rules for execution.
     * @param sessId String unique rule session id to get correspondent rule from rules map
     */
    Rule remove(String sessId) {
        synchronized(lock) {
         // Map.remove returns null for an unknown session id.
         return rules.remove(sessId)
        }
    }
    /**
     * Remove all rules from map
     */
    List removeAll() {
        List list = []
        synchronized (lock) {
            Map delMap = [:]
            // Iterates over a snapshot, because removing entries from rules while iterating it
            // directly would fail.
            delMap.putAll(rules)
            delMap.each{ key, value -> list << rules.remove(key) }
        }
        return list
    }
    /**
     * Inits variables and context of the rule with parameters
     * @param sessionId - rule session id
     * @param params parameters to resolve named variables and context
     * @return null if variables were resolved, otherwise the rule errors
     */
    List init(String sessionId, Map params)  {
        synchronized (lock) {
          Rule rule = rules[sessionId]
          // An unknown session throws instead of returning null, so a null result only means
          // success.
          if (!rule) throw new Exception("Rule with session id '$sessionId' not found")
          // Groovy truth: a false, null or empty result from resolveVars makes init return the
          // rule's errors.
          if(rule.resolveVars(params)) return null
          return rule.errors
        }
    }
    /**
     * Evaluate rule with parameters
     * @param sessionId - rule session id
     * @param params parameters to resolve named variables and context
     * @return Map of evaluated values as key - value
     */
    Map execute(String sessionId, Map params) {
         synchronized (lock) {
          Rule rule = rules[sessionId]
          if (!rule) throw new Exception("Rule with session id '$sessionId' not found")
          // Evaluation runs while holding the lock, so other calls wait until it finishes.
          return rule.evaluate(params)
        }
    }

}
