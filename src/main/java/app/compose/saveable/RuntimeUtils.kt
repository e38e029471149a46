/*
 * Supplies list helpers, coroutine context checks, an await over many deferreds, and the
 * remember-and-save path for composable state. rememberSaveable remembers a value under a key
 * taken from the composer's position, restores it from the registry when it can, and registers it
 * for saving. rememberScrollState feeds it a scroll state and its saver, and verticalScroll turns
 * that state into a modifier. ensureActive and isActive treat a context without a Job as active,
 * cancelJob does nothing for it, and requireJob throws.
 */
package app.compose.saveable

import app.collections.builders.InsertResult
import app.column.ImageVector
import app.coroutines.AwaitAllNode
import app.coroutines.CancellableContinuation
import app.coroutines.Deferred
import app.coroutines.EntrySet
import app.coroutines.Incomplete
import app.coroutines.Job
import app.geometry.UnspecifiedConstants
import app.platform.InspectorDefaults
import app.runtime.Composer
import app.runtime.ErrorWrapper
import app.scroll.ScrollState
import app.scroll.ScrollStateInit
import app.scroll.ScrollableArgs
import app.state.ErrorIconCache
import app.ui.Modifier
import app.ui.ModifierFactory
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

var cachedIcon: ImageVector? = null

fun Job(): EntrySet = EntrySet(null)

fun packFloats(a: Float, b: Float): Long = (a.toBits().toLong() shl 32) or (b.toBits().toLong() and 0xFFFFFFFFL)

/**
 * Always returns a fresh mutable list holding a copy of the elements, so it never shares the
 * vararg array.
 */
fun arrayListOf(vararg elements: Any?): ArrayList<Any?> = if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

/**
 * Returns an empty list at once for empty input, without suspending. Otherwise each deferred is
 * started and gets a completion node bound to the one continuation.
 */
suspend fun AwaitAll(deferred: Collection<Deferred<Any?>>): List<Any?> {
    if (deferred.isEmpty()) return emptyList()

    val awaitAll = deferred.toTypedArray()
    val children = AwaitAllNode(awaitAll)

    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val cont = CancellableContinuation(1, uCont.intercepted())
        cont.initCancellability()

        val nodes = Array(awaitAll.size) { i ->
            val job = awaitAll[i]
            job.start()
            children.ChildNode(cont).apply {
                handle = job.invokeOnCompletion(this)
            }
        }
        val disposer = AwaitAllNode.Disposer(nodes)

        // Every node gets the shared disposer before the state check, so whichever path runs can
        // remove all the handlers together.
        for (i in nodes.indices) {
            nodes[i].disposer = disposer
        }

        // If the continuation already completed while handlers were being installed, the handlers
        // are disposed now; otherwise they are disposed on cancellation.
        if (cont.state !is Incomplete) {
            disposer.disposeAll()
        } else {
            cont.invokeOnCancellation(disposer)
        }
        cont.getResult()
    }
}

/**
 * Expects the list sorted ascending under compareValues, where null sorts first. Returns the index
 * of a match, or -(insertion point + 1) when there is none, so searching 4 in [1, 3, 5] ends with
 * low = 2 and returns -3. With duplicates, any matching index may come back.
 */
fun ArrayList<out Comparable<*>?>.binarySearchSorted(element: Comparable<*>?): Int {
    checkBounds(size, 0, size)
    var low = 0
    var high = size - 1

    while (low <= high) {
        val mid = (low + high).ushr(1) // safe from overflows
        val midVal = get(mid)

        val cmp = compareValues(midVal, element)

        if (cmp < 0)
            low = mid + 1
        else if (cmp > 0)
            high = mid - 1
        else
            return mid // key found
    }
    return -(low + 1)  // key not found
}

/**
 * Refuses to finish while pending is set, marks the receiver closed, and returns the shared
 * InsertResult.EMPTY instead of the receiver when it holds nothing.
 */
fun InsertResult.finishChannel(): InsertResult {
    if (pending != null) {
        throw IllegalStateException()
    }
    checkMutable()
    closed = true
    return if (size <= 0) InsertResult.EMPTY else this
}

fun cancelJob(context: CoroutineContext, e: CancellationException) {
    context[Job]?.cancel(e)
}

fun checkParallelism(p: Int) {
    require(p >= 1) { "Expected positive parallelism level, but got $p" }
}

/**
 * Throws whatever the job's getCancellationException returns once the job is no longer active.
 */
fun CoroutineContext.ensureActive() {
    val job = get(Job)
    if (job != null && !job.isActive) {
        throw job.getCancellationException()
    }
}

