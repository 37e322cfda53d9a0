/*
 * Holds the AAC sampling-frequency index table and an inner mdat box that writes only its own
 * header, leaving the media payload to be streamed after it. The box reports its size as the
 * 16-byte header buffer plus contentSize. When the header writes a size below 2^32 it uses the
 * 32-bit size form, padded with eight zero bytes, and otherwise the 64-bit largesize form.
 */
package com.dortefen.wbencoder;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;

import com.googlecode.mp4parser.DataSource;

import com.coremedia.iso.BoxParser;
import com.coremedia.iso.IsoFile;
import com.coremedia.iso.IsoTypeWriter;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.HashMap;
import java.util.Map;

public class Mp4Muxer {
    /**
     * Maps each AAC sampling rate to its frequency index from the MPEG-4 audio table, e.g. 44100
     * maps to 4; a rate not listed gives null.
     */
    private static Map<Integer, Integer> samplingFrequencyIndexMap = new HashMap<>();

    // AAC sampling frequency -> sampling frequency index
    static {
        samplingFrequencyIndexMap.put(96000, 0);
        samplingFrequencyIndexMap.put(88200, 1);
        samplingFrequencyIndexMap.put(64000, 2);
        samplingFrequencyIndexMap.put(48000, 3);
        samplingFrequencyIndexMap.put(44100, 4);
        samplingFrequencyIndexMap.put(32000, 5);
        samplingFrequencyIndexMap.put(24000, 6);
        samplingFrequencyIndexMap.put(22050, 7);
        samplingFrequencyIndexMap.put(16000, 8);
        samplingFrequencyIndexMap.put(12000, 9);
        samplingFrequencyIndexMap.put(11025, 10);
        samplingFrequencyIndexMap.put(8000, 11);
    }

    public class InterleaveChunkMdat implements Box {
        /**
         * Content size defaults to 1 GiB until setContentSize replaces it.
         */
        private final static long MAX_SIZE = 1024L * 1024 * 1024; //1G
        private Container parent;
        private long contentSize = MAX_SIZE;
        private boolean first = true;
        /**
         * Sixteen bytes hold a 4-byte size, a 4-byte type and 8 bytes of largesize or padding.
         */
        private ByteBuffer header = ByteBuffer.allocateDirect(16);

        /**
         * Adds the header length to the given size and checks the sum stays below 2^32, e.g. 1 GiB
         * + 16 + 16 is far below 4,294,967,296.
         */
        private boolean isSmallBox(long contentSize) {
            return (contentSize + header.limit()) < 0x100000000L;
        }

        /**
         * Rewinds the shared buffer first, since the previous call left its position at the end,
         * then fills and sends the header alone.
         */
        public void getBox(WritableByteChannel writableByteChannel) throws IOException {
            ((Buffer) header).rewind();
            long size = this.getSize();
            if (isSmallBox(size))
                IsoTypeWriter.writeUInt32(header, size);
            else
                IsoTypeWriter.writeUInt32(header, 1);

            // In the large form the size field holds 1, which tells a reader the real size follows
            // as 64 bits after the type.
            header.put(IsoFile.fourCCtoBytes("mdat"));
            // The eight zero bytes keep the header at 16 bytes in both forms, matching
            // getHeaderSize.
            if (isSmallBox(size))
                header.put(new byte[8]);
            else {
                IsoTypeWriter.writeUInt64(header, size);
            }

            ((Buffer) header).rewind();
            // A second rewind makes the channel send all 16 bytes just filled.
            writableByteChannel.write(header);
        }

        public long getContentSize() {
            return contentSize;
        }

        public int getHeaderSize() {
            return header.limit();
        }

        public long getOffset() {
            return 0;
        }

        public Container getParent() {
            return parent;
        }

        public long getSize() {

            return header.limit() + contentSize;
        }

        public String getType() {
            return "mdat";
        }

        /**
         * Parsing does nothing; the box is only ever written.
         */
        public void parse(DataSource dataSource, ByteBuffer byteBuffer, long contentSize, BoxParser boxParser) throws IOException {

        }

        public void setContentSize(long contentSize) {
            this.contentSize = contentSize;
        }

        public void setParent(Container parent) {
            this.parent = parent;
        }
    }

}
