package com.ralsavex.hunter.event.payload;

/**
 * Chosen brand and model of a re-quality config: title brand, content model; categoryName holds the
 * goods info params as JSON.
 */
public class TitleContentEvent {
    public String title;
    public String content;
    public String categoryName;
}
