/*
 * Translates router error codes into reporting codes through a fixed table, with an offset
 * fallback.
 */
package app.router.error;

public class ErrorCodes {

    // 路由内部错误码 -> 上报用错误码
    public static int mapCode(int code) {
        switch (code) {
            case -1:
                return -10000;

            case -2:
            case -6:
                return -10100;

            case -3:
            case -7:
                return -10101;

            case -4:
                return -10200;

        }
        // For example, -5 becomes -20005.
        return code - 20000;
    }

}
