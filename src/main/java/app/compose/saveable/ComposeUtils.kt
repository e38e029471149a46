/*
 * Gathers standalone UI helpers: intrinsic main-axis measurement of weighted flex children, colour
 * contrast, grapheme boundaries, XML pull-parser tests, GL matrix transforms and conversions to
 * platform types. The only shared state is cachedStarIcon, which the Star getter fills on first
 * read and returns on later reads. measureFlexChildren relies on weightData and weightOrZero to
 * split children into fixed ones (weight 0) and weighted ones (weight above 0), so a negative
 * weight puts a child in neither group.
 */
package app.compose.saveable

import android.content.Context
import android.opengl.Matrix
import android.view.inputmethod.ExtractedText
import app.column.ImageVector
import app.column.PathBuilder
import app.data.ResourceUtils
import app.flex.MeasureMode
import app.flex.WeightData
import app.graphics.ColorConverter
import app.graphics.ColorPainter
import app.graphics.Colors
import app.input.SearchTextValue
import app.layout.FlexChild
import runtime.state.StateKey
import app.node.LayoutNode
import app.node.Owner
import app.runtime.Composer
import app.selection.IntMath
import app.text.CameraDeviceImplApi24
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import java.io.File
import java.text.BreakIterator
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.internal.UndeliveredElementException
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

var cachedStarIcon: ImageVector? = null

/**
 * Puts the raw bits of a in the high 32 bits and b in the low 32, and the mask keeps b's sign
 * extension from overwriting a, so 1f and -1f pack to 0x3F800000BF800000.
 */
fun packFloatPair(a: Float, b: Float): Long = (a.toBits().toLong() shl 32) or (b.toBits().toLong() and 0xFFFFFFFFL)

fun packFloatPairAsLong(a: Float, b: Float): Long = (a.toBits().toLong() shl 32) or (b.toBits().toLong() and 0xFFFFFFFFL)

fun floatPairToLong(a: Float, b: Float): Long = (a.toBits().toLong() shl 32) or (b.toBits().toLong() and 0xFFFFFFFFL)

