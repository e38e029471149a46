package app.compose.saveable

import app.runtime.State

class LazySaveableValue(
    val saverState: State<ByteTask<Any?, Any?>>,
    val initialValue: State<Any?>,
    val registry: HeaderBinding,
) : () -> Any? {
    /**
     * Reads the saver and value at save time, so updates made after creation are what gets saved.
     */
    override operator fun invoke(): Any? = saverState.value.save(SaverScope(registry), initialValue.value)

    class SaverScope(val registry: HeaderBinding) : Logger2 {
        override fun canBeSaved(value: Any): Boolean = registry.canBeSaved(value)
    }
}
