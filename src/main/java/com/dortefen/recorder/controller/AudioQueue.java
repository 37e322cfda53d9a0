package com.dortefen.recorder.controller;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Recorded audio blocks in arrival order, shared by the recording and the encoding thread. */
public class AudioQueue {

    private final ConcurrentLinkedQueue<AudioFrame> frames = new ConcurrentLinkedQueue<>();

    public void addAudio(int clipId, byte[] data, int ts) {
        AudioFrame frame = new AudioFrame();
        frame.clipId = clipId;
        // A copy, because the recorder reuses its read buffer.
        frame.data = data == null ? null : data.clone();
        frame.ts = ts;
        frames.add(frame);
    }

    /** The oldest block, or null when the queue is empty. */
    public AudioFrame poll() {
        return frames.poll();
    }

    public boolean isEmpty() {
        return frames.isEmpty();
    }

    public int size() {
        return frames.size();
    }

    public void release() {
        frames.clear();
    }
}
