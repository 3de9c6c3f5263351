/*
 * Supplies the string and integer variable binders, each built from error collectors and the
 * expression runtimes, and declares the two binding marker types. ExpressionRuntimes itself takes
 * a DivBinding and a DivHistogramBinding, so both binders come after those in the build order.
 */
package twoway

import errors.ErrorCollectors
import expression.ExpressionRuntimes
import javax.inject.Provider

object StringVariableBinderFactory {
    @JvmStatic fun create(
        errorCollectors: Provider<ErrorCollectors>, expressionRuntimes: Provider<ExpressionRuntimes>
    ): Provider<StringVariableBinder> =
        Provider { StringVariableBinder(errorCollectors.get(), expressionRuntimes.get()) }
}

/**
 * Same shape as the string factory; only the built type differs.
 */
object IntegerVariableBinderFactory {
    @JvmStatic fun create(
        errorCollectors: Provider<ErrorCollectors>, expressionRuntimes: Provider<ExpressionRuntimes>
    ): Provider<IntegerVariableBinder> =
        Provider { IntegerVariableBinder(errorCollectors.get(), expressionRuntimes.get()) }
}

class DivBinding

class DivHistogramBinding

class IntegerVariableBinder(val errorCollectors: ErrorCollectors, val expressionRuntimes: ExpressionRuntimes)

class StringVariableBinder(val errorCollectors: ErrorCollectors, val expressionRuntimes: ExpressionRuntimes)
