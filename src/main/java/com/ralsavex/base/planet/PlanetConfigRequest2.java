package com.ralsavex.base.planet;

import androidx.annotation.Keep;

/**
 * Planet back-button config as delivered to the app.
 */
public class PlanetConfigRequest2 {

    @Keep
    public static class Response {
        /** Name of the app that launched this one, e.g. "oppo". */
        public String appName;
        /** Deep link that returns to the launching app. */
        public String callbackJumpUrl;
        /** Package launched when the deep link is missing or fails. */
        public String callbackPackageName;
        /** Background picture of the back button. */
        public String backPic;
        /** Text shown on the back button when there is no picture. */
        public String buttonName;
    }
}
