package com.ralsavex.uilib.dialog.config;

/**
 * Content of a standard dialog: title, text, button texts, whether back cancels it, and a typed
 * payload for dialogs that show data (e.g. the items of a menu).
 *
 * @param <T> type of the payload
 */
public class DialogParam<T> {

    private String title;
    private String content;
    private String[] btnText;
    private boolean cancelable = true;
    private T data;

    public DialogParam<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DialogParam<T> setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }

    public DialogParam<T> setBtnText(String[] btnText) {
        this.btnText = btnText;
        return this;
    }

    public String[] getBtnText() {
        return btnText;
    }

    public DialogParam<T> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DialogParam<T> setData(T data) {
        this.data = data;
        return this;
    }

    public T getData() {
        return data;
    }
}
