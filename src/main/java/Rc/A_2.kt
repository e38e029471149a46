package Rc

import java.util.RandomAccess
import okio.Buffer
import okio.ByteString

/**
 * Size and element lookup delegate to the array d, so indexed access is constant time, as
 * RandomAccess declares.
 */
internal class A_2(
  private val d: Array<ByteString>,
  private val e: IntArray,
) : AbstractList<ByteString>(), RandomAccess {
  override val size: Int
    get() = d.size

  override fun get(index: Int) = d[index]

  object a_2 {
    /**
     * Appends to [buf] the trie node for [byteStrings] from [fromIndex] until [toIndex], which
     * share their first [byteStringOffset] bytes. A branch node holds its branch count, the value
     * of a string ending here (or -1), its bytes and one entry per byte; an infix node holds the
     * negated prefix length, that value, the prefix bytes and one entry. An entry is either a
     * value from [indexes] or the negated offset of a child node.
     */
    @JvmStatic
    fun a(
      baseOffset: Long,
      buf: Buffer,
      byteStringOffset: Int,
      byteStrings: ArrayList<ByteString>,
      fromIndex: Int,
      toIndex: Int,
      indexes: ArrayList<Int>,
    ) {
      // The range must be non-empty and every string must reach byteStringOffset. Runs are found
      // by comparing neighbours, so the range must also be sorted.
      require(fromIndex < toIndex)
      for (i in fromIndex until toIndex) {
        require(byteStrings[i].size >= byteStringOffset)
      }

      // A string that ends at this offset is matched by this node itself.
      var selectChoiceOffset = -1
      var first = byteStrings[fromIndex]
      val last = byteStrings[toIndex - 1]
      var from = fromIndex
      // A string ending here sorts before its longer siblings, so only the first string can end at
      // this offset.
      if (byteStringOffset == first.size) {
        selectChoiceOffset = indexes[from]
        from++
        first = byteStrings[from]
      }

      if (first[byteStringOffset] != last[byteStringOffset]) {
        // If the first and last bytes are different, we'll need to branch.
        var selectChoices = 1
        for (i in from + 1 until toIndex) {
          if (byteStrings[i - 1][byteStringOffset] != byteStrings[i][byteStringOffset]) {
            selectChoices++
          }
        }

        // Write a branch node.
        val bufSize = baseOffset + 2 + (selectChoices * 2) + (buf.size / 4)
        buf.writeInt(selectChoices)
        buf.writeInt(selectChoiceOffset)
        for (i in from until toIndex) {
          val b = byteStrings[i][byteStringOffset]
          if (i == from || b != byteStrings[i - 1][byteStringOffset]) {
            buf.writeInt(b.toInt() and 0xff)
          }
        }

        val childBuffer = Buffer()
        var rangeStart = from
        while (rangeStart < toIndex) {
          val byteStart = byteStrings[rangeStart][byteStringOffset]
          var rangeEnd = rangeStart + 1
          while (rangeEnd < toIndex && byteStart == byteStrings[rangeEnd][byteStringOffset]) {
            rangeEnd++
          }

          // A lone string that ends right after this byte stores its index directly instead of a
          // child node.
          if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].size) {
            buf.writeInt(indexes[rangeStart])
          } else {
            // The child's offset is read from childBuffer before the recursive call appends that
            // child.
            buf.writeInt(-(bufSize + (childBuffer.size / 4)).toInt())
            a(bufSize, childBuffer, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd,
              indexes)
          }

          rangeStart = rangeEnd
        }
        buf.writeAll(childBuffer)
      } else {
        // If the first and last bytes are the same, we'll need an infix node.
        var prefixIndex = byteStringOffset
        val minSize = minOf(first.size, last.size)
        while (prefixIndex < minSize
          && first[prefixIndex] == last[prefixIndex]) {
          prefixIndex++
        }

        // Header 2, one int per prefix byte and one entry. A 3-byte prefix from base 10 with empty
        // buf gives 10+2+3+1 = 16.
        val bufSize = baseOffset + 2 + (prefixIndex - byteStringOffset) + 1 + (buf.size / 4)

        // Write an infix node.
        buf.writeInt(byteStringOffset - prefixIndex)
        buf.writeInt(selectChoiceOffset)
        for (i in byteStringOffset until prefixIndex) {
          buf.writeInt(first[i].toInt() and 0xff)
        }
        if (from + 1 == toIndex) {
          // Fully consumed; we've selected the only way forward.
          check(prefixIndex == byteStrings[from].size)
          buf.writeInt(indexes[from])
        } else {
          // We cannot consume our entire selection; build child buffers.
          val childBuf = Buffer()
          buf.writeInt(-(bufSize + childBuf.size / 4).toInt())
          a(bufSize, childBuf, prefixIndex, byteStrings, from, toIndex, indexes)
          buf.writeAll(childBuf)
        }
      }
    }
  }
}
