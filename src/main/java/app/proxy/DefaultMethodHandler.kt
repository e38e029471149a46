/*
 * Runs an interface's default method body for a dynamic proxy. A caller checks isDefaultMethod,
 * then calls invokeDefault with the method, its interface and the proxy. The base class reports no
 * default methods and throws on invoke. The companion picks one implementation once, when the
 * class loads.
 */
package app.proxy

import java.lang.invoke.MethodHandle
import java.lang.invoke.MethodHandles
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

abstract class DefaultMethodHandler {
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    open fun invokeDefault(
        method: Method,
        declaringClass: Class<*>,
        proxy: Any,
        vararg os: Array<out Any?>
    ): Any {
        throw UnsupportedOperationException()
    }

    open fun isDefaultMethod(method: Method): Boolean {
        return false
    }

    class LookupDefaultMethodHandler : DefaultMethodHandler() {

        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        override fun invokeDefault(
            method: Method,
            declaringClass: Class<*>,
            proxy: Any,
            vararg os: Array<out Any?>
        ): Any {
            // The private (Class, int) constructor of Lookup yields a lookup with full access to
            // declaringClass, which unreflectSpecial needs to call the method without virtual
            // dispatch back into the proxy.
            val constructor: Constructor<MethodHandles.Lookup> =
                MethodHandles.Lookup::class.java
                    .getDeclaredConstructor(Class::class.java, Int::class.javaPrimitiveType)
            constructor.isAccessible = true
            // -1 allows every access mode
            val handle: MethodHandle = constructor.newInstance(
                declaringClass,
                -1,
            ).unreflectSpecial(method, declaringClass).bindTo(proxy)
            // bindTo has already fixed the proxy as receiver, so only the call arguments are
            // supplied here.
            return handle.invokeWithArguments(os)
        }

        override fun isDefaultMethod(method: Method): Boolean {
            return method.isDefault
        }
    }

    /**
     * Keeps the base behaviour: no method counts as default and invokeDefault throws.
     */
    class FallbackDefaultMethodHandler : DefaultMethodHandler()

    companion object {
        @JvmField
        val instance: DefaultMethodHandler = try {
            // Only the class's presence is tested; Optional arrived in Java 8 alongside default
            // methods.
            Class.forName("java.util.Optional")
            LookupDefaultMethodHandler()
        } catch (e: ClassNotFoundException) {
            FallbackDefaultMethodHandler()
        }
    }
}
