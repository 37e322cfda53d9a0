package com.ralsavex.hunter.support.preview.listener;

/**
 * Told which media page of the previewer is now shown.
 */
public interface PageSelectListener {
    void onPageSelected(int position);
}
