/*
 * Forwards video frames to a SurfaceViewRenderer that can be swapped, and drops frames while no
 * target is set. Both methods synchronize on the instance, so a frame is never delivered while the
 * target is being swapped.
 */
package app.call.room

import android.util.Log
import app.chat2.Logger2
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

class ProxyVideoSink(val id: String) : VideoSink {
    init {
        assert(id == "local")
    }

    private var target: VideoSink? = null

    @Synchronized
    fun setTarget2(target: SurfaceViewRenderer?) {
        Logger2.log(Log.DEBUG, "ProxyVideoSink", "$id - setTarget($target)")

        // Setting the same renderer again does nothing, so that renderer is not released.
        if (target == this.target) {
            return
        }
        // The outgoing renderer is released before the new one is stored.
        if (this.target is SurfaceViewRenderer) {
            (this.target as SurfaceViewRenderer).release()
        }

        this.target = target
    }

    @Synchronized
    override fun onFrame(frame: VideoFrame) {
        if (target != null) {
            target!!.onFrame(frame)
        }
    }
}
