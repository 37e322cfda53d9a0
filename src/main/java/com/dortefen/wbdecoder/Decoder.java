/*
 * Demuxes an MP4 file with mp4parser and decodes its H.264 video through native methods and its
 * AAC audio through an AacDecoder, appending decoded output to files on external storage.
 * getMediaInfo finds the avc1 and mp4a tracks, expands their time-to-sample tables into one entry
 * per sample, and keeps the SPS, the PPS and the NAL length size. readFrame then returns samples
 * one at a time, rewriting video from length-prefixed NAL units to start-code form and taking
 * whichever track lags in time. Each track's position is a sample index plus a running microsecond
 * time (videoLastTime, audioLastTime); readFrame advances both by one sample duration per frame,
 * and seekToSample and seekFrame recompute them. getMediaInfo needs the inputPath set by
 * initialize, and readFrame and decodeVideoFrame need the state getMediaInfo builds.
 * startDecodeVideoFrame and startDecodeAudioFrame read and decode in one step, and startDecode()
 * runs two worker threads that decode queued byte arrays.
 */
package com.dortefen.wbdecoder;

import android.os.Environment;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.SampleTableBox;
import com.coremedia.iso.boxes.TimeToSampleBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.h264.AvcConfigurationBox;
import com.coremedia.iso.boxes.mdat.SampleList;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.util.Path;
import com.dortefen.wbvideocodec.CodecFrame;
import com.dortefen.wbvideocodec.CoderConstants;
import com.dortefen.recorder.util.MP4ParserUtil;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.IsoTypeReaderVariable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Decoder {

    static {
        // Both libraries load when the class is first initialized, so the native initDecoder,
        // startDecode and stopDecode declared at the end are bound before any instance exists.
        System.loadLibrary("openh264");
        System.loadLibrary("videodecode");
    }
    public static int defaultCount = 5;

    /**
     * Color format passed on every native startDecode call; setDecodeFormat changes it for later
     * calls.
     */
    private int decodeFormat = CoderConstants.VCOLORFORMAT;
    private int width;
    private int height;
    private String inputPath;

    /**
     * 音频解码器
     */
    private AacDecoder aacDecoder;

    /**
     * 解码后的输出文件路径
     */
    private String videoOutputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/out.yuv";
    /**
     * openOutputFiles deletes any file already at these paths and reopens them, so each new
     * Decoder overwrites the previous output.
     */
    private String audioOutputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/out.pcm";
    private String testOutputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test.yuv";

    /**
     * 解码后输出文件
     */
    private BufferedOutputStream videoOutput;
    private BufferedOutputStream audioOutput;
    private BufferedOutputStream testOutput;

    private ArrayList<byte[]> unusedFrames = new ArrayList<>();

    /**
     * 保存已经解码的音频帧
     */
    private ArrayList<byte[]> decodedAudioFrames = new ArrayList<>();

    /**
     * 保存等待解码的数据
     * 如果没有数据了则进行解码线程，等待数据继续解码
     */
    private ConcurrentLinkedQueue<byte[]> videoInputQueue = new ConcurrentLinkedQueue<>();
    /**
     * Inputs for the worker threads started by startDecode(); each thread drains its queue and
     * then waits on its lock.
     */
    private ConcurrentLinkedQueue<byte[]> audioInputQueue = new ConcurrentLinkedQueue<>();

    private ConcurrentLinkedQueue<CodecFrame> frameQueue = new ConcurrentLinkedQueue<>();

    /**
     * Monitors the workers wait on for at most 500 ms per pass; a notify on them would cut the
     * wait short.
     */
    private Object videoLock = new Object();
    private Object audioLock = new Object();

    private Thread videoDecodeThread;
    private Thread audioDecodeThread;

    /**
     * True until SPS and PPS have been sent to the native decoder; whichever of decodeVideoFrame
     * or startDecodeVideoFrame runs first clears it, so the other does not send them again.
     */
    private boolean videoInitialized = true;
    /**
     * True until startDecodeAudioFrame has located the audio track and built audioSamples.
     */
    private boolean audioInitialized = true;

    private static String TAG = "Decoder";

    private boolean pendingFlag = true;
    /**
     * Index of the next sample readFrame returns from each track; the seek methods move both.
     */
    private int videoSampleIndex = 0;
    private int audioSampleIndex = 0;

    private SampleList videoSamples;
    private SampleList audioSamples;
    /**
     * One-based sample numbers of key frames, as stored in the stss box; findSyncSample subtracts
     * one to compare them with zero-based indexes.
     */
    private long[] syncSamples;
    private SampleTableBox videoSampleTable;
    private SampleTableBox audioSampleTable;
    private Box videoTrack;
    private Box audioTrack;
    /**
     * One entry per sample, each with count 1, built by expandTimeToSample so that a sample's
     * duration is entries.get(index).getDelta().
     */
    private List<TimeToSampleBox.Entry> videoSttsEntries = new ArrayList<>();
    private List<TimeToSampleBox.Entry> audioSttsEntries = new ArrayList<>();
    /**
     * First SPS and first PPS from the avcC box, each preceded by the 00 00 00 01 start code.
     */
    private ByteBuffer spsBuffer;
    private ByteBuffer ppsBuffer;
    /**
     * Microseconds covered by the samples before the current index; readFrame adds the current
     * sample's duration before stamping, so a frame's timestamp is the time at its end.
     */
    private long videoLastTime = 0;
    private long videoTime = 0;
    private long audioLastTime = 0;
    private long audioTime = 0;
    private long videoDuration;
    private long audioDuration;
    private long videoFrameDurationUs;
    private long audioFrameDurationUs;
    /**
     * Bytes in each NAL length prefix, lengthSizeMinusOne + 1 from avcC, which the AVC file format
     * limits to 1, 2 or 4.
     */
    private int nalLengthSize;
    private long duration;
    /**
     * Ticks per second; getMediaInfo replaces both with the tracks' mdhd timescales, so
     * audioSampleRate holds the audio timescale.
     */
    private int videoTimescale = 90000;
    private int audioSampleRate = 44100;

    private int totalSampleCount = 0;
    private int lastDecodedIndex = -1;

    private byte[] scratchBuffer = null;

    private String sourceVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/demo1.h264";

    public long getVideoDuration() {
        return videoDuration;
    }

    public long getDuration(){
        return this.duration;
    }

    /**
     * Parses inputPath and fills every per-track field that readFrame and the seek methods use; on
     * IOException it prints the trace and returns with those fields unset.
     */
    public void getMediaInfo(){
        IsoFile dataSource = null;
        try{
            dataSource = new IsoFile(inputPath);
            duration = MP4ParserUtil.getDurationMs(dataSource);
            String durationInfo = "mDuration = " + duration;
        }catch (IOException e){
            e.printStackTrace();
            return;
        }
        // Each trak is tested for an avc1 or mp4a sample entry; if several match, the last one
        // wins.
        List<Box> boxes = Path.getPaths(dataSource, "moov/trak/");
        for (int i = 0; i < boxes.size(); i++){
            Box box = boxes.get(i);
            if(Path.getPath(box, "mdia/minf/stbl/stsd/avc1") != null){
                videoTrack = box;
            }
            if(Path.getPath(box, "mdia/minf/stbl/stsd/mp4a") != null){
                audioTrack = box;
            }
        }

        // The file must contain an avc1 track: unlike audioTrack below, videoTrack is used here
        // without a null check.
        videoSampleTable = ((TrackBox)videoTrack).getSampleTableBox();
        videoSamples = new SampleList((TrackBox)videoTrack);
        videoTimescale = (int)((TrackBox)videoTrack).getMediaBox().getMediaHeaderBox().getTimescale();
        List<TimeToSampleBox.Entry> videoStts = videoSampleTable.getTimeToSampleBox().getEntries();
        expandTimeToSample(videoStts, videoSttsEntries, videoSamples.size());
        // Microseconds per frame from the first sample's delta: delta 3000 at timescale 90000
        // gives (3,000,000,000 - 500,000) / 90000 = 33327. getDelta returns a long, so the product
        // is computed in long arithmetic.
        videoFrameDurationUs = (1000*1000*videoSttsEntries.get(0).getDelta() - 1000*500)/ videoTimescale;
        // Without an stss box every sample counts as a key frame, so numbers 1 to n are generated
        // in the same one-based form.
        if(videoSampleTable.getSyncSampleBox() != null){
            syncSamples = videoSampleTable.getSyncSampleBox().getSampleNumber();
        }else {
            syncSamples = new long[videoSamples.size()];
            for (int i = 0; i < syncSamples.length; i++){
                syncSamples[i] = i + 1;
            }
        }
        String videoListInfo = "Video list size = " + videoSttsEntries.size() + "," + videoSamples.size();
        // Audio is optional; with no mp4a track audioSamples stays null, and readFrame checks for
        // that.
        if(audioTrack != null){
            audioSampleTable = ((TrackBox)audioTrack).getSampleTableBox();
            audioSamples = new SampleList((TrackBox)audioTrack);
            audioSampleRate = (int)((TrackBox)audioTrack).getMediaBox().getMediaHeaderBox().getTimescale();
            List<TimeToSampleBox.Entry> audioStts = audioSampleTable.getTimeToSampleBox().getEntries();
            expandTimeToSample(audioStts, audioSttsEntries, audioSamples.size());
            // Same formula as for video: delta 1024 at 44100 gives (1,024,000,000 - 500,000) /
            // 44100 = 23208 microseconds.
            audioFrameDurationUs = (1000*1000*audioSttsEntries.get(0).getDelta() - 1000*500)/ audioSampleRate;
            String audioListInfo = "Audio list size = " + audioSttsEntries.size() + "," + audioSamples.size();
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[]{0, 0, 0, 1});
        byte[] spsBytes = ((AvcConfigurationBox)Path.getPath(videoTrack, "mdia/minf/stbl/stsd/avc1/avcC")).getSequenceParameterSets().get(0);
        spsBuffer = ByteBuffer.allocate(byteBuffer.array().length + spsBytes.length);
        spsBuffer.put((ByteBuffer)byteBuffer.rewind());
        spsBuffer.put(spsBytes);

        byte[] ppsBytes = ((AvcConfigurationBox)Path.getPath(videoTrack, "mdia/minf/stbl/stsd/avc1/avcC")).getPictureParameterSets().get(0);
        ppsBuffer = ByteBuffer.allocate(byteBuffer.array().length + ppsBytes.length);
        // put(ByteBuffer) left the start-code buffer at its end while building spsBuffer. Without
        // this rewind nothing would be copied, and ppsBuffer would hold the PPS followed by four
        // zero bytes.
        ppsBuffer.put((ByteBuffer)byteBuffer.rewind());
        ppsBuffer.put(ppsBytes);
        nalLengthSize = ((AvcConfigurationBox)Path.getPath(videoTrack, "mdia/minf/stbl/stsd/avc1/avcC")).getLengthSizeMinusOne() + 1;
        // Counts expanded entries, which expandTimeToSample caps at each track's sample count.
        totalSampleCount = audioSttsEntries.size() + videoSttsEntries.size();
        // Track durations sum the same per-sample microsecond formula over the smaller of the
        // sample count and the entry count, matching what readFrame can actually return.
        for (int i = 0; i < videoSamples.size() && i < videoSttsEntries.size(); i++){
            videoDuration += ((1000*1000*videoSttsEntries.get(i).getDelta() - 1000*500)/ videoTimescale);
        }
        for (int i = 0; audioSamples != null && i < audioSamples.size() && i < audioSttsEntries.size(); i++){
            audioDuration += ((1000*1000*audioSttsEntries.get(i).getDelta() - 1000*500)/ audioSampleRate);
        }
    }

    /**
     * Expands run-length stts entries into one count-1 entry per sample and stops once target
     * holds sampleCount entries; entries that already have count 1 are added as the same object.
     * Example: (3, 3000), (2, 1500) with sampleCount 4 gives three (1, 3000) entries and one (1,
     * 1500). A table covering fewer samples leaves target shorter, which is why later loops bound
     * indexes by both sizes.
     */
    private static void expandTimeToSample(List<TimeToSampleBox.Entry> source, List<TimeToSampleBox.Entry> target, int sampleCount){
        for (int i = 0; i < source.size() && target.size() < sampleCount; i++){
            TimeToSampleBox.Entry item = source.get(i);
            if(item.getCount() == 1){
                target.add(item);
            }else {
                long count = item.getCount();
                for (long j = 0; j < count && target.size() < sampleCount; j++){
                    target.add(new TimeToSampleBox.Entry(1, item.getDelta()));
                }
            }
        }
    }

    /**
     * Returns first followed by every further NAL unit of the sample, each prefixed with 00 00 00
     * 01. The buffer must sit just past the first unit's length prefix; advancing it by firstSize
     * skips the payload already in first. Example with 4-byte prefixes: [len 5][5 bytes][len 3][3
     * bytes] is at position 9 after the skip, 7 bytes remain, and one more 3-byte unit is read.
     */
    private static byte[] appendNalUnits(byte[] first, ByteBuffer buffer, int firstSize, int nalLengthSize){
        buffer.position(buffer.position() + firstSize);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(first, 0, first.length);
        // The loop needs more bytes left than one prefix, so a tail of nalLengthSize bytes or
        // fewer is dropped; a length larger than what remains makes get throw
        // BufferUnderflowException.
        while (buffer.remaining() > nalLengthSize){
            int size = (int) IsoTypeReaderVariable.read(buffer, nalLengthSize);
            byte[] nal = new byte[size];
            buffer.get(nal);
            out.write(0);
            out.write(0);
            out.write(0);
            out.write(1);
            out.write(nal, 0, nal.length);
        }
        return out.toByteArray();
    }

    /**
     * 解码一帧音频数据，结果写回该帧
     */
    public CodecFrame decodeAudioFrame(CodecFrame frame){
        // The frame is changed in place: data is replaced by the decoded output, which is null
        // when the decoder returns none, and only non-null output is appended to audioOutput.
        byte[] data = frame.data;
        byte[] outData = aacDecoder.startAACDecoder(data, data.length);
        frame.data = outData;
        frame.isAudio = true;
        if(outData != null){
            try{
                if(audioOutput != null) audioOutput.write(outData, 0, outData.length);
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return frame;
    }

    /**
     * 解码一帧视频数据，首次调用时先送入SPS和PPS
     */
    public CodecFrame decodeVideoFrame(CodecFrame frame){
        // SPS and then PPS go to the native decoder before the first frame. Their buffers come
        // from getMediaInfo, so it must run first, and the outputs of these two calls are
        // discarded.
        if(videoInitialized){
            startDecode(spsBuffer.array(), spsBuffer.array().length, this.decodeFormat);
            startDecode(ppsBuffer.array(), ppsBuffer.array().length, this.decodeFormat);
            videoInitialized = false;
        }
        byte[] data = frame.data;
        byte[] outData = startDecode(data, data.length, this.decodeFormat);
        frame.data = outData;
        frame.isAudio = false;
        if(outData != null){
            try{
                if(videoOutput != null) videoOutput.write(outData, 0, outData.length);
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return frame;
    }

    /**
     * 视频解码
     */
    public byte[] decodeVideoBytes(byte[] data){
        // Unlike decodeVideoFrame, this sends no SPS or PPS, so the parameter sets must already
        // have reached the native decoder or be inside data.
        byte[] outData = startDecode(data, data.length, this.decodeFormat);
        if(outData != null){
            try{
                if(videoOutput != null) videoOutput.write(outData, 0, outData.length);
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return outData;
    }

    /**
     * 音频解码
     */
    public byte[] decodeAudioBytes(byte[] data){
        byte[] outData = aacDecoder.startAACDecoder(data, data.length);
        if(outData != null){
            try{
                // Each non-null decoded audio buffer is also kept in decodedAudioFrames, besides
                // being written to the file.
                decodedAudioFrames.add(outData);
                if(audioOutput != null) audioOutput.write(outData, 0, outData.length);
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return outData;
    }

    /**
     * 查找index附近的关键帧索引
     */
    public int findSyncSample(long[] syncSamples, int index){
        // Turns each one-based key frame number into a zero-based index and stops at the first one
        // after index. distanceA holds the last key frame before index and distanceB the first
        // after it, and each stays 0 when none is found. Example: syncSamples {1, 31, 61} with
        // index 40 leave distanceA at 30 and distanceB at 60.
        int result = -1;
        long distanceA = 0;
        long distanceB = 0;
        for (int i = 0; i < syncSamples.length; i++){
            if(index == syncSamples[i] - 1){
                result = (int)(syncSamples[i] - 1);
                break;
            }
            if(index > syncSamples[i] - 1){
                distanceA = syncSamples[i] - 1;
            }
            if(index < syncSamples[i] - 1){
                distanceB = syncSamples[i] - 1;
                break;
            }
        }
        if(result == -1){
            // distanceA never exceeds index, and distanceB, once set, is above it, so for any
            // index of zero or more this test holds and the key frame at or before index is
            // returned (0 if none); for 40 above that is 30. For index -1 both sides equal 1 and 0
            // is returned.
            if(distanceB <= index || distanceB - index >= distanceA - index){
                result = (int)distanceA;
            }else {
                result = (int)distanceB;
            }
        }

        return result;
    }

    /**
     * 找到向后或者向前的Sample
     * @param sampleNumber
     */
    public void seekToSample(int sampleNumber){
        // Moves video to sampleNumber and sums the durations of the samples before it into
        // videoLastTime; sampleNumber must not exceed videoSttsEntries.size().
        videoSampleIndex = sampleNumber;
        long temp1 = 0;
        long temp2 = 0;
        for (int i = 0; i < sampleNumber; i++){
            temp1 += ((1000*1000*videoSttsEntries.get(i).getDelta() - 1000*500)/videoTimescale);
        }
        videoLastTime = temp1;
        // At each check temp2 is the start time of audio sample i. The chosen sample is one or two
        // before the one holding the video time, and audioLastTime is set to its start, so audio
        // starts at or before the video. Example: 23208 per sample and temp1 100000 reach i = 5
        // with temp2 116040, giving index 3 and audioLastTime 116040 - 2 * 23208 = 69624.
        for (int i = 0; i < audioSttsEntries.size(); i++){
            if(temp2 == temp1){
                if((i - 1) > 0){
                    audioSampleIndex = i - 1;
                    audioLastTime = temp2 - (1000*1000*audioSttsEntries.get(audioSampleIndex).getDelta() - 1000*500)/audioSampleRate;
                }else {
                    // audioLastTime is left as it was here; this branch is reached only when the
                    // video time is 0 or equals the first audio duration.
                    audioSampleIndex = i;
                }
                break;
            }
            if(temp2 <= temp1){
                temp2 += ((1000*1000*audioSttsEntries.get(i).getDelta() - 1000*500)/audioSampleRate);
                continue;
            }
            if(temp2 > temp1){
                if((i - 2) > 0){
                    audioSampleIndex = i - 2;
                    audioLastTime = temp2 - (1000*1000*audioSttsEntries.get(i - 1).getDelta() - 1000*500)/audioSampleRate;
                    audioLastTime = audioLastTime - (1000*1000*audioSttsEntries.get(audioSampleIndex).getDelta() - 1000*500)/audioSampleRate;
                }else {
                    audioSampleIndex = i - 1;
                    audioLastTime = temp2 - (1000*1000*audioSttsEntries.get(audioSampleIndex).getDelta() - 1000*500)/audioSampleRate;
                }
                break;
            }
        }
    }

    /**
     * 找到距离时间最近的帧
     * @param time 需要搜索的时间戳
     */
    public void seekFrame(long time){
        // Moves video to the key frame at or before the sample holding time, then lines audio up
        // with the new videoLastTime. Each search starts from whichever known point is nearer: the
        // current position or zero for earlier times, the current position or the track end for
        // later ones.
        long startTime = System.currentTimeMillis();
        if(time < videoLastTime){
            // time is before the current position: search back from here if that is nearer than
            // searching forward from zero.
            if(time > (videoLastTime - time)){
                // 从后向前搜索
                int pos = videoSampleIndex - 1;
                long pts = videoLastTime;
                // 视频帧向前搜索
                while (pos >= 0 && pts > time){
                    pts -= (1000*1000*videoSttsEntries.get(pos).getDelta() - 1000*500)/videoTimescale;
                    pos--;
                }
                // 寻找距离最近的关键帧
                int syncPos = findSyncSample(syncSamples, pos);
                // For pos of zero or more findSyncSample returns an index at or before pos, so the
                // walk-back branch applies and stops at pos = syncPos - 1 with pts at the start of
                // syncPos. For pos -1 it returns 0, and the forward loop does not run.
                if(syncPos > pos){
                    // 找不到向后找关键帧, 快进
                    while (++pos < syncPos){
                        pts += (1000*1000*videoSttsEntries.get(pos).getDelta() - 1000*500)/videoTimescale;
                    }
                }else {
                    // 向前找关键帧
                    while (pos >= syncPos){
                        pts -= (1000*1000*videoSttsEntries.get(pos).getDelta() - 1000*500)/videoTimescale;
                        pos--;
                    }
                }
                videoSampleIndex = syncPos;
                videoLastTime = pts;
            }else {
                // 从前往后找
                int pos = 0;
                long pts = 0;
                while (pos < videoSamples.size() && pos < videoSttsEntries.size()){
                    if(pts < time){
                        pts += (1000*1000*videoSttsEntries.get(pos).getDelta() - 1000*500)/videoTimescale;
                        pos++;
                        continue;
                    }
                    break;
                }
                int syncPos = findSyncSample(syncSamples, pos-1);
                if(syncPos > pos-1){
                    // 找不到向后找关键帧, 快进
                    while (pos < syncPos){
                        pts += (1000*1000*videoSttsEntries.get(pos).getDelta() - 1000*500)/videoTimescale;
                        pos++;
                    }
                }else {
                    // 向前找关键帧
                    while (pos - 1 >= syncPos){
                        pts -= (1000*1000*videoSttsEntries.get(pos-1).getDelta() - 1000*500)/videoTimescale;
                        pos--;
                    }
                }
                videoSampleIndex = syncPos;
                videoLastTime = pts;
            }
        }else {
            // time is at or after the current position: search back from the track end if that is
            // nearer, otherwise forward from here.
            if((time - videoLastTime) > (videoDuration - time)){
                // 从后向前搜索
                int pos = videoSttsEntries.size()-1;
                long pts = videoDuration;
                // 视频帧向前搜索
                while (pos >= 0 && pts > time){
                    pts -= (1000*1000*videoSttsEntries.get(pos).getDelta() - 1000*500)/videoTimescale;
                    pos--;
                }
                // 寻找距离最近的关键帧
                int syncPos = findSyncSample(syncSamples, pos);
                if(syncPos > pos){
                    // 找不到向后找关键帧, 快进
                    while (++pos < syncPos){
                        pts += (1000*1000*videoSttsEntries.get(pos).getDelta() - 1000*500)/videoTimescale;
                    }
                }else {
                    // 向前找关键帧
                    while (pos >= syncPos){
                        pts -= (1000*1000*videoSttsEntries.get(pos).getDelta() - 1000*500)/videoTimescale;
                        pos--;
                    }
                }
                videoSampleIndex = syncPos;
                videoLastTime = pts;
            }else {
                // 向前轮询
                int pos = videoSampleIndex;
                long pts = videoLastTime;
                while (pos < videoSttsEntries.size()){
                    if(pts < time){
                        pts += (1000*1000*videoSttsEntries.get(pos).getDelta() - 1000*500)/videoTimescale;
                        pos++;
                    }else {
                        break;
                    }
                }
                int syncPos = findSyncSample(syncSamples, pos-1);
                if(syncPos > pos-1){
                    // 找不到向后找关键帧, 快进
                    while (pos < syncPos){
                        pts += (1000*1000*videoSttsEntries.get(pos).getDelta() - 1000*500)/videoTimescale;
                        pos++;
                    }
                }else {
                    // 向前找关键帧
                    while (pos - 1 >= syncPos){
                        pts -= (1000*1000*videoSttsEntries.get(pos-1).getDelta() - 1000*500)/videoTimescale;
                        pos--;
                    }
                }
                videoSampleIndex = syncPos;
                videoLastTime = pts;

            }
        }
        // Audio alignment starts from the end of the audio track when videoLastTime is nearer to
        // that end, otherwise from zero.
        if(videoLastTime > audioDuration - videoLastTime){
            long pts = audioDuration;
            // The walk starts at the second-to-last entry and subtracts one duration per step
            // until pts is at or below videoLastTime. That entry becomes the audio index, and
            // audioLastTime is set one duration below pts; if pts never gets that low, the audio
            // position stays unchanged.
            for (int i = audioSttsEntries.size()-2; i >= 0; i--){
                if(pts > videoLastTime){
                    pts -= (1000*1000*audioSttsEntries.get(i).getDelta() - 1000*500)/audioSampleRate;
                }else {
                    audioSampleIndex = i;
                    audioLastTime = pts;
                    audioLastTime -= (1000*1000*audioSttsEntries.get(i).getDelta() - 1000*500)/audioSampleRate;
                    break;
                }
            }
        }else {
            // Same selection as in seekToSample: pts is the start of audio sample i at each check,
            // and the sample one or two before the one holding videoLastTime is taken, with
            // audioLastTime at its start; the loop does not examine the last entry.
            long pts = 0;
            for (int i = 0; i < audioSttsEntries.size()-1; i++){
                if(pts == videoLastTime){
                    if((i - 1) > 0){
                        audioSampleIndex = i - 1;
                        audioLastTime = pts;
                        audioLastTime -= (1000*1000*audioSttsEntries.get(audioSampleIndex).getDelta() - 1000*500)/audioSampleRate;
                    }else {
                        audioSampleIndex = i;
                    }
                    break;
                }
                if(pts > videoLastTime){
                    // 找到
                    if((i - 2) > 0){
                        audioSampleIndex = i - 2;
                        audioLastTime = pts;
                        audioLastTime -= (1000*1000*audioSttsEntries.get(i - 1).getDelta() - 1000*500)/audioSampleRate;
                        audioLastTime -= (1000*1000*audioSttsEntries.get(audioSampleIndex).getDelta() - 1000*500)/audioSampleRate;
                    }else {
                        audioSampleIndex = i - 1;
                        audioLastTime = pts;
                        audioLastTime -= (1000*1000*audioSttsEntries.get(audioSampleIndex).getDelta() - 1000*500)/audioSampleRate;
                    }
                    break;
                }
                pts += (1000*1000*audioSttsEntries.get(i).getDelta() - 1000*500)/audioSampleRate;
            }
        }
        long endTime = System.currentTimeMillis();
        String findTimeInfo = "find time = " + (endTime - startTime) + "," + startTime + "," + endTime;
    }

    /**
     * 读取音视频数据
     * @return CodecFrame数据帧
     * @throws NullPointerException 无效帧异常
     * @throws IllegalArgumentException 无效帧异常
     */
    public CodecFrame readFrame() throws NullPointerException, IllegalArgumentException {
        Sample videoBytes;
        Sample audioBytes;
        CodecFrame frame = new CodecFrame();
        // While both tracks have samples, the one with the lower running time goes next, and video
        // wins a tie. Example: video at 33327 and audio at 46416 return video, which moves to
        // 66654, so audio comes next. Once one track runs out, the other is read alone.
        if(videoSampleIndex < videoSamples.size() && videoSampleIndex < videoSttsEntries.size()
                && audioSamples != null && audioSampleIndex < audioSamples.size() && audioSampleIndex < audioSttsEntries.size()) {
            videoBytes = videoSamples.get(videoSampleIndex);
            audioBytes = audioSamples.get(audioSampleIndex);
            // A null sample throws NullPointerException, as the method declares.
            if (videoBytes == null || audioBytes == null)
                throw new NullPointerException();
            if (videoLastTime <= audioLastTime) {
                try{
                    ByteBuffer buffer = videoBytes.asByteBuffer();
                    buffer.rewind();
                    // Reads the first NAL unit's length from the prefix at the start of the
                    // sample. limit throws IllegalArgumentException when that length exceeds the
                    // rest of the buffer, and the catch below throws a new one in its place.
                    int size = (int) IsoTypeReaderVariable.read(buffer, nalLengthSize);
                    ByteBuffer data = (ByteBuffer) buffer.slice().limit(size);
                    // 将长度前缀替换为起始码
                    byte[] result = new byte[size + 4];
                    result[0] = 0;
                    result[1] = 0;
                    result[2] = 0;
                    result[3] = 1;
                    // The payload is copied by absolute index from the slice, so buffer stays just
                    // past the prefix, as appendNalUnits requires.
                    for (int i = 0; i < size; i++) {
                        result[i + 4] = data.get(i);
                    }
                    result = appendNalUnits(result, buffer, size, nalLengthSize);
                    // The duration is added before stamping, so the timestamp marks this frame's
                    // end: a first frame of 33327 us gets timestamp 33327.
                    videoTime = (1000*1000*videoSttsEntries.get(videoSampleIndex).getDelta() - 1000*500)/videoTimescale;
                    videoLastTime += videoTime;
                    frame.timestamp = videoLastTime;
                    frame.data = result;
                    frame.isAudio = false;
                    videoSampleIndex++;
                    String indexInfo = "i="+videoSampleIndex+",j="+audioSampleIndex;
                    String timeInfo = "videoTime = " + videoTime + ",audioTime = " + audioTime;
                    String lastInfo = "videoLast = " + videoLastTime + ",audioLast = " + audioLastTime;
                }catch (IllegalArgumentException e){
                    throw new IllegalArgumentException();
                }
                return frame;
            }
            if (audioLastTime < videoLastTime) {
                ByteBuffer buffer = audioBytes.asByteBuffer();
                audioTime = (1000*1000*audioSttsEntries.get(audioSampleIndex).getDelta() - 1000*500)/audioSampleRate;
                audioLastTime += audioTime;
                // frame.data is the whole array behind the buffer, still AAC-encoded; this method
                // does not decode audio.
                frame.data = buffer.array();
                frame.timestamp = audioLastTime;
                frame.isAudio = true;
                audioSampleIndex++;
                String indexInfo = "i="+videoSampleIndex+",j="+audioSampleIndex;
                String timeInfo = "videoTime = " + videoTime + ",audioTime = " + audioTime;
                String lastInfo = "videoLast = " + videoLastTime + ",audioLast = " + audioLastTime;
                return frame;
            }
        }else if(videoSampleIndex < videoSamples.size() && videoSampleIndex < videoSttsEntries.size()){
            // Video alone: the same conversion as above, without the catch, so an oversized length
            // prefix throws IllegalArgumentException straight from limit.
            videoTime = (1000*1000*videoSttsEntries.get(videoSampleIndex).getDelta() - 1000*500)/videoTimescale;
            videoLastTime += videoTime;
            String indexInfo = "i="+videoSampleIndex+",j="+audioSampleIndex;
            String videoInfo = "videoTime = " + videoTime + ",videoLast = " + videoLastTime;
            ByteBuffer buffer = videoSamples.get(videoSampleIndex).asByteBuffer();
            buffer.rewind();
            int size = (int) IsoTypeReaderVariable.read(buffer, nalLengthSize);
            ByteBuffer data = (ByteBuffer) buffer.slice().limit(size);
            byte[] result = new byte[size + 4];
            result[0] = 0;
            result[1] = 0;
            result[2] = 0;
            result[3] = 1;
            for (int i = 0; i < size; i++) {
                result[i + 4] = data.get(i);
            }
            result = appendNalUnits(result, buffer, size, nalLengthSize);
            frame.data = result;
            frame.timestamp = videoLastTime;
            frame.isAudio = false;
            videoSampleIndex++;
            String nextIndexInfo = "i="+videoSampleIndex+",j="+audioSampleIndex;
            String timeInfo = "videoTime = " + videoTime + ",audioTime = " + audioTime;
            String lastInfo = "videoLast = " + videoLastTime + ",audioLast = " + audioLastTime;
            return frame;
        }else if(audioSamples != null && audioSampleIndex < audioSamples.size() && audioSampleIndex < audioSttsEntries.size()){
            // Audio alone, once the video index has passed the end of the samples or of the
            // expanded table.
            audioTime = (1000*1000*audioSttsEntries.get(audioSampleIndex).getDelta() - 1000*500)/audioSampleRate;
            audioLastTime += audioTime;
            String audioInfo = "audioTime = " + audioTime + ",audioLast = " + audioLastTime;
            ByteBuffer buffer = audioSamples.get(audioSampleIndex).asByteBuffer();
            frame.data = buffer.array();
            frame.timestamp = audioLastTime;
            frame.isAudio = true;
            audioSampleIndex++;
            String timeInfo = "videoTime = " + videoTime + ",audioTime = " + audioTime;
            String lastInfo = "videoLast = " + videoLastTime + ",audioLast = " + audioLastTime;
            return frame;
        }
        // Both tracks are used up; null is returned until a seek moves an index back.
        return null;
    }

    public CodecFrame startDecodeVideoFrame(){
        // Reads and decodes the next video sample in one step, apart from getMediaInfo: the first
        // call reopens inputPath, finds the avc1 track, sends SPS and PPS to the native decoder
        // and builds videoSamples.
        ByteBuffer header = ByteBuffer.wrap(new byte[]{0, 0, 0, 1});
        if(videoInitialized){
            IsoFile dataSource = null;
            try{
                dataSource = new IsoFile(inputPath);

            }catch (IOException e){
                e.printStackTrace();
            }
            List<Box> boxes = Path.getPaths(dataSource, "moov/trak/");
            for (int i = 0; i < boxes.size(); i++){
                Box box = boxes.get(i);
                if(Path.getPath(box, "mdia/minf/stbl/stsd/avc1") != null){
                    videoTrack = box;
                }
            }

                SampleTableBox sampleTableBox = ((TrackBox)videoTrack).getSampleTableBox();

            // 提取SPS
            byte[] spsHeader = ((AvcConfigurationBox)Path.getPath(videoTrack, "mdia/minf/stbl/stsd/avc1/avcC")).getSequenceParameterSets().get(0);
            spsBuffer = ByteBuffer.allocate(header.array().length + spsHeader.length);
            spsBuffer.put((ByteBuffer)header.rewind());
            spsBuffer.put(spsHeader);
            startDecode(spsBuffer.array(), spsBuffer.array().length, this.decodeFormat);
            // 提取PPS
            byte[] ppsHeader = ((AvcConfigurationBox)Path.getPath(videoTrack, "mdia/minf/stbl/stsd/avc1/avcC")).getPictureParameterSets().get(0);
            ppsBuffer = ByteBuffer.allocate(header.array().length + ppsHeader.length);
            ppsBuffer.put((ByteBuffer)header.rewind());
            ppsBuffer.put(ppsHeader);
            startDecode(ppsBuffer.array(), ppsBuffer.array().length, this.decodeFormat);
            // 该Track下的Sample字节数组集合
            videoSamples = new SampleList((TrackBox)videoTrack);
            videoInitialized = false;
        }
        CodecFrame frame = new CodecFrame();
        // The prefix size is read from avcC on each call; the nalLengthSize field set by
        // getMediaInfo is not used here.
        int nalLengthSize = ((AvcConfigurationBox)Path.getPath(videoTrack, "mdia/minf/stbl/stsd/avc1/avcC")).getLengthSizeMinusOne() + 1;
        if(videoSampleIndex < videoSamples.size()){
            ByteBuffer buffer = videoSamples.get(videoSampleIndex).asByteBuffer();
            int size = (int)IsoTypeReaderVariable.read(buffer, nalLengthSize);
            ByteBuffer data = (ByteBuffer) buffer.slice().limit(size);
            byte[] result = new byte[size + 4];
            result[0] = 0;
            result[1] = 0;
            result[2] = 0;
            result[3] = 1;
            for (int i = 0; i < size; i++){
                result[i+4] = data.get(i);
            }
            result = appendNalUnits(result, buffer, size, nalLengthSize);
            byte[] decodeResult = startDecode(result, result.length, this.decodeFormat);
            frame.data = decodeResult;
            // The timestamp is wall-clock microseconds since startDecode() set startTimeUs, not
            // media time; before that call startTimeUs is 0, so it is plain
            // System.nanoTime()/1000.
            frame.timestamp = System.nanoTime()/1000 - startTimeUs;
            videoSampleIndex++;
            if(decodeResult != null){
                try{
                    if(videoOutput != null) videoOutput.write(decodeResult, 0, decodeResult.length);
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            return frame;
        }
        return null;
    }

    /**
     * 读取并解码一帧音频
     * @return 解码后的PCM音频帧数据
     */
    public CodecFrame startDecodeAudioFrame(){
        IsoFile dataSource = null;
        // Audio counterpart: the first call locates the mp4a track and builds audioSamples, and
        // each call then decodes the next sample and stamps it with wall-clock time, as on the
        // video path.
        if(audioInitialized){
            try{
                dataSource = new IsoFile(inputPath);
            }catch (IOException e){
                e.printStackTrace();
            }
            List<Box> boxes = Path.getPaths(dataSource, "moov/trak/");
            for (int i = 0; i < boxes.size(); i++){
                Box box = boxes.get(i);
                if(Path.getPath(box, "mdia/minf/stbl/stsd/mp4a") != null){
                    audioTrack = box;
                }
            }
            SampleTableBox sampleTableBox = ((TrackBox)audioTrack).getSampleTableBox();

            sampleTableBox.getTimeToSampleBox().getEntries();
            sampleTableBox.getSampleToChunkBox().getEntries();

            audioSamples = new SampleList((TrackBox)audioTrack);
            audioInitialized = false;
        }
        CodecFrame frame = new CodecFrame();
        // audioSampleIndex is shared with readFrame and the seeks; null is returned once it passes
        // the last sample.
        if(audioSampleIndex < audioSamples.size()){
            ByteBuffer buffer = audioSamples.get(audioSampleIndex).asByteBuffer();
            byte[] data = aacDecoder.startAACDecoder(buffer.array(), buffer.array().length);
            frame.data = data;
            frame.timestamp = System.nanoTime()/1000 - startTimeUs;
            audioSampleIndex++;
            if(data != null){
                try{
                    if(audioOutput != null) audioOutput.write(data, 0, data.length);
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            return frame;
        }
        return null;
    }

    /**
     * Set by startDecode(); both step-decode methods read it for their timestamps.
     */
    private long startTimeUs;

    public void startDecode(){
        // Records the start time and starts two workers, each draining its input queue through
        // decodeVideoBytes or decodeAudioBytes and then waiting up to 500 ms on its lock before
        // checking again.
        startTimeUs = System.nanoTime()/1000;
        videoDecodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(true){
                    // Thread.interrupted clears the flag as it reads it, so the loop ends at the
                    // first check after an interrupt.
                    if (Thread.interrupted()) {
                        return;
                    }
                    while (!videoInputQueue.isEmpty()){
                        byte[] data = videoInputQueue.poll();
                        decodeVideoBytes(data);
                    }
                    synchronized (videoLock) {
                        try {
                            videoLock.wait(500);
                        } catch (InterruptedException e) {
                            // An interrupt during wait throws InterruptedException and clears the
                            // flag; setting it again lets the check at the top of the loop end the
                            // thread, which would otherwise keep running after stop.
                            videoDecodeThread.interrupt();
                        }
                    }
                }
            }
        });
        audioDecodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(true){
                    if (Thread.interrupted()) {
                        return;
                    }
                    while (!audioInputQueue.isEmpty()){
                        byte[] data = audioInputQueue.poll();
                        decodeAudioBytes(data);
                    }
                    synchronized (audioLock) {
                        try {
                            audioLock.wait(500);
                        } catch (InterruptedException e) {
                            // Same re-interrupt as in the video worker.
                            audioDecodeThread.interrupt();
                        }
                    }
                }
            }
        });
        videoDecodeThread.start();
        audioDecodeThread.start();
    }

    /**
     * Stores the source path that getMediaInfo and the step decoders open and sets up the native
     * decoder for the given size; call it before those methods.
     */
    public void initialize(int width, int height, String sourceVideoPath){
        this.width = width;
        this.height = height;
        this.inputPath = sourceVideoPath;
        initDecoder(width, height);
    }

    /**
     * Interrupts the workers, then stops the native video decoder and the AAC decoder and closes
     * the output files, which flushes their buffered bytes. The workers are not joined, so stop
     * returns without waiting for them to exit.
     */
    public void stop(){
        if(videoDecodeThread != null){
            videoDecodeThread.interrupt();
        }
        if(audioDecodeThread != null){
            audioDecodeThread.interrupt();
        }
        stopDecode();
        aacDecoder.stopAACDecoder();
        try{
            if(videoOutput != null){
                videoOutput.close();
            }
            if(audioOutput != null){
                audioOutput.close();
            }
            if(testOutput != null){
                testOutput.close();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Output files are opened and the AAC decoder is initialized at construction; the native video
     * decoder is set up only later, by initialize.
     */
    public Decoder(){
        openOutputFiles();
        aacDecoder = new AacDecoder();
        aacDecoder.initAACDecoder();
        videoSampleIndex = 0;
        audioSampleIndex = 0;
    }

    /**
     * Deletes any previous output at the three paths and opens fresh streams. An exception is
     * printed and leaves the stream being opened and the ones after it null, and each write site
     * checks for null.
     */
    public void openOutputFiles(){
        File videoFile = new File(videoOutputPath);
        File audioFile = new File(audioOutputPath);
        File testFile = new File(testOutputPath);
        try{
            if(videoFile.exists()){
                videoFile.delete();
            }
            if(audioFile.exists()){
                audioFile.delete();
            }
            if(testFile.exists()){
                testFile.delete();
            }
            videoOutput = new BufferedOutputStream(new FileOutputStream(videoFile));
            audioOutput = new BufferedOutputStream(new FileOutputStream(audioFile));
            testOutput = new BufferedOutputStream(new FileOutputStream(testFile));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置解码的色彩空间
     * @param decodeFormat 编码的色彩空间
     */
    public void setDecodeFormat(int decodeFormat){
        // Takes effect on the next native startDecode call, including the SPS and PPS calls if
        // those have not been sent yet.
        this.decodeFormat = decodeFormat;
    }

    /**
     * Native methods from the libraries loaded in the static block; callers treat a null result
     * from startDecode as no output to write.
     */
    private native void initDecoder(int width, int height);

    private native byte[] startDecode(byte[] data, int length, int decodeFormat);

    private native void stopDecode();

    int bufferedCount = 0;
    int count = 0;
    long lastTimestamp = 0;
}
