// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class Image extends RefBase {
    private final Buffer buffer;
    private final int format;
    private final int width;
    private final int height;

    Image(Buffer buffer, int format, int width, int height) {
        this.buffer = buffer;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public Buffer buffer() { return buffer; }
    public int format() { return format; }
    public int width() { return width; }
    public int height() { return height; }
    public int pixelWidth() { return width; }
    public int pixelHeight() { return height; }
}
