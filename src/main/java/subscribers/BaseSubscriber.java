package subscribers;

import java.util.concurrent.atomic.AtomicInteger;

import Cb.c_2;

/**
 * Subclasses inherit an AtomicInteger as shared state.
 */
public abstract class BaseSubscriber<T> extends AtomicInteger implements c_2<T> {
  @Override
  public final boolean f(T value) {
    throw new UnsupportedOperationException("Should not be called!");
  }
}
