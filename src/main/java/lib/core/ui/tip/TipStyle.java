package lib.core.ui.tip;

/** Look of a tip. */
public enum TipStyle {
    DEFAULT,
    ALERT,
    SUCCESS
}
