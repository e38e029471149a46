/*
 * Edit text that tells the keyboard it accepts images and passes committed images and selection
 * changes to callbacks set from outside, as ChatMessageInput does.
 */
package com.beldavio.android_app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat

class FileSupportEditText : AppCompatEditText {
    var commitContentListener: InputConnectionCompat.OnCommitContentListener? = null
        private set
    private var selectionChangedCallback: Function2<Int, Int, Unit>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection {
        val connection: InputConnection = super.onCreateInputConnection(editorInfo)!!
        EditorInfoCompat.setContentMimeTypes(
            editorInfo,
            IMAGE_MIME_TYPES
        )
        return InputConnectionCompat.createWrapper(
            connection,
            editorInfo
        ) { inputContentInfo, flags, opts ->
            // Committed content goes to the listener set on this view; without one it is refused.
            commitContentListener?.onCommitContent(inputContentInfo, flags, opts) ?: false
        }
    }

    /**
     * The callback runs after the base handling and gets the new start and end offsets.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val callback = selectionChangedCallback
        if (callback != null) {
            callback.invoke(selStart, selEnd)
        }
    }

    fun setOnCommitContentListener(onCommitContentListener: InputConnectionCompat.OnCommitContentListener?) {
        commitContentListener = onCommitContentListener
    }

    fun setOnSelectionChangedCallback(callBack: Function2<Int, Int, Unit>) {
        selectionChangedCallback = callBack
    }

    companion object {
        /**
         * One shared array passed to EditorInfoCompat for every connection.
         */
        val IMAGE_MIME_TYPES: Array<String?> = arrayOf("image/*")
    }
}
