/*
 * JSON body with a single call_recording flag, serialized under that key.
 */
package api.models

import com.google.gson.annotations.SerializedName

class RecordingRequest(
    @SerializedName("call_recording") val callRecording: Boolean
)
