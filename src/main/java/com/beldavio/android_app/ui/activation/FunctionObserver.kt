/*
 * Wraps a Kotlin function as an Observer. Equality and hash follow the wrapped function, so two
 * wrappers around the same function compare equal.
 */
package com.beldavio.android_app.ui.activation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(val function: (T) -> Unit): Observer<T>, FunctionAdapter
{
    override fun onChanged(value: T)
    {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
