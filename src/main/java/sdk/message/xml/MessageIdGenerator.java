/*
 * Builds a numeric message id from the current time in milliseconds, the last two digits of the
 * user id and a random value from 0 to 99.
 */
package sdk.message.xml;

import com.ralsavex.im.sdk.core.model.UserInfo2;

public class MessageIdGenerator {

    public static long newMessageId() {
        // Example: at 1000 ms, with uid 1234 and random 57, the id is 10000000 + 3400 + 57 =
        // 10003457.
        return System.currentTimeMillis() * 10000
                // append user seg uid %100
                + (UserInfo2.getInstance().getUid() % 100) * 100
                // append a random
                + (int) (Math.random() * 100);
    }
}
