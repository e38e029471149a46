// Stand-in for the device's WebRTC engine where the app builds it itself
// (app/call/room/PeerConnectionUtils.getPeerConnectionFactory, used by MeetingConnectionRepository):
// on this machine org.webrtc has no native library, so under Robolectric (with org.webrtc
// instrumented) PeerConnectionFactory.initialize only marks the engine loaded, the builder hands out
// a StandInPeerConnectionFactory, and the software codec factories list no codecs.
// Tests that go through the app's own factory code name these shadows in their @Config.
package org.webrtc

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(PeerConnectionFactory::class)
class ShadowPeerConnectionFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun initialize(options: PeerConnectionFactory.InitializationOptions) {
            StandInPeerConnectionFactory.current = StandInPeerConnectionFactory.create(options.applicationContext)
        }
    }

    @Implements(PeerConnectionFactory.Builder::class)
    class ShadowBuilder {
        @Implementation
        fun createPeerConnectionFactory(): PeerConnectionFactory =
            StandInPeerConnectionFactory.current ?: error("PeerConnectionFactory.initialize was not called")
    }

    @Implements(SoftwareVideoEncoderFactory::class)
    class ShadowSoftwareVideoEncoderFactory {
        @Implementation
        fun getSupportedCodecs(): Array<VideoCodecInfo> = emptyArray()
    }

    @Implements(SoftwareVideoDecoderFactory::class)
    class ShadowSoftwareVideoDecoderFactory {
        @Implementation
        fun getSupportedCodecs(): Array<VideoCodecInfo> = emptyArray()
    }
}
