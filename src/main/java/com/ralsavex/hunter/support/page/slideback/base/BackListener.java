package com.ralsavex.hunter.support.page.slideback.base;

/**
 * Told when a slide-back gesture completed and the page should close.
 */
public interface BackListener {
    void onBack();
}
