/*
 * Builds the masked text by joining the head, one asterisk for each hidden character, and the
 * tail.
 */
package com.ralsavex.hunter.bussiness.check.cache;

/**
 * 根据首尾保留几个明文字符，中间以*号补齐作为打码后的字符串，保留字符至少0个
 * */
public class StringMasker {

    /**
     * 根据首尾保留几个明文字符，中间以*号补齐作为打码后的字符串
     * @param inputString 原始字符串
     * @param headLength 首部保留字符串数量
     * @param tailLength 尾部保留字符串数量
     * @return 打码后的字符串
     */
    public static String maskString(String inputString, int headLength, int tailLength) {
        // Each kept length must lie in 0 to length-1, and their sum below length, or the input
        // comes back unmasked; a null input throws.
        if (headLength >= inputString.length() || headLength < 0
                || tailLength >= inputString.length() || tailLength < 0) {
            return inputString;
        }
        if ((headLength + tailLength) >= inputString.length()){
            return inputString;
        }
        StringBuilder asterisks = new StringBuilder();
        // Example: "13812345678" with head 3 and tail 4 needs 11-3-4 = 4 asterisks, giving
        // "138****5678".
        for (int i = 0; i < inputString.length()-headLength-tailLength; i++) {
            asterisks.append("*");
        }

        String maskedString = inputString.substring(0, headLength) + asterisks + inputString.substring(inputString.length() - tailLength, inputString.length());
        return maskedString;
    }
}
