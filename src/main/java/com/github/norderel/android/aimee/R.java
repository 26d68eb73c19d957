package com.github.norderel.android.aimee;

public final class R {
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689807;
        public static final int TextAppearance_Compat_Notification_Info = 2131689808;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689810;
        public static final int TextAppearance_Compat_Notification_Time = 2131689813;
        public static final int TextAppearance_Compat_Notification_Title = 2131689815;
        public static final int Widget_Compat_NotificationActionContainer = 2131689943;
        public static final int Widget_Compat_NotificationActionText = 2131689944;
        public static final int Widget_Support_CoordinatorLayout = 2131689958;
    }

    public static final class string {
        public static final int app_name = 2131624014;
        public static final int status_bar_notification_info_overflow = 2131624322;
    }

    public static final class layout {
        public static final int notification_action = 2131427430;
        public static final int notification_action_tombstone = 2131427431;
        public static final int notification_template_custom_big = 2131427438;
        public static final int notification_template_icon_group = 2131427439;
        public static final int notification_template_part_chronometer = 2131427443;
        public static final int notification_template_part_time = 2131427444;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361801;
    }

    public static final class id {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296279;
        public static final int actions = 2131296291;
        public static final int async = 2131296327;
        public static final int blocking = 2131296336;
        public static final int bottom = 2131296337;
        public static final int chronometer = 2131296366;
        public static final int end = 2131296421;
        public static final int forever = 2131296439;
        public static final int icon = 2131296465;
        public static final int icon_group = 2131296466;
        public static final int info = 2131296473;
        public static final int italic = 2131296476;
        public static final int left = 2131296494;
        public static final int line1 = 2131296497;
        public static final int line3 = 2131296498;
        public static final int none = 2131296536;
        public static final int normal = 2131296537;
        public static final int notification_background = 2131296538;
        public static final int notification_main_column = 2131296539;
        public static final int notification_main_column_container = 2131296540;
        public static final int right = 2131296574;
        public static final int right_icon = 2131296575;
        public static final int right_side = 2131296577;
        public static final int start = 2131296635;
        public static final int tag_transition_group = 2131296647;
        public static final int text = 2131296648;
        public static final int text2 = 2131296649;
        public static final int time = 2131296655;
        public static final int title = 2131296656;
        public static final int top = 2131296660;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230881;
        public static final int notification_bg = 2131230882;
        public static final int notification_bg_low = 2131230883;
        public static final int notification_bg_low_normal = 2131230884;
        public static final int notification_bg_low_pressed = 2131230885;
        public static final int notification_bg_normal = 2131230886;
        public static final int notification_bg_normal_pressed = 2131230887;
        public static final int notification_icon_background = 2131230888;
        public static final int notification_template_icon_bg = 2131230889;
        public static final int notification_template_icon_low_bg = 2131230890;
        public static final int notification_tile_bg = 2131230891;
        public static final int notify_panel_notification_icon_bg = 2131230892;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165280;
        public static final int compat_button_inset_vertical_material = 2131165281;
        public static final int compat_button_padding_horizontal_material = 2131165282;
        public static final int compat_button_padding_vertical_material = 2131165283;
        public static final int compat_control_corner_material = 2131165284;
        public static final int notification_action_icon_size = 2131165343;
        public static final int notification_action_text_size = 2131165344;
        public static final int notification_big_circle_margin = 2131165345;
        public static final int notification_content_margin_start = 2131165346;
        public static final int notification_large_icon_height = 2131165347;
        public static final int notification_large_icon_width = 2131165348;
        public static final int notification_main_column_padding_top = 2131165349;
        public static final int notification_media_narrow_margin = 2131165350;
        public static final int notification_right_icon_size = 2131165351;
        public static final int notification_right_side_padding_top = 2131165352;
        public static final int notification_small_icon_background_padding = 2131165353;
        public static final int notification_small_icon_size_as_large = 2131165354;
        public static final int notification_subtext_size = 2131165355;
        public static final int notification_top_pad = 2131165356;
        public static final int notification_top_pad_large_text = 2131165357;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099774;
        public static final int notification_icon_bg_color = 2131099775;
        public static final int ripple_material_light = 2131099833;
        public static final int secondary_text_default_material_light = 2131099835;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }
    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130968705;
        public static final int font = 2130968756;
        public static final int fontProviderAuthority = 2130968758;
        public static final int fontProviderCerts = 2130968759;
        public static final int fontProviderFetchStrategy = 2130968760;
        public static final int fontProviderFetchTimeout = 2130968761;
        public static final int fontProviderPackage = 2130968762;
        public static final int fontProviderQuery = 2130968763;
        public static final int fontStyle = 2130968764;
        public static final int fontWeight = 2130968765;
        public static final int keylines = 2130968800;
        public static final int layout_anchor = 2130968803;
        public static final int layout_anchorGravity = 2130968804;
        public static final int layout_behavior = 2130968805;
        public static final int layout_dodgeInsetEdges = 2130968808;
        public static final int layout_insetEdge = 2130968809;
        public static final int layout_keyline = 2130968810;
        public static final int statusBarBackground = 2130969160;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {attr.keylines, attr.statusBarBackground};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {16842931, attr.layout_anchor, attr.layout_anchorGravity, attr.layout_behavior, attr.layout_dodgeInsetEdges, attr.layout_insetEdge, attr.layout_keyline};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = {attr.fontProviderAuthority, attr.fontProviderCerts, attr.fontProviderFetchStrategy, attr.fontProviderFetchTimeout, attr.fontProviderPackage, attr.fontProviderQuery};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, attr.font, attr.fontStyle, attr.fontWeight};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
