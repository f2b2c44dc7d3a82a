package com.google.firebase.firebase_common;

public final class R {

  private R() {
  }

  public static final class attr {
    public static final int font = 2130903221;
    public static final int fontProviderAuthority = 2130903223;
    public static final int fontProviderCerts = 2130903224;
    public static final int fontProviderFetchStrategy = 2130903225;
    public static final int fontProviderFetchTimeout = 2130903226;
    public static final int fontProviderPackage = 2130903227;
    public static final int fontProviderQuery = 2130903228;
    public static final int fontStyle = 2130903229;
    public static final int fontWeight = 2130903230;

    private attr() {
    }
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2130968576;

    private bool() {
    }
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131034537;
    public static final int notification_icon_bg_color = 2131034538;
    public static final int notification_material_background_media_default_color = 2131034539;
    public static final int primary_text_default_material_dark = 2131034544;
    public static final int ripple_material_light = 2131034553;
    public static final int secondary_text_default_material_dark = 2131034555;
    public static final int secondary_text_default_material_light = 2131034556;

    private color() {
    }
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131099728;
    public static final int compat_button_inset_vertical_material = 2131099729;
    public static final int compat_button_padding_horizontal_material = 2131099730;
    public static final int compat_button_padding_vertical_material = 2131099731;
    public static final int compat_control_corner_material = 2131099732;
    public static final int notification_action_icon_size = 2131099812;
    public static final int notification_action_text_size = 2131099813;
    public static final int notification_big_circle_margin = 2131099814;
    public static final int notification_content_margin_start = 2131099815;
    public static final int notification_large_icon_height = 2131099816;
    public static final int notification_large_icon_width = 2131099817;
    public static final int notification_main_column_padding_top = 2131099818;
    public static final int notification_media_narrow_margin = 2131099819;
    public static final int notification_right_icon_size = 2131099820;
    public static final int notification_right_side_padding_top = 2131099821;
    public static final int notification_small_icon_background_padding = 2131099822;
    public static final int notification_small_icon_size_as_large = 2131099823;
    public static final int notification_subtext_size = 2131099824;
    public static final int notification_top_pad = 2131099825;
    public static final int notification_top_pad_large_text = 2131099826;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int notification_action_background = 2131165349;
    public static final int notification_bg = 2131165350;
    public static final int notification_bg_low = 2131165351;
    public static final int notification_bg_low_normal = 2131165352;
    public static final int notification_bg_low_pressed = 2131165353;
    public static final int notification_bg_normal = 2131165354;
    public static final int notification_bg_normal_pressed = 2131165355;
    public static final int notification_icon_background = 2131165356;
    public static final int notification_template_icon_bg = 2131165357;
    public static final int notification_template_icon_low_bg = 2131165358;
    public static final int notification_tile_bg = 2131165359;
    public static final int notify_panel_notification_icon_bg = 2131165360;

    private drawable() {
    }
  }

  public static final class id {
    public static final int action0 = 2131296265;
    public static final int action_container = 2131296273;
    public static final int action_divider = 2131296275;
    public static final int action_image = 2131296276;
    public static final int action_text = 2131296282;
    public static final int actions = 2131296283;
    public static final int async = 2131296294;
    public static final int blocking = 2131296300;
    public static final int cancel_action = 2131296330;
    public static final int chronometer = 2131296337;
    public static final int end_padder = 2131296372;
    public static final int forever = 2131296383;
    public static final int icon = 2131296405;
    public static final int icon_group = 2131296406;
    public static final int info = 2131296418;
    public static final int italic = 2131296420;
    public static final int line1 = 2131296429;
    public static final int line3 = 2131296430;
    public static final int media_actions = 2131296436;
    public static final int normal = 2131296445;
    public static final int notification_background = 2131296446;
    public static final int notification_main_column = 2131296447;
    public static final int notification_main_column_container = 2131296448;
    public static final int right_icon = 2131296466;
    public static final int right_side = 2131296467;
    public static final int status_bar_latest_event_content = 2131296508;
    public static final int text = 2131296513;
    public static final int text2 = 2131296514;
    public static final int time = 2131296536;
    public static final int title = 2131296537;

    private id() {
    }
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int google_play_services_version = 2131361800;
    public static final int status_bar_notification_info_maxnum = 2131361803;

    private integer() {
    }
  }

  public static final class layout {
    public static final int notification_action = 2131427409;
    public static final int notification_action_tombstone = 2131427410;
    public static final int notification_media_action = 2131427411;
    public static final int notification_media_cancel_action = 2131427412;
    public static final int notification_template_big_media = 2131427413;
    public static final int notification_template_big_media_custom = 2131427414;
    public static final int notification_template_big_media_narrow = 2131427415;
    public static final int notification_template_big_media_narrow_custom = 2131427416;
    public static final int notification_template_custom_big = 2131427417;
    public static final int notification_template_icon_group = 2131427418;
    public static final int notification_template_lines_media = 2131427419;
    public static final int notification_template_media = 2131427420;
    public static final int notification_template_media_custom = 2131427421;
    public static final int notification_template_part_chronometer = 2131427422;
    public static final int notification_template_part_time = 2131427423;

    private layout() {
    }
  }

  public static final class string {
    public static final int common_google_play_services_unknown_issue = 2131558472;
    public static final int status_bar_notification_info_overflow = 2131558576;

    private string() {
    }
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131624227;
    public static final int TextAppearance_Compat_Notification_Info = 2131624228;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131624229;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131624230;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624231;
    public static final int TextAppearance_Compat_Notification_Media = 2131624232;
    public static final int TextAppearance_Compat_Notification_Time = 2131624233;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131624234;
    public static final int TextAppearance_Compat_Notification_Title = 2131624235;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131624236;
    public static final int Widget_Compat_NotificationActionContainer = 2131624362;
    public static final int Widget_Compat_NotificationActionText = 2131624363;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] FontFamily = {2130903223, 2130903224, 2130903225, 2130903226, 2130903227, 2130903228};
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130903221, 2130903229, 2130903230};
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;

    private styleable() {
    }
  }
}
