/*
 * Streams an okio Buffer into an OutputStream one segment at a time, checking the Timeout before
 * each chunk, while flush, close and timeout pass straight through.
 */
package Rc

import java.io.OutputStream
import okio.Buffer
import okio.Sink
import okio.Timeout

/**
 * A sink that writes to an [OutputStream].
 */
class B_2(
  private val d: OutputStream,
  private val e: Timeout,
) : Sink {

  override fun write(source: Buffer, byteCount: Long) {
    checkOffsetAndCount(source.size, 0, byteCount)
    var remaining = byteCount
    while (remaining > 0) {
      e.throwIfReached()
      val head = source.head!!
      val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
      d.write(head.data, head.pos, toCopy)

      head.pos += toCopy
      remaining -= toCopy
      source.size -= toCopy

      // A fully drained head segment is unlinked and returned to the pool so the loop moves on to
      // the next one.
      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(head)
      }
    }
  }

  override fun flush() {
    d.flush()
  }

  override fun close() {
    d.close()
  }

  override fun timeout(): Timeout = e

  override fun toString() = "sink($d)"
}
