/*
 * Abstract ExprDot subtype for fixed expressions; it declares no members.
 */
package kz.evvanix.script.writes.model.expr.fix;

import kz.evvanix.script.writes.model.expr.ExprDot;

public abstract class ExprFixDot extends ExprDot {}
