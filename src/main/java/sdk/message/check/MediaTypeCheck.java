/*
 * Classifies a type code as an attachment only when it is 3, 4 or 5.
 */
package sdk.message.check;

public class MediaTypeCheck {

    public static boolean isAttachmentType(int type) {
        return 3 == type ||
                4 == type ||
                5 == type;
    }
}
