package com.ralsavex.wizcamera;

/**
 * A ratio "x : y" such as " 4 : 3 " (spaces allowed). Its value x / y is the preview height per
 * unit of width in portrait, so " 4 : 3 " gives 1.333 and " 1 : 1 " gives 1.
 */
public class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    /** Parses "x:y"; throws IllegalArgumentException for any other form. */
    public static AspectRatio parse(String s) {
        String[] parts = s == null ? new String[0] : s.split(":");
        if (parts.length != 2) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + s);
        }
        try {
            return new AspectRatio(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + s, e);
        }
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float toFloat() {
        return (float) x / y;
    }

    /** Same as toFloat. */
    public float getValue() {
        return toFloat();
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
