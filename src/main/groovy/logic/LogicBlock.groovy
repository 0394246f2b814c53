/*
 * A rule's logic: runs against the rule's context and returns its result.
 */
package logic

import rules.Context

abstract class LogicBlock {
    Context context

    abstract execute()
}
