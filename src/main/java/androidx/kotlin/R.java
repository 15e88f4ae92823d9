package androidx.kotlin;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int font = 2130903229;
        public static final int fontProviderAuthority = 2130903231;
        public static final int fontProviderCerts = 2130903232;
        public static final int fontProviderFetchStrategy = 2130903233;
        public static final int fontProviderFetchTimeout = 2130903234;
        public static final int fontProviderPackage = 2130903235;
        public static final int fontProviderQuery = 2130903236;
        public static final int fontStyle = 2130903237;
        public static final int fontWeight = 2130903239;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034239;
        public static final int notification_icon_bg_color = 2131034240;
        public static final int ripple_material_light = 2131034281;
        public static final int secondary_text_default_material_light = 2131034287;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099771;
        public static final int compat_button_inset_vertical_material = 2131099772;
        public static final int compat_button_padding_horizontal_material = 2131099773;
        public static final int compat_button_padding_vertical_material = 2131099774;
        public static final int compat_control_corner_material = 2131099775;
        public static final int notification_action_icon_size = 2131099870;
        public static final int notification_action_text_size = 2131099871;
        public static final int notification_big_circle_margin = 2131099872;
        public static final int notification_content_margin_start = 2131099873;
        public static final int notification_large_icon_height = 2131099874;
        public static final int notification_large_icon_width = 2131099875;
        public static final int notification_main_column_padding_top = 2131099876;
        public static final int notification_media_narrow_margin = 2131099877;
        public static final int notification_right_icon_size = 2131099878;
        public static final int notification_right_side_padding_top = 2131099879;
        public static final int notification_small_icon_background_padding = 2131099880;
        public static final int notification_small_icon_size_as_large = 2131099881;
        public static final int notification_subtext_size = 2131099882;
        public static final int notification_top_pad = 2131099883;
        public static final int notification_top_pad_large_text = 2131099884;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165711;
        public static final int notification_bg = 2131165712;
        public static final int notification_bg_low = 2131165713;
        public static final int notification_bg_low_normal = 2131165714;
        public static final int notification_bg_low_pressed = 2131165715;
        public static final int notification_bg_normal = 2131165716;
        public static final int notification_bg_normal_pressed = 2131165717;
        public static final int notification_icon_background = 2131165719;
        public static final int notification_template_icon_bg = 2131165720;
        public static final int notification_template_icon_low_bg = 2131165721;
        public static final int notification_tile_bg = 2131165722;
        public static final int notify_panel_notification_icon_bg = 2131165723;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131230739;
        public static final int action_divider = 2131230742;
        public static final int action_image = 2131230743;
        public static final int action_text = 2131230751;
        public static final int actions = 2131230753;
        public static final int async = 2131230769;
        public static final int blocking = 2131230776;
        public static final int chronometer = 2131230845;
        public static final int forever = 2131230987;
        public static final int icon = 2131231004;
        public static final int icon_group = 2131231005;
        public static final int info = 2131231017;
        public static final int italic = 2131231024;
        public static final int line1 = 2131231133;
        public static final int line3 = 2131231134;
        public static final int normal = 2131231411;
        public static final int notification_background = 2131231412;
        public static final int notification_main_column = 2131231413;
        public static final int notification_main_column_container = 2131231414;
        public static final int right_icon = 2131231441;
        public static final int right_side = 2131231442;
        public static final int tag_transition_group = 2131231549;
        public static final int text = 2131231556;
        public static final int text2 = 2131231558;
        public static final int time = 2131231566;
        public static final int title = 2131231567;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296284;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427482;
        public static final int notification_action_tombstone = 2131427483;
        public static final int notification_template_custom_big = 2131427490;
        public static final int notification_template_icon_group = 2131427491;
        public static final int notification_template_part_chronometer = 2131427495;
        public static final int notification_template_part_time = 2131427496;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624584;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689725;
        public static final int TextAppearance_Compat_Notification_Info = 2131689726;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689728;
        public static final int TextAppearance_Compat_Notification_Time = 2131689731;
        public static final int TextAppearance_Compat_Notification_Title = 2131689733;
        public static final int Widget_Compat_NotificationActionContainer = 2131689857;
        public static final int Widget_Compat_NotificationActionText = 2131689858;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903231, 2130903232, 2130903233, 2130903234, 2130903235, 2130903236};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903229, 2130903237, 2130903238, 2130903239, 2130903461};
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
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
