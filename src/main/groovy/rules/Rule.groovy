/*
 * Holds a rule's input parameters and defined variables, fills them with values and runs its logic
 * block. resolveVars first casts request parameters onto http resolutors, then resolves each
 * still-empty definition: http ones on parallel threads, the others afterwards on the calling
 * thread. It succeeds only if no thread reported an error. evaluate casts caller values onto the
 * inputs, loads definitions and inputs into the shared context and returns the logic block's
 * result.
 */
package rules

import groovy.transform.Synchronized
import logic.LogicBlock
import parser.Caster
import values.ValueType
import values.Variable
import values.resolution.Aggregator

class Rule implements Cloneable {
    String id
    String name
    String description
    String keywords

    List errors = []

    Map definitions = [:]
    Map resolutors = [:]
    Map input = [:]
    Map result

    LogicBlock logic

    Context context

    /**
     * Equality depends only on id, so two rules with the same id but different definitions compare
     * equal.
     */
    boolean equals(Object other) {
        return other instanceof Rule && id == other.id
    }

    Variable getParameter(String name) {
        return input[name]
    }

    void addParameter(Variable param) {
        input[param.name] = param
    }

    Variable getVariable(String name) {
        return definitions[name]
    }

    void addVariable(Variable var) {
        definitions[var.name] = var
    }

    public Map evaluate(Map params) {

        // Each declared input needs a Groovy-true value in params, so a missing key, null, 0,
        // false or an empty string aborts evaluation before the logic runs.
        input.each { name, var ->
            if (!params[name]) {
                throw new Exception("No viene valor para el param $name")
            }
            var.value = Caster.cast(params[name], var.type)
        }

        context.addAllValues(definitions)
        context.addAllValues(input)

        logic.context = context

        result = logic.execute()

        return result
    }

    public boolean resolveVars(Map params) {
        def thrs = []

        //Resolver todos los input primero (si los hay)
        // Only http resolutors take request parameters; each is cast to its declared type and
        // stored as a string before any http getValue runs below.
        resolutors.each { name, resolutor ->
            if (resolutor.type == 'http') {
                resolutor.params.each { decvar ->
                    decvar.value = Caster.cast(params[decvar.name], decvar.type).toString()
                }
            }
        }
        
        def deferredDefinitions = []

        // Definitions already holding a Groovy-true value are skipped; ones holding 0, false or an
        // empty string are resolved again.
        definitions.each { entry ->
            if (entry.value.value) {
                return
            }

            def th = new Thread({
                // Non-http resolutors are only queued here and run later on the calling thread;
                // the queue is shared across threads, hence the lock.
                if (resolutors[entry.key].type!='http'){
                    synchronized(this){
                        deferredDefinitions << entry.value
                    }
                    
                    return
                }

                println "resuelve ${entry.key}"
                def value = resolutors[entry.key].getValue()
                def casted = false

                // A list returned for a scalar variable is reduced to one value: items are cast to
                // the variable's type unless it is STRING, optionally sorted, then passed to the
                // resolutor's aggregator.
                if (value instanceof Collection && entry.value.type!=ValueType.COLLECTION){
                    println "value collection"
                    def castedList
                    if (entry.value.type!=ValueType.STRING){
                        castedList = []
                        value.each { item ->
                            castedList << Caster.cast(item, entry.value.type)
                        }

                        value = castedList
                        casted = true
                    }

                    if (resolutors[entry.key].sort){
                        if (resolutors[entry.key].sort == 'asc'){
                            value = value.sort()
                        }else if (resolutors[entry.key].sort == 'desc'){
                            // For example [3, 1, 2] becomes [3, 2, 1] under desc and [1, 2, 3]
                            // under asc.
                            value = value.sort { a, b -> b <=> a }
                        }
                        println "sort: " + resolutors[entry.key].sort + ' ' + value
                    }
                    
                    value = Aggregator.aggregate(resolutors[entry.key].aggregator, value)
                    println "aggregated value: " + value
                }
                def castedValue = casted ? value : Caster.cast(value, entry.value.type)
                print " casted($castedValue) "
                print "type(${castedValue.class.simpleName})"
                println ""
                entry.value.value = castedValue 
            })
            thrs << th

            // Each worker gets this rule's handler before it starts, so an uncaught exception in
            // it is appended to this rule's errors instead of ending resolveVars.
            th.setUncaughtExceptionHandler(
                    {t, ex -> reportError(ex)} as Thread.UncaughtExceptionHandler)
            th.start()
        }

        thrs.each { it.join() }

        // Deferred resolutors reduce lists the same way but without sorting, and their exceptions
        // propagate to the caller rather than being recorded.
        deferredDefinitions.each { var ->
            def value = resolutors[var.name].getValue()
            if (value instanceof Collection && var.type!=ValueType.COLLECTION){
                def castedList
                if (var.type!=ValueType.STRING){
                    castedList = []
                    value.each { item ->
                        castedList << Caster.cast(item, var.type)
                    }

                    value = castedList
                }

                value = Aggregator.aggregate(resolutors[var.name].aggregator, value)
            }
            def castedValue = Caster.cast(value, var.type)
            print " casted($castedValue) "
            print "type(${castedValue.class.simpleName})"
            println ""
            definitions[var.name].value = castedValue
        }

        return errors.size()==0
    }

    /**
     * Serialises appends because several resolver threads may report at once.
     */
    @Synchronized
    public void reportError(Exception e) {
        errors << e
    }

}
