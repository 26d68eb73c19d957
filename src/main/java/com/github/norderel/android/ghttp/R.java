package com.github.norderel.android.ghttp;

public final class R {

    public static final class attr {
        public static final int coordinatorLayoutStyle = 0x7f040081;
        public static final int font = 0x7f0400b4;
        public static final int fontProviderAuthority = 0x7f0400b6;
        public static final int fontProviderCerts = 0x7f0400b7;
        public static final int fontProviderFetchStrategy = 0x7f0400b8;
        public static final int fontProviderFetchTimeout = 0x7f0400b9;
        public static final int fontProviderPackage = 0x7f0400ba;
        public static final int fontProviderQuery = 0x7f0400bb;
        public static final int fontStyle = 0x7f0400bc;
        public static final int fontWeight = 0x7f0400bd;
        public static final int keylines = 0x7f0400e0;
        public static final int layout_anchor = 0x7f0400e3;
        public static final int layout_anchorGravity = 0x7f0400e4;
        public static final int layout_behavior = 0x7f0400e5;
        public static final int layout_dodgeInsetEdges = 0x7f0400e8;
        public static final int layout_insetEdge = 0x7f0400e9;
        public static final int layout_keyline = 0x7f0400ea;
        public static final int statusBarBackground = 0x7f040248;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f06007e;
        public static final int notification_icon_bg_color = 0x7f06007f;
        public static final int ripple_material_light = 0x7f0600b9;
        public static final int secondary_text_default_material_light = 0x7f0600bb;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070060;
        public static final int compat_button_inset_vertical_material = 0x7f070061;
        public static final int compat_button_padding_horizontal_material = 0x7f070062;
        public static final int compat_button_padding_vertical_material = 0x7f070063;
        public static final int compat_control_corner_material = 0x7f070064;
        public static final int notification_action_icon_size = 0x7f07009f;
        public static final int notification_action_text_size = 0x7f0700a0;
        public static final int notification_big_circle_margin = 0x7f0700a1;
        public static final int notification_content_margin_start = 0x7f0700a2;
        public static final int notification_large_icon_height = 0x7f0700a3;
        public static final int notification_large_icon_width = 0x7f0700a4;
        public static final int notification_main_column_padding_top = 0x7f0700a5;
        public static final int notification_media_narrow_margin = 0x7f0700a6;
        public static final int notification_right_icon_size = 0x7f0700a7;
        public static final int notification_right_side_padding_top = 0x7f0700a8;
        public static final int notification_small_icon_background_padding = 0x7f0700a9;
        public static final int notification_small_icon_size_as_large = 0x7f0700aa;
        public static final int notification_subtext_size = 0x7f0700ab;
        public static final int notification_top_pad = 0x7f0700ac;
        public static final int notification_top_pad_large_text = 0x7f0700ad;
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0800a1;
        public static final int notification_bg = 0x7f0800a2;
        public static final int notification_bg_low = 0x7f0800a3;
        public static final int notification_bg_low_normal = 0x7f0800a4;
        public static final int notification_bg_low_pressed = 0x7f0800a5;
        public static final int notification_bg_normal = 0x7f0800a6;
        public static final int notification_bg_normal_pressed = 0x7f0800a7;
        public static final int notification_icon_background = 0x7f0800a8;
        public static final int notification_template_icon_bg = 0x7f0800a9;
        public static final int notification_template_icon_low_bg = 0x7f0800aa;
        public static final int notification_tile_bg = 0x7f0800ab;
        public static final int notify_panel_notification_icon_bg = 0x7f0800ac;
    }

    public static final class id {
        public static final int action_container = 0x7f09000e;
        public static final int action_divider = 0x7f090010;
        public static final int action_image = 0x7f090011;
        public static final int action_text = 0x7f090017;
        public static final int actions = 0x7f090023;
        public static final int async = 0x7f090047;
        public static final int blocking = 0x7f090050;
        public static final int bottom = 0x7f090051;
        public static final int chronometer = 0x7f09006e;
        public static final int end = 0x7f0900a5;
        public static final int forever = 0x7f0900b7;
        public static final int icon = 0x7f0900d1;
        public static final int icon_group = 0x7f0900d2;
        public static final int info = 0x7f0900d9;
        public static final int italic = 0x7f0900dc;
        public static final int left = 0x7f0900ee;
        public static final int line1 = 0x7f0900f1;
        public static final int line3 = 0x7f0900f2;
        public static final int none = 0x7f090118;
        public static final int normal = 0x7f090119;
        public static final int notification_background = 0x7f09011a;
        public static final int notification_main_column = 0x7f09011b;
        public static final int notification_main_column_container = 0x7f09011c;
        public static final int right = 0x7f09013e;
        public static final int right_icon = 0x7f09013f;
        public static final int right_side = 0x7f090141;
        public static final int start = 0x7f09017b;
        public static final int tag_transition_group = 0x7f090187;
        public static final int text = 0x7f090188;
        public static final int text2 = 0x7f090189;
        public static final int time = 0x7f09018f;
        public static final int title = 0x7f090190;
        public static final int top = 0x7f090194;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0a0009;
    }

    public static final class layout {
        public static final int notification_action = 0x7f0b0066;
        public static final int notification_action_tombstone = 0x7f0b0067;
        public static final int notification_template_custom_big = 0x7f0b006e;
        public static final int notification_template_icon_group = 0x7f0b006f;
        public static final int notification_template_part_chronometer = 0x7f0b0073;
        public static final int notification_template_part_time = 0x7f0b0074;
    }

    public static final class string {
        public static final int app_name = 0x7f0e004e;
        public static final int status_bar_notification_info_overflow = 0x7f0e0182;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0f014f;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0150;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0152;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0155;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0157;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01d7;
        public static final int Widget_Compat_NotificationActionText = 0x7f0f01d8;
        public static final int Widget_Support_CoordinatorLayout = 0x7f0f01e6;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {0x7f0400e0, 0x7f040248};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {0x010100b3, 0x7f0400e3, 0x7f0400e4, 0x7f0400e5, 0x7f0400e8, 0x7f0400e9, 0x7f0400ea};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = {0x7f0400b6, 0x7f0400b7, 0x7f0400b8, 0x7f0400b9, 0x7f0400ba, 0x7f0400bb};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x7f0400b4, 0x7f0400bc, 0x7f0400bd};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
