package app.lib.uikit.toast;

/** How long a crouton stays on screen and how it enters and leaves. */
public final class CroutonConfiguration {

    /** Shown for 3 seconds. */
    public static final int DURATION_LONG = 3000;
    /** Shown for 2 seconds. */
    public static final int DURATION_SHORT = 2000;

    public static final CroutonConfiguration DEFAULT = new Builder().build();

    final int durationInMilliseconds;
    final int inAnimationResId;
    final int outAnimationResId;

    private CroutonConfiguration(Builder builder) {
        this.durationInMilliseconds = builder.durationInMilliseconds;
        this.inAnimationResId = builder.inAnimationResId;
        this.outAnimationResId = builder.outAnimationResId;
    }

    public int getDurationInMilliseconds() {
        return durationInMilliseconds;
    }

    @Override
    public String toString() {
        return "CroutonConfiguration{durationInMilliseconds=" + durationInMilliseconds
                + ", inAnimationResId=" + inAnimationResId + ", outAnimationResId=" + outAnimationResId + '}';
    }

    public static class Builder {
        private int durationInMilliseconds = DURATION_SHORT;
        private int inAnimationResId = 0;
        private int outAnimationResId = 0;

        public Builder setDuration(int duration) {
            this.durationInMilliseconds = duration;
            return this;
        }

        public Builder setInAnimation(int resId) {
            this.inAnimationResId = resId;
            return this;
        }

        public Builder setOutAnimation(int resId) {
            this.outAnimationResId = resId;
            return this;
        }

        public CroutonConfiguration build() {
            return new CroutonConfiguration(this);
        }
    }
}
