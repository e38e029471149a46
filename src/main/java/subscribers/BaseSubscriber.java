/*
 * Abstract queue subscription that also extends AtomicInteger; offer is final and always throws,
 * so no subclass can accept values through it.
 */
package subscribers;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.fuseable.QueueSubscription;

public abstract class BaseSubscriber<T> extends AtomicInteger implements QueueSubscription<T> {
  @Override
  public final boolean offer(T value) {
    throw new UnsupportedOperationException("Should not be called!");
  }
}