fun measureFlexChildren(
    children: List<FlexChild>,
    measureFunc: (FlexChild, Int) -> Int,
    maxMainAxisSize: (FlexChild, Int) -> Int,
    availableForChildren: Int,
    spaceBetweenChildren: Int,
    mainAxisLayoutMode: MeasureMode,
    crossAxisLayoutMode: MeasureMode,
): Int {
    var mainAxisSize = 0
    // In the summing branch, fixed children add their measured size, and weighted children are
    // scaled so each gets at least its measured size per unit of weight. Sizes 30 at weight 1 and
    // 40 at weight 2 give factors 30 and 20, so they add 30 × 3 = 90, plus one spacing per gap.
    if (mainAxisLayoutMode == crossAxisLayoutMode) {
        var childContribution = 0
        var totalFlex = 0f
        var maxFlexFactor = 0
        for (i in children.indices) {
            val item = children[i]
            val weight = weightOrZero(item.weightData)
            val childSize = measureFunc(item, availableForChildren)
            if (weight == 0f) {
                childContribution += childSize
            } else if (weight > 0f) {
                totalFlex += weight
                maxFlexFactor = max(maxFlexFactor, IntMath.ceilToInt(childSize / weight))
            }
        }
        val flexContribution = IntMath.ceilToInt(maxFlexFactor * totalFlex)
        val marginContribution = (children.size - 1) * spaceBetweenChildren
        mainAxisSize = flexContribution + childContribution + marginContribution
    } else {
        // In the sharing branch, gaps are reserved first, capped at the available space. Each
        // fixed child then takes its maximum size from what remains, in list order, so earlier
        // children can leave later ones less, and the result is the largest measureFunc value
        // rather than a sum.
        var measuredChildren = 0
        var fixedRequestedSpace = min((children.size - 1) * spaceBetweenChildren, availableForChildren)
        var totalFlex = 0f
        for (i in children.indices) {
            val item = children[i]
            val weight = weightOrZero(item.weightData)
            if (weight == 0f) {
                val size = min(maxMainAxisSize(item, Int.MAX_VALUE), availableForChildren - fixedRequestedSpace)
                fixedRequestedSpace += size
                measuredChildren = max(measuredChildren, measureFunc(item, size))
            } else if (weight > 0f) {
                totalFlex += weight
            }
        }
        // Space per unit of weight is 0 without weighted children and unbounded when the parent is
        // unbounded. Otherwise it is the remainder divided by the total weight. With 100
        // available, two gaps of 10 and a fixed child of 30 reserve 50, so weights 1 and 4 are
        // measured at 10 and 40.
        val pixelsPerWeight = if (totalFlex == 0f) {
            0
        } else if (availableForChildren == Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else {
            IntMath.ceilToInt(max(availableForChildren - fixedRequestedSpace, 0) / totalFlex)
        }
        for (i in children.indices) {
            val item = children[i]
            val weight = weightOrZero(item.weightData)
            if (weight > 0f) {
                measuredChildren = max(measuredChildren, measureFunc(item, if (pixelsPerWeight != Int.MAX_VALUE) IntMath.ceilToInt(pixelsPerWeight * weight) else Int.MAX_VALUE))
            }
        }
        mainAxisSize = measuredChildren
    }
    return mainAxisSize
}

fun Modifier.scaleModifier(scale: Float): Modifier {
    // Scale 1 returns the receiver unchanged, so no graphics layer is added.
    if (scale == 1f) return this

    return graphicsLayer(alpha = scale, clip = true)
}

/**
 * Composites color1 at opacity1 over background to get the visible foreground, then composites
 * color2 over that, and compares the two luminances using the 0.05 offset of the WCAG contrast
 * formula. Dividing the larger by the smaller keeps the ratio at least 1, so luminances 0.95 and 0
 * give 1.0 / 0.05 = 20.
 */
fun contrastRatio(color1: Long, opacity1: Float, color2: Long, background: Long): Float {
    val realForeground = ColorConverter.compositeOver(Colors.withAlpha(color1, opacity1), background)
    val l1 = ColorConverter.luminance(ColorConverter.compositeOver(color2, realForeground)) + 0.05f
    val l2 = ColorConverter.luminance(realForeground) + 0.05f
    return max(l1, l2) / min(l1, l2)
}

/**
 * Returns safeArg untouched when the handler succeeds. A failure becomes a new
 * UndeliveredElementException when there is none yet, or when the existing one was caused by this
 * very throwable. Otherwise the failure is added as suppressed, so repeated failures collect on
 * the one exception the caller passes back in.
 */
fun callOnUndelivered(onUndeliveredElement: (Any?) -> Unit, element: Any?, safeArg: UndeliveredElementException?): UndeliveredElementException? = try {
    onUndeliveredElement(element)
    safeArg
} catch (e: Throwable) {
    if (safeArg == null || safeArg.cause == e) {
        UndeliveredElementException("Exception in undelivered element handler for $element", e)
    } else {
        safeArg.addSuppressed(e)
        safeArg
    }
}

/**
 * A character BreakIterator steps over whole user-perceived characters, such as surrogate pairs or
 * letters with combining marks. following returns BreakIterator.DONE at the last boundary and
 * throws IllegalArgumentException for an index outside the text, and previousCharacterBoundary
 * mirrors this with preceding.
 */
fun String.nextCharacterBoundary(index: Int): Int {
    val boundaryiterator = BreakIterator.getCharacterInstance()
    boundaryiterator.setText(this)
    return boundaryiterator.following(index)
}

fun String.previousCharacterBoundary(index: Int): Int {
    val boundaryIterator = BreakIterator.getCharacterInstance()
    boundaryIterator.setText(this)
    return boundaryIterator.preceding(index)
}

/**
 * Matches names exactly and case-sensitively, ignores namespaces, and returns the first match's
 * value or null.
 */
fun getAttributeValue(parser: XmlPullParser, attributeName: String): String? {
    for (i in 0 until parser.attributeCount) {
        if (parser.getAttributeName(i).equals(attributeName)) {
            return parser.getAttributeValue(i)
        }
    }
    return null
}

val FlexChild.weightData: WeightData?
    get() = parentData as? WeightData

fun createSaveable(
    save: Logger2.(value: Any?) -> List<Any?>,
    restore: (Any?) -> Any?,
): GalreNixUiState {
    val saver = ListSaver(save)
    return GalreNixUiState(saver, restore)
}

fun createLazyValue(p: () -> Any?): StateKey<Any?> = StateKey(p)

val Star: ImageVector
    get() {
        cachedStarIcon?.let {
            return it
        }
        val builder = ImageVector.ImageVectorBuilder("Filled.Star")
        val brush = ColorPainter(Colors.DEFAULT_COLOR)
        val path = PathBuilder().apply {
            moveTo(12.0f, 17.27f)
            lineTo(18.18f, 21.0f)
            relativeLineTo(-1.64f, -7.03f)
            lineTo(22.0f, 9.24f)
            relativeLineTo(-7.19f, -0.61f)
            lineTo(12.0f, 2.0f)
            lineTo(9.19f, 8.63f)
            lineTo(2.0f, 9.24f)
            relativeLineTo(5.46f, 4.73f)
            lineTo(5.82f, 21.0f)
            close()
        }
        ImageVector.ImageVectorBuilder.addPath(builder, path.nodes, 0, brush)
        return builder.build().also {
            cachedStarIcon = it
        }
    }

fun weightOrZero(weightData: WeightData?): Float = weightData?.weight ?: 0.0f

/**
 * True only when the parser is on an END_TAG with exactly this name; it reads the current event
 * and never advances the parser.
 */
@Throws(XmlPullParserException::class)
fun isEndTag(parser: XmlPullParser, tagName: String): Boolean = parser.eventType == XmlPullParser.END_TAG && parser.name.equals(tagName)

@Throws(XmlPullParserException::class)
fun isStartTag(parser: XmlPullParser, tagName: String): Boolean = parser.eventType == XmlPullParser.START_TAG && parser.name.equals(tagName)

/**
 * Rotates by angle degrees about (0.5, 0.5) around the z axis. android.opengl.Matrix multiplies on
 * the right, so a point is first moved by -0.5, then rotated, then moved back, and swapping the
 * translations would pivot elsewhere.
 */
fun rotateTransform(matrix: FloatArray, angle: Float) {
    Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f)
    Matrix.rotateM(matrix, 0, angle, 0.0f, 0.0f, 1.0f)
    Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f)
}

