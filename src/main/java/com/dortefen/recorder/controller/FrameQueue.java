/*
 * Thread-safe FIFO of FrameData, each built from a codec frame plus its clip id, geometry,
 * rotation, flip and expected encode count; pollFrame returns null when the queue is empty.
 */
package com.dortefen.recorder.controller;

import com.dortefen.wbvideocodec.CodecFrame;

import java.util.concurrent.ConcurrentLinkedQueue;

public class FrameQueue {

    private ConcurrentLinkedQueue<FrameData> frames;

    public FrameQueue(){
        frames = new ConcurrentLinkedQueue<>();
    }

    public void addFrame(int clipId, CodecFrame first, long timestamp, int width, int height, int degree, boolean flip, int expectedEncCount){
        FrameData frame = new FrameData();
        frame.clipId = clipId;
        // The array reference is shared with first, so later writes to first.data show up in the
        // queued frame.
        frame.data = first.data;
        frame.timestamp = timestamp;
        frame.width = width;
        frame.height = height;
        frame.degree = degree;
        frame.flip = flip;
        frame.expectedEncCount = expectedEncCount;
        frames.add(frame);
    }

    public FrameData pollFrame(){
        if(!frames.isEmpty()){
            return frames.poll();
        }
        return null;
    }

    public boolean isEmpty(){
        return frames.isEmpty();
    }

    public void release(){
        frames.removeAll(frames);
    }

    public int size() {
        return frames.size();
    }
}
