/*
 * Fills a lazy grid with the twelve keypad keys in reading order: 1 to 8, then the 9 key, then
 * star, 0 and hash. The grid places items in the order they are emitted, so reordering the item
 * calls moves the keys on screen. Every key gets the same digit callback, the changedBits value
 * and the enabled flag. Keys 1, star, 0 and hash also get onStart, onCancel, onDelete and
 * onConfirm.
 */
package ui.keypad

import androidx.compose.foundation.lazy.grid.LazyGridScope

class LazyGridContent(
    private val changedBits: Int,
    private val onStart: () -> Unit,
    private val onCancel: () -> Unit,
    private val onDelete: () -> Unit,
    private val onConfirm: () -> Unit,
    private val onClick: (String) -> Unit,
    private val enabled: Boolean,
) : (LazyGridScope) -> Unit {
    /**
     * Each block copies the fields into locals that the item lambda then captures. The values
     * match the fields, which are vals, so the keys see the same callbacks.
     */
    override fun invoke(scope: LazyGridScope) {
        val onDigitClick = onClick
        val changedBitsValue2 = changedBits
        val startAction = onStart
        val enabledValue = enabled
        // The 1 key is the only one that gets onStart as well as the digit callback.
        scope.item {
            OneKeyItem(
                onClick = onDigitClick,
                changedBits = changedBitsValue2,
                onStart = startAction,
                enabled = enabledValue
            )
        }
        val onDigitClick2 = onClick
        val changedBitsValue3 = changedBits
        val enabledValue2 = enabled
        // Keys 2 to 8 take only the digit callback, changedBits and enabled, with no extra action.
        scope.item {
            TwoKeyItem(
                onClick = onDigitClick2,
                changedBits = changedBitsValue3,
                enabled = enabledValue2
            )
        }
        val onDigitClick3 = onClick
        val changedBitsValue4 = changedBits
        val enabledValue3 = enabled
        scope.item {
            ThreeKeyItem(
                onClick = onDigitClick3,
                changedBits = changedBitsValue4,
                enabled = enabledValue3
            )
        }
        val onDigitClick4 = onClick
        val changedBitsValue5 = changedBits
        val enabledValue4 = enabled
        scope.item {
            FourKeyItem(
                onClick = onDigitClick4,
                changedBits = changedBitsValue5,
                enabled = enabledValue4
            )
        }
        val onDigitClick5 = onClick
        val changedBitsValue6 = changedBits
        val enabledValue5 = enabled
        scope.item {
            FiveKeyItem(
                onClick = onDigitClick5,
                changedBits = changedBitsValue6,
                enabled = enabledValue5
            )
        }
        val onDigitClick6 = onClick
        val changedBitsValue7 = changedBits
        val enabledValue6 = enabled
        scope.item {
            SixKeyItem(
                onClick = onDigitClick6,
                changedBits = changedBitsValue7,
                enabled = enabledValue6
            )
        }
        val onDigitClick7 = onClick
        val changedBitsValue8 = changedBits
        val enabledValue7 = enabled
        scope.item {
            SevenKeyItem(
                onClick = onDigitClick7,
                changedBits = changedBitsValue8,
                enabled = enabledValue7
            )
        }
        val onDigitClick8 = onClick
        val changedBitsValue9 = changedBits
        val enabledValue8 = enabled
        scope.item {
            EightKeyItem(
                onClick = onDigitClick8,
                changedBits = changedBitsValue9,
                enabled = enabledValue8
            )
        }
        val onItemClick = onClick
        val changedBitsValue = changedBits
        // The ninth slot is SettingsItemContent, which draws the 9 / WXYZ key. Its Content is an
        // extension on the item scope, so it is called inside apply within the item lambda.
        scope.item {
            SettingsItemContent(
                onItemClick = onItemClick,
                changedBits = changedBitsValue,
                enabled = enabled
            ).apply { Content() }
        }
        val onDigitClick9 = onClick
        val changedBitsValue10 = changedBits
        val cancelAction = onCancel
        val enabledValue9 = enabled
        // Star passes onCancel along with the digit callback.
        scope.item {
            StarKeyItem(
                onClick = onDigitClick9,
                changedBits = changedBitsValue10,
                onCancel = cancelAction,
                enabled = enabledValue9
            )
        }
        val onDigitClick10 = onClick
        val changedBitsValue11 = changedBits
        val deleteAction = onDelete
        val enabledValue10 = enabled
        // Zero passes onDelete along with the digit callback.
        scope.item {
            ZeroKeyItem(
                onClick = onDigitClick10,
                changedBits = changedBitsValue11,
                onDelete = deleteAction,
                enabled = enabledValue10
            )
        }
        val onDigitClick11 = onClick
        val changedBitsValue12 = changedBits
        val confirmAction = onConfirm
        val enabledValue11 = enabled
        // Hash is emitted last and carries onConfirm, so it takes the last grid cell.
        scope.item {
            HashKeyItem(
                onClick = onDigitClick11,
                changedBits = changedBitsValue12,
                onConfirm = confirmAction,
                enabled = enabledValue11
            )
        }
    }
}
