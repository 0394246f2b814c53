/*
 * Keeps one shared map of units keyed by id for lookups, and getRule returns a Cloner copy of a
 * unit's rule instead of the stored rule object.
 */
package rules

import groovy.lang.Singleton

@Singleton
class Registry {
    Map units = [:]

    void addUnit(Unit unit) {
        units[unit.id] = unit
    }

    boolean containsUnit(final String unitId) {
        return units[unitId] != null
    }

    Unit getUnit(final String unitId) {
        return units[unitId]
    }

    Rule getRule(final String unitId, final String ruleId) {
        def unit = units[unitId]
        // Unlike getUnit, which returns null for an unknown id, a missing unit or rule here
        // throws.
        if (!unit) throw new Exception("Unit ${unitId} not found")
        def rule = unit.getRule(ruleId)
        if (!rule) throw new Exception("Rule ${ruleId} not found")
        def cloner = new Cloner()
        return cloner.clone(rule)
    }
}
