package camera;

import androidx.camera.core.Preview;

import android.media.MediaCodec;

import androidx.camera.core.impl.SessionConfig;

import kotlin.jvm.functions.Function2;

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
          int order1 = getOrder((SessionConfig.OutputConfig) first);
          int order2 = getOrder((SessionConfig.OutputConfig) second);
          // The orders are only 0 to 2, so subtraction cannot overflow. For example, Preview against
          // MediaCodec gives 0 - 2 = -2, so Preview comes first.
          return order1 - order2;
        }
      default:
        {
          Function2 function = (Function2) target;
          SpanOrder order = SpanOrder.INSTANCE;
          // The function's result must be a Number, or the cast throws.
          return ((Number) function.invoke(first, second)).intValue();
        }
    }
  }

  private int getOrder(SessionConfig.OutputConfig descriptor) {
    Class<?> type = descriptor.getSurface().getContainerClass();
    // The class is compared with ==, so a subclass of MediaCodec or Preview gets the middle order 1.
    return type == MediaCodec.class ? 2 : type == Preview.class ? 0 : 1;
  }
}
