package app.random

import app.platform.AbstractRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Implementation of [AbstractRandomSource] that uses a thread-local source of randomness.
 */
class ThreadLocalRandomSource : AbstractRandomSource() {
    /**
     * Looked up on every call and never cached, because a ThreadLocalRandom instance is meant only
     * for the thread that obtained it.
     */
    override fun impl(): Random = ThreadLocalRandom.current()
    /**
     * Implemented using the current thread's [ThreadLocalRandom].
     *
     * @param from Inclusive.
     * @param until Exclusive.
     * @return a pseudorandom integer value between [from], inclusive, and [until], exclusive, from
     * the current thread's [ThreadLocalRandom].
     */
    override fun nextInt(from: Int, until: Int) = ThreadLocalRandom.current().nextInt(from, until)
}
