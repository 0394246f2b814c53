/*
 * One step of an ActionBlock. Concrete actions are the library caller's; one with a returnName
 * returns its result as a Variable of that name.
 */
package logic.actions

import rules.Context

abstract class Action {
    Context context
    String returnName

    abstract execute()
}
