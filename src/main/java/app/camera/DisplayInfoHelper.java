/*
 * Chooses a camera preview size from the size of the device's display, computed on first use and
 * cached afterward. A lazily created, process-wide instance wraps the DisplayManager.
 * getPreviewSize calls computeResolution once, which measures the largest display, turns the size
 * to landscape and caps it at the area of 1920x1080. Two device quirk checks can then replace that
 * size. getDisplay picks among several displays by pixel area and prefers displays that are not
 * off when asked to.
 */
package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Size;
import android.view.Display;

import cameracore.SurfaceSpec;

import java.util.Locale;

import sizequirks.PreviewSizeQuirk;
import sizequirks.SmallDisplaySizeQuirk;

import sizing.SizeMath;

import workarounds.DisplaySizeCheck;
import workarounds.MaxPreviewSizeCheck;

public final class DisplayInfoHelper {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile DisplayInfoHelper instance;
    public static final Size PREVIEW_1080P = new Size(1920, 1080);
    public static final Size PREVIEW_480P = new Size(640, 480);
    public static final Size PREVIEW_240P = new Size(320, 240);
    public static final Object INSTANCE_LOCK = new Object();
    public final DisplayManager displayManager;
    /**
     * Two threads calling getPreviewSize for the first time may both compute a size; the later
     * write is the one kept.
     */
    public volatile Size cachedSize = null;
    public final MaxPreviewSizeCheck quirks = new MaxPreviewSizeCheck();
    public final DisplaySizeCheck sizeRule = new DisplaySizeCheck(0, null);

    public DisplayInfoHelper(Context context) {
        this.displayManager = (DisplayManager) context.getSystemService("display");
    }

    public static DisplayInfoHelper getInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new DisplayInfoHelper(context);
                }
            }
        }
        return instance;
    }

    /** Picks the display with the largest area, skipping displays that are off when asked to. */
    public static Display findLargestDisplay(Display[] displays, boolean skipOff) {
        Display display = null;
        int largestArea = -1;
        for (Display candidate : displays) {
            // State 1 is Display.STATE_OFF. Because the comparison is strict, a tie keeps the
            // earlier display, and an empty array returns null. For example, 1080x2400 (2,592,000
            // pixels) beats 1920x1080 (2,073,600).
            if (!skipOff || candidate.getState() != 1) {
                Point point = new Point();
                candidate.getRealSize(point);
                int area = point.x * point.y;
                if (area > largestArea) {
                    display = candidate;
                    largestArea = area;
                }
            }
        }
        return display;
    }

    public final Size computeResolution() {
        Point point = new Point();
        Display display = getDisplay(false);
        display.getRealSize(point);
        Size size = new Size(point.x, point.y);
        Size zeroSize = SizeMath.ZERO;
        // A display whose area is smaller than PREVIEW_240P's, as computed by SizeMath.area, is
        // replaced. The replacement is the model's entry in the small-display table when that
        // quirk is present, and 640x480 when there is no such entry.
        if (size.getWidth() * size.getHeight() < SizeMath.area(PREVIEW_240P)) {
            size = ((SmallDisplaySizeQuirk) this.sizeRule.quirk) != null ? (Size) SmallDisplaySizeQuirk.SIZES.get(Build.MODEL.toUpperCase(Locale.US)) : null;
            if (size == null) {
                size = PREVIEW_480P;
            }
        }
        // Portrait sizes are turned to landscape; for example, 1080x2400 becomes 2400x1080.
        if (size.getHeight() > size.getWidth()) {
            size = new Size(size.getHeight(), size.getWidth());
        }
        // The cap compares areas only and does not keep the aspect ratio. For example, 2400x1080
        // (2,592,000 pixels) exceeds 2,073,600 and becomes 1920x1080.
        if (size.getWidth() * size.getHeight() > PREVIEW_1080P.getWidth() * PREVIEW_1080P.getHeight()) {
            size = PREVIEW_1080P;
        }
        // When the max-preview quirk applies, the larger of the computed size and the PRIV-format
        // size wins. Equal areas keep the computed size.
        if (this.quirks.quirk != null) {
            Size priviledgedCameraSize = PreviewSizeQuirk.getPriviledgedCameraSize(SurfaceSpec.FormatType.PRIV);
            if (priviledgedCameraSize == null || priviledgedCameraSize.getWidth() * priviledgedCameraSize.getHeight() <= size.getWidth() * size.getHeight()) {
                return size;
            }
            return priviledgedCameraSize;
        }
        return size;
    }

    public final Display getDisplay(boolean skipOff) {
        Display display;
        Display[] displays = this.displayManager.getDisplays();
        // With exactly one display, that display is returned without checking its state.
        if (displays.length == 1) {
            return displays[0];
        }
        Display largest = findLargestDisplay(displays, skipOff);
        // When every display is off, the search is repeated without skipping. An empty display
        // array still gives null and reaches the exception.
        if (largest == null && skipOff) {
            largest = findLargestDisplay(displays, false);
        }
        if (largest != null) {
            display = largest;
        } else {
            throw new IllegalArgumentException("No display can be found from the input display manager!");
        }
        return display;
    }

    public final Size getPreviewSize() {
        // No method here clears the cache, so later changes to the display do not alter the
        // result.
        if (this.cachedSize != null) {
            return this.cachedSize;
        }
        this.cachedSize = computeResolution();
        return this.cachedSize;
    }
}
