package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 0x7f040000;
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 0x7f0300f3;
        public static final int fontProviderAuthority = 0x7f0300f5;
        public static final int fontProviderCerts = 0x7f0300f6;
        public static final int fontProviderFetchStrategy = 0x7f0300f7;
        public static final int fontProviderFetchTimeout = 0x7f0300f8;
        public static final int fontProviderPackage = 0x7f0300f9;
        public static final int fontProviderQuery = 0x7f0300fa;
        public static final int fontStyle = 0x7f0300fb;
        public static final int fontWeight = 0x7f0300fd;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 0x7f050051;
        public static final int notification_icon_bg_color = 0x7f050052;
        public static final int ripple_material_light = 0x7f0500ad;
        public static final int secondary_text_default_material_light = 0x7f0500b3;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 0x7f06004b;
        public static final int compat_button_inset_vertical_material = 0x7f06004c;
        public static final int compat_button_padding_horizontal_material = 0x7f06004d;
        public static final int compat_button_padding_vertical_material = 0x7f06004e;
        public static final int compat_control_corner_material = 0x7f06004f;
        public static final int notification_action_icon_size = 0x7f060066;
        public static final int notification_action_text_size = 0x7f060067;
        public static final int notification_big_circle_margin = 0x7f060068;
        public static final int notification_content_margin_start = 0x7f060069;
        public static final int notification_large_icon_height = 0x7f06006a;
        public static final int notification_large_icon_width = 0x7f06006b;
        public static final int notification_main_column_padding_top = 0x7f06006c;
        public static final int notification_media_narrow_margin = 0x7f06006d;
        public static final int notification_right_icon_size = 0x7f06006e;
        public static final int notification_right_side_padding_top = 0x7f06006f;
        public static final int notification_small_icon_background_padding = 0x7f060070;
        public static final int notification_small_icon_size_as_large = 0x7f060071;
        public static final int notification_subtext_size = 0x7f060072;
        public static final int notification_top_pad = 0x7f060073;
        public static final int notification_top_pad_large_text = 0x7f060074;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 0x7f0700a5;
        public static final int notification_bg = 0x7f0700a6;
        public static final int notification_bg_low = 0x7f0700a7;
        public static final int notification_bg_low_normal = 0x7f0700a8;
        public static final int notification_bg_low_pressed = 0x7f0700a9;
        public static final int notification_bg_normal = 0x7f0700aa;
        public static final int notification_bg_normal_pressed = 0x7f0700ab;
        public static final int notification_icon_background = 0x7f0700ac;
        public static final int notification_template_icon_bg = 0x7f0700ad;
        public static final int notification_template_icon_low_bg = 0x7f0700ae;
        public static final int notification_tile_bg = 0x7f0700af;
        public static final int notify_panel_notification_icon_bg = 0x7f0700b0;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 0x7f08002a;
        public static final int action_divider = 0x7f08002c;
        public static final int action_image = 0x7f08002d;
        public static final int action_text = 0x7f080033;
        public static final int actions = 0x7f080034;
        public static final int async = 0x7f080041;
        public static final int blocking = 0x7f08004c;
        public static final int chronometer = 0x7f080063;
        public static final int dataBinding;
        public static final int forever = 0x7f0800b5;
        public static final int icon = 0x7f0800c4;
        public static final int icon_group = 0x7f0800c5;
        public static final int info = 0x7f0800ce;
        public static final int italic = 0x7f0800d3;
        public static final int line1 = 0x7f080124;
        public static final int line3 = 0x7f080125;
        public static final int normal = 0x7f08014d;
        public static final int notification_background = 0x7f08014e;
        public static final int notification_main_column = 0x7f08014f;
        public static final int notification_main_column_container = 0x7f080150;
        public static final int right_icon = 0x7f08029e;
        public static final int right_side = 0x7f08029f;
        public static final int text = 0x7f080302;
        public static final int text2 = 0x7f080303;
        public static final int time = 0x7f080308;
        public static final int title = 0x7f08030a;

        static {
            dataBinding = 0x7f08007f;
        }
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 0x7f090014;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 0x7f0a0079;
        public static final int notification_action_tombstone = 0x7f0a007a;
        public static final int notification_template_custom_big = 0x7f0a0081;
        public static final int notification_template_icon_group = 0x7f0a0082;
        public static final int notification_template_part_chronometer = 0x7f0a0086;
        public static final int notification_template_part_time = 0x7f0a0087;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 0x7f0d02f0;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 0x7f0e0102;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0e0103;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e0105;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0e0108;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0e010a;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0e0173;
        public static final int Widget_Compat_NotificationActionText = 0x7f0e0174;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = new int[]{
                0x7f0300f5, 0x7f0300f6, 0x7f0300f7, 0x7f0300f8,
                0x7f0300f9, 0x7f0300fa
        };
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
        public static final int[] FontFamilyFont = new int[]{
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
                0x01010570, 0x7f0300f3,
                0x7f0300fb, 0x7f0300fc, 0x7f0300fd, 0x7f030277
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
