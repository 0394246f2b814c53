/*
 * Deep-copies a registered rule for a session, so that the copy's logic reads the copy's own
 * Variables. Groovy MetaClasses are shared, not copied.
 */
package rules

class Cloner {
    private final com.rits.cloning.Cloner cloner = new com.rits.cloning.Cloner()

    Cloner() {
        cloner.dontCloneInstanceOf(MetaClass)
    }

    Rule clone(Rule rule) {
        return cloner.deepClone(rule)
    }
}
