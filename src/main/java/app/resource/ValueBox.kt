package app.resource

abstract class ValueBox<out T>(open val value:T){
    companion object{
        /**
         * Typed T? so the null held by the box fits.
         */
        fun <T> empty(): EmptyValueBox<T?> = EmptyValueBox(null)
    }
}
