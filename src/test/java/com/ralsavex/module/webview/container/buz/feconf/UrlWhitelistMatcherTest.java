package com.ralsavex.module.webview.container.buz.feconf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

/** The web container lets a page use its front-end config only when its URL matches a whitelist pattern. */
public class UrlWhitelistMatcherTest {
    @Test
    public void aPatternMayMatchAnywhereInTheUrl() {
        assertTrue(UrlWhitelistMatcher.INSTANCE.matches(
                Arrays.asList("^https://m\\.example\\.com/", "/activity/"), "https://h5.example.com/activity/1"));
        assertFalse(UrlWhitelistMatcher.INSTANCE.matches(
                Arrays.asList("^https://m\\.example\\.com/"), "https://h5.example.com/m.example.com/"));
        assertFalse(UrlWhitelistMatcher.INSTANCE.matches(Collections.emptyList(), "https://m.example.com/"));
    }
}
