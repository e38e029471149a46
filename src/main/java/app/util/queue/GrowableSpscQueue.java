/*
 * Unbounded single-producer, single-consumer queue built from linked atomic buffers of one fixed
 * size. f and offerAndLink run on the producer thread, and h runs on the consumer thread. When the
 * producer's buffer has no room, it allocates a same-sized buffer, stores the link in the old
 * buffer's last slot, and leaves jumpMarker at the offset where the element goes in the new
 * buffer. The indexes keep counting across buffers, so the masks and isEmpty work unchanged after
 * a switch.
 */
package app.util.queue;

import Cb.d_2;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableSpscQueue<T> implements d_2<T> {

    public static final int maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096).intValue();
    // Left in a slot to send the consumer on to the next buffer
    public static final Object jumpMarker = new Object();

    public final AtomicLong consumerIndex = new AtomicLong();
    public AtomicReferenceArray<Object> consumerBuffer;
    public final int consumerMask;
    public AtomicReferenceArray<Object> producerBuffer;
    public final int producerMask;
    public long producerLookAhead;
    public final int lookAheadStep;
    public final AtomicLong producerIndex = new AtomicLong();

    public GrowableSpscQueue(int capacity) {
        // Capacity is at least 8 and rounded up to a power of two: 10 gives 16 slots, mask 15,
        // lookAheadStep 4 and an initial producerLookAhead of 14.
        int p2capacity = 1 << (32 - Integer.numberOfLeadingZeros(Math.max(8, capacity) - 1));
        int mask = p2capacity - 1;
        // The extra last slot holds the link to the next buffer
        AtomicReferenceArray<Object> buffer = new AtomicReferenceArray<>(p2capacity + 1);
        consumerBuffer = buffer;
        producerBuffer = buffer;
        producerMask = mask;
        consumerMask = mask;
        lookAheadStep = Math.min(p2capacity / 4, maxLookAheadStep);
        producerLookAhead = mask - 1;
        producerIndex.lazySet(0L);
    }

    @Override
    public final void clear() {
        // Polls until h finds nothing and the indexes agree, so it keeps spinning while an offer
        // is only partly visible; as it calls h, it belongs on the consumer thread.
        while (h() != null || !isEmpty()) {
            // loop
        }
    }

    @Override
    public final boolean f(T e) {
        if (e == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        AtomicReferenceArray<Object> producerBuffer = this.producerBuffer;
        AtomicLong producerIndex = this.producerIndex;
        long producerIndexValue = producerIndex.get();
        int offset = ((int) producerIndexValue) & producerMask;
        // Fast path: no slot read is needed below producerLookAhead.
        if (producerIndexValue < producerLookAhead) {
            producerBuffer.lazySet(offset, e);
            producerIndex.lazySet(producerIndexValue + 1);
            return true;
        }

        long lookAheadIndex = producerIndexValue + lookAheadStep;
        // If the slot lookAheadStep ahead is free, producerLookAhead moves to just before it, so
        // the next offers take the fast path.
        if (producerBuffer.get(((int) lookAheadIndex) & producerMask) == null) {
            producerLookAhead = lookAheadIndex - 1;
            producerBuffer.lazySet(offset, e);
            producerIndex.lazySet(producerIndexValue + 1);
            return true;
        }

        long indexPlusOne = producerIndexValue + 1;
        // Without look-ahead room, this slot is used only if the following slot is free; otherwise
        // the buffer counts as full.
        if (producerBuffer.get(((int) indexPlusOne) & producerMask) == null) {
            producerBuffer.lazySet(offset, e);
            producerIndex.lazySet(indexPlusOne);
            return true;
        }

        // Buffer is full: continue in a new buffer linked from the old one
        int capacity = producerBuffer.length();
        // The new buffer has the old one's length, link slot included, so both masks stay valid;
        // producerLookAhead then allows nearly a full buffer of fast-path offers.
        AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<>(capacity);
        this.producerBuffer = newBuffer;
        producerLookAhead = producerIndexValue + producerMask - 1;
        // The element and the link are written before jumpMarker, so a consumer that sees the
        // marker finds both already in place.
        newBuffer.lazySet(offset, e);
        producerBuffer.lazySet(producerBuffer.length() - 1, newBuffer);
        producerBuffer.lazySet(offset, jumpMarker);
        producerIndex.lazySet(indexPlusOne);
        return true;
    }

    @Override
    public final T h() {
        AtomicReferenceArray<Object> consumerBuffer = this.consumerBuffer;
        AtomicLong consumerIndex = this.consumerIndex;
        long consumerIndexValue = consumerIndex.get();
        int offset = ((int) consumerIndexValue) & consumerMask;
        Object e = consumerBuffer.get(offset);
        boolean isJump = e == jumpMarker;
        if (e == null || isJump) {
            if (isJump) {
                // The link sits at mask + 1, the array's last slot, just past the masked range.
                int nextBufferIndex = consumerMask + 1;
                AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray<Object>) consumerBuffer.get(nextBufferIndex);
                consumerBuffer.lazySet(nextBufferIndex, null);
                consumerBuffer = nextBuffer;
                this.consumerBuffer = nextBuffer;
                // The producer put the jumped-over element at the same offset in the new buffer,
                // so reading there keeps the order.
                e = nextBuffer.get(offset);
                if (e != null) {
                    nextBuffer.lazySet(offset, null);
                    consumerIndex.lazySet(consumerIndexValue + 1);
                }
            }
            return (T) e;
        } else {
            consumerBuffer.lazySet(offset, null);
            consumerIndex.lazySet(consumerIndexValue + 1);
            return (T) e;
        }
    }

    @Override
    public final boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    public final void offerAndLink(Fb.b_2.b_3 queueNode, Object o) {
        AtomicReferenceArray<Object> producerBuffer = this.producerBuffer;
        AtomicLong producerIndex = this.producerIndex;
        long producerIndexValue = producerIndex.get();
        int offset = ((int) producerIndexValue) & producerMask;
        // Checks the slot two ahead because this call fills two slots and advances the index by 2.
        if (producerBuffer.get(((int) (producerIndexValue + 2)) & producerMask) == null) {
            // The second value is written before the first, so the consumer, which reads offset
            // first, finds the pair only once both are set.
            producerBuffer.lazySet(offset + 1, o);
            producerBuffer.lazySet(offset, queueNode);
            producerIndex.lazySet(producerIndexValue + 2);
        } else {
            // No room for the pair: the buffer switch works as in f, with both values placed in
            // the new buffer before the marker, though producerLookAhead is left unchanged here.
            int capacity = producerBuffer.length();
            AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<>(capacity);
            this.producerBuffer = newBuffer;
            newBuffer.lazySet(offset + 1, o);
            newBuffer.lazySet(offset, queueNode);
            producerBuffer.lazySet(producerBuffer.length() - 1, newBuffer);
            producerBuffer.lazySet(offset, jumpMarker);
            producerIndex.lazySet(producerIndexValue + 2);
        }
    }
}
