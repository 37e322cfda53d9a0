package com.ralsavex.uilib.dialog.module;

/**
 * Options of the picture-title-two-button dialogs: the picture height, and whether the dialog has
 * no background or a rounded one.
 */
public class ImageDialogVo {

    private int imageHeight;
    private boolean noBackground;
    private boolean roundedBackground;

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isNoBackground() {
        return noBackground;
    }

    public void setNoBackground(boolean noBackground) {
        this.noBackground = noBackground;
    }

    public boolean isRoundedBackground() {
        return roundedBackground;
    }

    public void setRoundedBackground(boolean roundedBackground) {
        this.roundedBackground = roundedBackground;
    }
}
