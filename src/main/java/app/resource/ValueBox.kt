package app.resource

sealed class ValueBox<out T>(open val value:T?){
    /** The value under the name the screens read it by. */
    val data: T? get() = value

    companion object{
        /**
         * Holds no value, which the nullable value of every box allows.
         */
        fun <T> empty(): EmptyValueBox<T> = EmptyValueBox(null)
    }
}
