/*
 * Accepts a limit only from 1 to 99; 0 and 100 are rejected.
 */
package sdk.message.check;

public class LimitCheck {

    public static boolean isValidLimit(int limits) {
        return limits > 0 && limits < 100;
    }
}