/**
 * Mirrors across y = 0.5, so y becomes 1 - y: 0.2 goes to -0.3, then 0.3, then 0.8. x keeps scale
 * 1, so pivotX has no effect.
 */
fun flipVertical(matrix: FloatArray) {
    val pivotX = 0.0f
    val pivotY = 0.5f // центр по Y

    // 1. Переносим начало координат (0, 0) в точку поворота (pivotX, pivotY)
    Matrix.translateM(matrix, 0, pivotX, pivotY, 0.0f)

    // 2. Выполняем масштабирование:
    //    * Масштабирование по X остается 1.0f (без изменений).
    //    * Масштабирование по Y устанавливается -1.0f.
    Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f)

    // 3. Переносим начало координат обратно
    Matrix.translateM(matrix, 0, -pivotX, -pivotY, 0.0f)
}

fun Context.getDataStoreFile(datastoreName: String): File = File(applicationContext.filesDir, "datastore/$datastoreName.preferences_pb")

fun LayoutNode.requireOwner(): Owner = checkNotNull(owner) { "LayoutNode should be attached to an owner" }

/**
 * Rewrites the receiver, which needs at least 16 entries, as the column-major 4×4 form of the
 * row-major 3×3 values of matrix, with z left as identity. Values are copied to locals first
 * because the writes overwrite slots still to be read, such as skewX at index 1, which skewY
 * replaces before skewX moves to index 4.
 */
fun FloatArray.setFromAndroidMatrix(matrix: android.graphics.Matrix) {
    matrix.getValues(this)
    val scaleX = this[0]
    val skewX = this[1]
    val transX = this[2]
    val skewY = this[3]
    val scaleY = this[4]
    val transY = this[5]
    val pers0 = this[6]
    val pers1 = this[7]
    val pers2 = this[8]
    this[0] = scaleX
    this[1] = skewY
    this[2] = 0f
    this[3] = pers0
    this[4] = skewX
    this[5] = scaleY
    this[6] = 0f
    this[7] = pers1
    this[8] = 0f
    this[9] = 0f
    this[10] = 1f
    this[11] = 0f
    this[12] = transX
    this[13] = transY
    this[14] = 0f
    this[15] = pers2
}

fun getStringRes(resId: Int, composer: Composer): String = ResourceUtils.resources(composer).getString(resId)

fun getFormattedString(resId: Int, formatArgs: Array<out Any?>, composer: Composer): String = ResourceUtils.resources(composer).getString(resId, *formatArgs)

/**
 * Always reports a full snapshot rather than a partial change: startOffset 0 and
 * partialStartOffset -1 cover the whole text, and the selection ends are taken from selection.
 */
fun SearchTextValue.toExtractedText(): ExtractedText {
    val text = ExtractedText()
    val annotated = annotatedText
    val string = annotated.text
    text.text = string
    text.startOffset = 0
    text.partialEndOffset = string.length
    text.partialStartOffset = -1
    val range = selection
    text.selectionStart = CameraDeviceImplApi24.start(range)
    text.selectionEnd = CameraDeviceImplApi24.end(range)
    // Single-line flag when the text holds no line break
    text.flags = if (!annotated.text.contains('\n')) 1 else 0
    return text
}

