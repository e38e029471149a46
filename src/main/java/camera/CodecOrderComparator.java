package camera;

import D.S_2;

import android.media.MediaCodec;

import androidx.camera.core.impl.u_2;

import fc.p_2;

import java.util.Comparator;

import app.spans.SpanOrder;

public final class CodecOrderComparator implements Comparator {

  // 0 orders output configs by surface container type; any other value delegates to the wrapped function
  public final int mode;
  public final Object target;

  public CodecOrderComparator(int mode, Object target) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final int compare(Object first, Object second) {
    switch (mode) {
      case 0:
        {
          int order1 = getOrder((u_2.e_2) first);
          int order2 = getOrder((u_2.e_2) second);
          // The orders are only 0 to 2, so subtraction cannot overflow. For example, S_2 against
          // MediaCodec gives 0 - 2 = -2, so S_2 comes first.
          return order1 - order2;
        }
      default:
        {
          p_2 function = (p_2) target;
          SpanOrder order = SpanOrder.INSTANCE;
          // The function's result must be a Number, or the cast throws.
          return ((Number) function.i0(first, second)).intValue();
        }
    }
  }

  private int getOrder(u_2.e_2 descriptor) {
    Class<?> type = descriptor.e().j;
    // The class is compared with ==, so a subclass of MediaCodec or S_2 gets the middle order 1.
    return type == MediaCodec.class ? 2 : type == S_2.class ? 0 : 1;
  }
}
