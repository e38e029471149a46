/*
 * Bounded single-producer, single-consumer queue stored in its own atomic array. f offers from the
 * one producer thread, h polls from the one consumer thread, and a null slot marks free space,
 * which is why null elements are rejected. The producer probes a slot lookAheadStep ahead, so it
 * can skip per-offer fullness checks until it reaches producerLookAhead.
 */
package app.util.queue;

import Cb.d_2;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class FixedSpscQueue<E> extends AtomicReferenceArray<E> implements d_2<E> {

    public static final Integer maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096).intValue();

    public final AtomicLong consumerIndex = new AtomicLong();
    public final int lookAheadStep;
    public long producerLookAhead;
    public final int mask;
    public final AtomicLong producerIndex;

    public FixedSpscQueue(int capacity) {
        // Rounds capacity up to a power of two so that mask can replace modulo; 10 becomes 16 with
        // mask 15, while lookAheadStep uses the unrounded value, 10/4 = 2.
        super(1 << (32 - Integer.numberOfLeadingZeros(capacity - 1)));
        mask = length() - 1;
        producerIndex = new AtomicLong();
        lookAheadStep = Math.min(capacity / 4, maxLookAheadStep.intValue());
    }

    @Override
    public final void clear() {
        while (h() != null || !isEmpty()) {
            // loop
        }
    }

    @Override
    public final boolean f(E e) {
        if (e == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        AtomicLong producerIndex = this.producerIndex;
        long currentProducerIndex = producerIndex.get();
        int offset = ((int) currentProducerIndex) & mask;
        if (currentProducerIndex >= producerLookAhead) {
            long lookAheadIndex = currentProducerIndex + lookAheadStep;
            if (get(((int) lookAheadIndex) & mask) == null) {
                producerLookAhead = lookAheadIndex;
            } else if (get(offset) != null) {
                return false;
            }
        }
        lazySet(offset, e);
        producerIndex.lazySet(currentProducerIndex + 1);
        return true;
    }

    @Override
    public final E h() {
        AtomicLong consumerIndex = this.consumerIndex;
        long currentConsumerIndex = consumerIndex.get();
        int offset = ((int) currentConsumerIndex) & mask;
        E e = get(offset);
        if (e == null) {
            return null;
        }
        consumerIndex.lazySet(currentConsumerIndex + 1);
        // Clearing the slot is what hands it back to the producer.
        lazySet(offset, null);
        return e;
    }

    @Override
    public final boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }
}
