/*
 * Function reference for t0_2.declaresDefaultValue: invoke casts its single argument to t0_2 and
 * returns the boxed boolean.
 */
package app.functions

import ea.t0_2
import kotlin.jvm.internal.FunctionReferenceImpl
import l9.k

object DefaultValueDeclarationFunction : FunctionReferenceImpl(
    1,
    t0_2::class.java,
    "declaresDefaultValue",
    "declaresDefaultValue()Z",
    0
), k {
    override fun invoke(p: Any?): Any? {
        return (p as t0_2).declaresDefaultValue() as Boolean
    }
}
