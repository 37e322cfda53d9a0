package androidx.cardview;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int cardBackgroundColor=0x7f0400a4;

    public static final int cardCornerRadius=0x7f0400a5;

    public static final int cardElevation=0x7f0400a6;

    public static final int cardMaxElevation=0x7f0400a8;

    public static final int cardPreventCornerOverlap=0x7f0400a9;

    public static final int cardUseCompatPadding=0x7f0400aa;

    public static final int cardViewStyle=0x7f0400ab;

    public static final int contentPadding=0x7f040135;

    public static final int contentPaddingBottom=0x7f040136;

    public static final int contentPaddingLeft=0x7f040138;

    public static final int contentPaddingRight=0x7f040139;

    public static final int contentPaddingTop=0x7f04013b;

    private attr() {
    }
  }

  public static final class color {
    public static final int cardview_dark_background=0x7f0600fd;

    public static final int cardview_light_background=0x7f0600fe;

    public static final int cardview_shadow_end_color=0x7f0600ff;

    public static final int cardview_shadow_start_color=0x7f060100;

    private color() {
    }
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow=0x7f07006d;

    public static final int cardview_default_elevation=0x7f07006e;

    public static final int cardview_default_radius=0x7f07006f;

    private dimen() {
    }
  }

  public static final class style {
    public static final int Base_CardView=0x7f120013;

    public static final int CardView=0x7f1200ed;

    public static final int CardView_Dark=0x7f1200ee;

    public static final int CardView_Light=0x7f1200ef;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] CardView={
      0x0101013f, 0x01010140, 0x7f0400a4, 0x7f0400a5, 0x7f0400a6, 0x7f0400a8,
      0x7f0400a9, 0x7f0400aa, 0x7f040135, 0x7f040136, 0x7f040138, 0x7f040139,
      0x7f04013b
    };

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_android_minHeight = 1;

    private styleable() {
    }
  }
}
