/*
 * Asks a list of ImageHeaderParser objects, in turn, for an image's orientation or type, and
 * returns the first answer that is not the "unknown" value. The stream methods mark the stream
 * once and reset it after each parser. They first wrap the stream in a
 * RecyclableBufferedInputStream when it cannot mark. The ByteBuffer method rewinds the buffer
 * instead. A null input gives -1 or UNKNOWN without asking any parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {
    public static int a(ArrayPool byteArrayPool, InputStream is, List parsers) throws IOException {
        int type = -1;
        if (is == null) return type;
        // Each parser must start from the same byte, so a stream without mark support is wrapped
        // in a RecyclableBufferedInputStream first.
        if (!is.markSupported()) is = new RecyclableBufferedInputStream(is, byteArrayPool);
        // 5 MiB mark limit, so every parser can read from the start again
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; ++i) {
            try {
                // The reset is in a finally block, so the next parser, or the caller if a parser
                // throws, sees the stream back at its marked start.
                type = ((ImageHeaderParser) parsers.get(i)).getOrientation(is, byteArrayPool);
            } finally {
                is.reset();
            }
            // -1 means this parser could not tell, so the next parser is tried; if every parser
            // gives -1, that -1 is returned.
            if (type != -1) return type;
        }
        return type;
    }
    /**
     * Uses the same mark-and-reset scheme as a, but asks each parser for the image type and treats
     * UNKNOWN as no answer.
     */
    public static ImageHeaderParser.ImageType b(ArrayPool byteArrayPool, InputStream is, List parsers) throws IOException {
        if (is == null) return ImageHeaderParser.ImageType.UNKNOWN;
        if (!is.markSupported()) is = new RecyclableBufferedInputStream(is, byteArrayPool);
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; ++i) {
            ImageHeaderParser.ImageType type;
            try {
                type = ((ImageHeaderParser) parsers.get(i)).getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) return type;
        }
        return (ImageHeaderParser.ImageType.UNKNOWN);
    }
    /**
     * Works on a ByteBuffer, so no mark or wrapping is needed; each parser reads from the rewound
     * buffer.
     */
    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) return ImageHeaderParser.ImageType.UNKNOWN;
        for (int i = 0, size = parsers.size(); i < size; ++i) {
            final ImageHeaderParser.ImageType type;
            try {
                type = parsers.get(i).getType(byteBuffer);
            } finally {
                // Rewinding in finally restores the buffer for the next parser, and for the caller
                // when a parser throws.
                com.bumptech.glide.util.ByteBufferUtil.rewind(byteBuffer);
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) return type;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