fun CoroutineContext.requireJob(): Job = get(Job) ?: error("Current context doesn't contain Job in it: $this")

@Suppress("NOTHING_TO_INLINE")
public inline val List<*>.lastIndex: Int get() = size - 1

fun CoroutineContext.isActive(): Boolean = this[Job]?.isActive ?: true

val Long.isSpecified: Boolean get() = this != UnspecifiedConstants.UNSPECIFIED

public fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

public fun <T> listOf(vararg elements: T): List<T> = if (elements.isNotEmpty()) elements.asList() else emptyList()

fun <T> mutableListOf(vararg elements: T): ArrayList<T> = if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

/**
 * Size 0 gives the shared empty list and size 1 an immutable singleton. Larger lists are returned
 * as they are, not copied.
 */
public fun <T> List<T>.simplifyList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> singletonListOf(this[0])
        else -> this
    }
}

/**
 * The order of the checks decides which exception is thrown. With size 5, (3, 1) throws
 * IllegalArgumentException, (-1, 2) throws IndexOutOfBoundsException, and (2, 6) throws
 * IndexOutOfBoundsException.
 */
fun checkBounds(size: Int, fromIndex: Int, toIndex: Int) {
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
    }
    if (fromIndex < 0) {
        throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than zero.")
    }
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

/**
 * Keeps one value per call site. The key is the composer's current key hash in base 36, so the
 * same position after recreation finds the same saved entry. Bit value 2 in defaultsMask selects
 * CertificateTask.emptyValue as the saver; without that bit, saver must be non-null. Start and end
 * group calls must stay paired in this order.
 */
fun rememberSaveable(
    inputs: Array<out Any?>,
    saver: GalreNixUiState?,
    init: () -> Any?,
    composer: Composer,
    defaultsMask: Int,
): Any? {
    composer.startReplaceableGroup(441892779)
    var currentSaver = saver
    if ((defaultsMask and 2) != 0) {
        currentSaver = CertificateTask.emptyValue
    }
    composer.startReplaceableGroup(1059366469)
    val finalKey = composer.currentKeyHash().toString(36)
    composer.endReplaceableGroup()
    val finalSaver = currentSaver!!
    val registry = composer.consume(MeetingRoomConnection.current) as HeaderBinding?

    // value is restored using the registry or created via the initialization function
    val inputsCopy = inputs.copyOf()
    composer.startReplaceableGroup(-568225417)
    var invalid = false
    // Unlike ||, or does not short-circuit, so changed is called for every input and each one is
    // recorded for the next comparison.
    for (input in inputsCopy) {
        invalid = invalid or composer.changed(input)
    }
    var value = composer.rememberedValue()
    // A restored entry passed through the saver wins; init runs when there is no entry or it
    // restores to null.
    if (invalid || value === Composer.Defaults.EMPTY) {
        value = registry?.consumeRestored(finalKey)?.let { finalSaver.restore(it) }
        if (value == null) value = init()
        composer.updateRememberedValue(value)
    }
    composer.endReplaceableGroup()

    // Without a registry the value is only remembered, not saved.
    if (registry != null) {
        val saverState = ErrorIconCache.rememberSaved(finalSaver, composer)
        val valueState = ErrorIconCache.rememberSaved(value, composer)
        ErrorWrapper.registerEffect(
            registry,
            finalKey,
            AppRepository(registry, finalKey, saverState, valueState),
            composer
        )
    }
    composer.endReplaceableGroup()
    return value
}

/**
 * Passes defaultsMask 4, and 4 and 2 is 0, so the given ScrollState.Saver is used. The init lambda
 * is remembered against the constant 0, so it is created once per call site.
 */
fun rememberScrollState(composer: Composer): ScrollState {
    composer.startReplaceableGroup(-1464256199)
    val inputs = arrayOfNulls<Any>(0)
    val saver = ScrollState.Saver
    val initial: Any = 0
    composer.startReplaceableGroup(1157296644)
    val changed = composer.changed(initial)
    var init = composer.rememberedValue()
    if (changed || init === Composer.Defaults.EMPTY) {
        init = ScrollStateInit(0)
        composer.updateRememberedValue(init)
    }
    composer.endReplaceableGroup()
    @Suppress("UNCHECKED_CAST")
    val state = rememberSaveable(inputs, saver, init as () -> Any?, composer, 4) as ScrollState
    composer.endReplaceableGroup()
    return state
}

fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

fun Modifier.verticalScroll(
    state: ScrollState,
): Modifier = ModifierFactory.composed(this, InspectorDefaults.NO_INSPECTOR_INFO, ScrollableArgs(state, null, false, true))
