package com.ralsavex.storagelibrary.dao;

/**
 * One little-note history row. Table LITTLE_NOTE_HISTORY, see LittleNoteHistoryDao.
 */
public class LittleNoteHistory {

    private Long id;

    public LittleNoteHistory() {
    }

    public LittleNoteHistory(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
