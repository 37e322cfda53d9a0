package com.ralsavex.shortvideo.utils;

/**
 * Finds the topic written in a video title as "#topic".
 */
public final class TopicParser {

    private TopicParser() {
    }

    /**
     * Returns the first topic of the text, from its '#' up to the next whitespace or '#'
     * (e.g. "#旅行 看海" gives "#旅行"), or null when the text holds no topic.
     */
    public static String parseTopic(CharSequence text) {
        if (text == null) {
            return null;
        }
        int length = text.length();
        for (int start = 0; start < length; start++) {
            if (text.charAt(start) != '#') {
                continue;
            }
            int end = start + 1;
            while (end < length && text.charAt(end) != '#' && !Character.isWhitespace(text.charAt(end))) {
                end++;
            }
            if (end > start + 1) {
                return text.subSequence(start, end).toString();
            }
        }
        return null;
    }
}
