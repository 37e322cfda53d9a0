package com.dortefen.recorder.effect;

/** Resources the editor page gives the filter list: the selected item's background and text colour. */
public class FilterResourceID {
    public int selectedBackgroundId;
    public int selectedTextColorId;
}
