package com.ralsavex.uilib.dialog.entity;

/**
 * What a dialog reports to its caller: position is the action code of the pressed button (e.g. 1001 left, 1002 right), clickPosition the index of the chosen item.
 */
public class DialogCallbackEntity {

    private int position;
    private int clickPosition;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }
}
