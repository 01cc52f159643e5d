package com.android.databinding.library;

public final class R {
  private R() {}

  public static final class styleable {
    private styleable() {}

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamily = { 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193, 0x7f040194 };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f04018d, 0x7f040195, 0x7f040196, 0x7f040197, 0x7f0403c0 };
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f12012e;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f12012f;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f120131;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f120134;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f120136;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f1201fb;

    public static final int Widget_Compat_NotificationActionText = 0x7f1201fc;
  }

  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 0x7f110120;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0d0155;

    public static final int notification_action_tombstone = 0x7f0d0156;

    public static final int notification_template_custom_big = 0x7f0d0160;

    public static final int notification_template_icon_group = 0x7f0d0161;

    public static final int notification_template_part_chronometer = 0x7f0d0165;

    public static final int notification_template_part_time = 0x7f0d0166;
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 0x7f0b0011;
  }

  public static final class id {
    private id() {}

    public static final int action_container = 0x7f0a0021;

    public static final int action_divider = 0x7f0a0023;

    public static final int action_image = 0x7f0a0025;

    public static final int action_text = 0x7f0a0030;

    public static final int actions = 0x7f0a0033;

    public static final int async = 0x7f0a0059;

    public static final int blocking = 0x7f0a008f;

    public static final int chronometer = 0x7f0a014c;

    public static final int dataBinding = 0x7f0a017c;

    public static final int forever = 0x7f0a01ef;

    public static final int icon = 0x7f0a020d;

    public static final int icon_group = 0x7f0a021a;

    public static final int info = 0x7f0a024d;

    public static final int italic = 0x7f0a0250;

    public static final int line1 = 0x7f0a0306;

    public static final int line3 = 0x7f0a0307;

    public static final int normal = 0x7f0a0374;

    public static final int notification_background = 0x7f0a0376;

    public static final int notification_main_column = 0x7f0a0377;

    public static final int notification_main_column_container = 0x7f0a0378;

    public static final int right_icon = 0x7f0a0404;

    public static final int right_side = 0x7f0a0406;

    public static final int text = 0x7f0a04a3;

    public static final int text2 = 0x7f0a04a5;

    public static final int time = 0x7f0a04b6;

    public static final int title = 0x7f0a04c0;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f0801c8;

    public static final int notification_bg = 0x7f0801c9;

    public static final int notification_bg_low = 0x7f0801ca;

    public static final int notification_bg_low_normal = 0x7f0801cb;

    public static final int notification_bg_low_pressed = 0x7f0801cc;

    public static final int notification_bg_normal = 0x7f0801cd;

    public static final int notification_bg_normal_pressed = 0x7f0801ce;

    public static final int notification_icon_background = 0x7f0801cf;

    public static final int notification_template_icon_bg = 0x7f0801d0;

    public static final int notification_template_icon_low_bg = 0x7f0801d1;

    public static final int notification_tile_bg = 0x7f0801d2;

    public static final int notify_panel_notification_icon_bg = 0x7f0801d3;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f07005b;

    public static final int compat_button_inset_vertical_material = 0x7f07005c;

    public static final int compat_button_padding_horizontal_material = 0x7f07005d;

    public static final int compat_button_padding_vertical_material = 0x7f07005e;

    public static final int compat_control_corner_material = 0x7f07005f;

    public static final int notification_action_icon_size = 0x7f0700d6;

    public static final int notification_action_text_size = 0x7f0700d7;

    public static final int notification_big_circle_margin = 0x7f0700d8;

    public static final int notification_content_margin_start = 0x7f0700d9;

    public static final int notification_large_icon_height = 0x7f0700da;

    public static final int notification_large_icon_width = 0x7f0700db;

    public static final int notification_main_column_padding_top = 0x7f0700dc;

    public static final int notification_media_narrow_margin = 0x7f0700dd;

    public static final int notification_right_icon_size = 0x7f0700de;

    public static final int notification_right_side_padding_top = 0x7f0700df;

    public static final int notification_small_icon_background_padding = 0x7f0700e0;

    public static final int notification_small_icon_size_as_large = 0x7f0700e1;

    public static final int notification_subtext_size = 0x7f0700e2;

    public static final int notification_top_pad = 0x7f0700e3;

    public static final int notification_top_pad_large_text = 0x7f0700e4;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f06019f;

    public static final int notification_icon_bg_color = 0x7f0601a0;

    public static final int ripple_material_light = 0x7f0601c0;

    public static final int secondary_text_default_material_light = 0x7f0601c8;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }

  public static final class attr {
    private attr() {}

    public static final int font = 0x7f04018d;

    public static final int fontProviderAuthority = 0x7f04018f;

    public static final int fontProviderCerts = 0x7f040190;

    public static final int fontProviderFetchStrategy = 0x7f040191;

    public static final int fontProviderFetchTimeout = 0x7f040192;

    public static final int fontProviderPackage = 0x7f040193;

    public static final int fontProviderQuery = 0x7f040194;

    public static final int fontStyle = 0x7f040195;

    public static final int fontWeight = 0x7f040197;
  }
}
