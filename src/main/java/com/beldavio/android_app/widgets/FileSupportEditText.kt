package com.beldavio.android_app.widgets

import T1.EditorInfoHelper
import T1.InputConnectionHelper
import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import p.BaseEditText
import app.camera.CameraDeviceImpl

class FileSupportEditText : BaseEditText {
    var commitContentListener: InputConnectionHelper.CommitContentListener? = null
        private set
    private var selectionChangedCallback: Function2<Int, Int, Unit>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Tells the keyboard that image content can be committed, then wraps the connection. The !!
     * throws if the base class returns null.
     */
    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection {
        val connection: InputConnection = super.onCreateInputConnection(editorInfo)!!
        EditorInfoHelper.setContentMimeTypes(
            editorInfo,
            IMAGE_MIME_TYPES
        )
        return InputConnectionHelper.createWrapper(
            connection,
            editorInfo,
            CameraDeviceImpl(23, this)
        )
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // The callback runs after super, so the new selection is already applied.
        val callback = selectionChangedCallback
        if (callback != null) {
            callback.invoke(selStart, selEnd)
        }
    }

    fun setOnCommitContentListener(onCommitContentListener: InputConnectionHelper.CommitContentListener?) {
        commitContentListener = onCommitContentListener
    }

    fun setOnSelectionChangedCallback(callBack: Function2<Int, Int, Unit>) {
        selectionChangedCallback = callBack
    }

    companion object {
        val IMAGE_MIME_TYPES: Array<String?> = arrayOf("image/*")
    }
}
