package com.xiaomi.gamecenter.channel.st.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.xiaomi.gamecenter.channel.marker.Pair;

import app.strings.codec.runtime.util.StringDecoder;
import app.strings.codec.runtime.util.StringDecoder2;

/**
 * Various static utility methods related to the zip end record.
 */
public abstract class ZipEndRecord {

    /**
     * Scans a ZIP file looking for its end record.
     *
     * @return a pair containing the buffered bytes of the end record and the
     *         position at which it appears, or {@code null} if none is found
     */
    public static Pair findEndRecord(RandomAccessFile raf)
        throws IOException {
        long fileLength = raf.length();
        if (fileLength < 22) {
            return null;
        }

        // First look for an end record without a comment.
        Pair pair = findEndRecordInRange(raf, 0);
        if (pair == null) {
            // It is not found, then try it again with the largest comment length.
            pair = findEndRecordInRange(raf, 65535);
        }
        return pair;
    }


        /**
         * Search the end record in the specified range of the RandomAccessFile.
         * The RandomAccessFile must be closed by the caller.
         *
         * @return A pair whose first field is the buffered bytes,
         *         whose second field is the end record position.
         */
    private static Pair findEndRecordInRange(RandomAccessFile raf,
                                                       int commentLength) throws IOException {
        if (commentLength < 0 || commentLength > 65535) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder2.bannerLimit(new byte[]{}, 218)).append(commentLength).toString());
        }
        final long rafSize = raf.length();
        if (rafSize < 22) {
            return null;
        }

        // The ByteBuffer holds the 22-byte end record plus at most commentLength bytes of comment.
        int readByteCount = (int) Math.min(rafSize - 22, commentLength);
        int byteBufferCapacity = 22 + readByteCount;
        ByteBuffer buf = ByteBuffer.allocate(byteBufferCapacity);

        buf.order(ByteOrder.LITTLE_ENDIAN);
        long commentOffset = rafSize - buf.capacity();
        // Read the data into ByteBuffer.
        raf.seek(commentOffset);
        raf.readFully(buf.array(), buf.arrayOffset(), buf.capacity());

        // Now search the ByteBuffer for the end record.
        int eocdIndex = findEndRecordOffset(buf);
        if (eocdIndex == -1) {
            // No end record is found, return null.
            return null;
        } else {
            ((Buffer) buf).position(eocdIndex);
            final ByteBuffer endRecordBuf = buf.slice();
            endRecordBuf.order(ByteOrder.LITTLE_ENDIAN);
            return Pair.create(endRecordBuf, commentOffset + eocdIndex);
        }
    }

    /**
     * Retrieves the size of the ZIP central directory.
     */
    public static long getCentralDirectorySize(ByteBuffer endRecord) {
        checkLittleEndian(endRecord);
        return readUnsignedInt(endRecord, endRecord.position() + 12);
    }

    /**
     * Retrieves the offset of the ZIP central directory.
     */
    public static long getCentralDirectoryOffset(ByteBuffer endRecord) {
        checkLittleEndian(endRecord);
        return readUnsignedInt(endRecord, endRecord.position() + 16);
    }

    /**
     * Sets the offset of the ZIP central directory.
     */
    public static void setCentralDirectoryOffset(ByteBuffer endRecord,
                                          long offset) {
        checkLittleEndian(endRecord);
        if ((offset < 0) || (offset > 0xffffffffL)) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder2.bannerLimit(new byte[]{}, 161)).append(offset).toString());
        }
        endRecord.putInt(endRecord.position() + 16, (int) offset);
    }


    /**
     * Check if there is a zip64 locator ahead of end record.
     */
    public static final boolean hasZip64Locator(RandomAccessFile raf, long endOffset)
        throws IOException {
        // The zip64 end of central directory locator is 20 bytes long.
        long zip64LocatorOffset = endOffset - 20;
        if (zip64LocatorOffset < 0) {
            return false;
        }
        raf.seek(zip64LocatorOffset);
        return raf.readInt() == 0x504b0607;
    }

    /**
     * Find the offset of end record in the data of buf, which is read out from a zip file.
     * @param endRecordDataBuf  the byte buffer storing the data which is read out from the byte
     * buffer's position.
     * @return  the index of the end record in endRecordDataBuf. If <code>-1</code> is returned,
     * the end record isn't found in the given <code>endRecordDataBuf</code>.
     */
    private static int findEndRecordOffset(ByteBuffer endRecordDataBuf) {
        checkLittleEndian(endRecordDataBuf);
        int bufCapacity = endRecordDataBuf.capacity();
        if (bufCapacity < 22) {
            return -1;
        }
        int lowerBound = bufCapacity - 0xffff - 22;
        if (lowerBound < 0) {
            lowerBound = 0;
        }
        int eocdOffset = bufCapacity - 22;
        for (; eocdOffset >= lowerBound; eocdOffset--) {
            if (endRecordDataBuf.getInt(eocdOffset) == 0x06054b50) {
                // The comment length field must match the bytes following the record.
                if (readUnsignedShort(endRecordDataBuf, eocdOffset + 20) ==
                    bufCapacity - eocdOffset - 22) {
                    return eocdOffset;
                }
            }
        }
        return -1;
    }

    /**
     * Read out an int value which is placed at the position start.
     */
    private static long readUnsignedInt(ByteBuffer buf, int start) {
        return buf.getInt(start) & 0xffffffffL;
    }

    /**
     * Read out an short value which is placed at the position start.
     */
    public static int readUnsignedShort(ByteBuffer buf, int start) {
        return buf.getShort(start) & 0xffff;
    }

    private static void checkLittleEndian(ByteBuffer buf) {
        if (buf.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.timer(new byte[]{}, 160));
        }
    }
}
