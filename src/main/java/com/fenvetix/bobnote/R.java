package com.fenvetix.bobnote;

public final class R {
    public static final class array {
        public static final int list_action_back_entries=0x7f050001;
        public static final int list_date_format_entries=0x7f050000;
        public static final int list_font_size_entries=0x7f050002;
    }
    public static final class attr {
        public static final int background=0x7f010000;
    }
    public static final class color {
        public static final int black=0x7f060002;
        public static final int blue=0x7f060005;
        public static final int light_black=0x7f060007;
        public static final int light_blue=0x7f06000d;
        public static final int light_gray=0x7f060008;
        public static final int light_green=0x7f06000c;
        public static final int light_orange=0x7f06000b;
        public static final int light_yellow=0x7f06000a;
        public static final int orange=0x7f060004;
        public static final int strong_gray=0x7f060009;
        public static final int transparency_black=0x7f060003;
        public static final int transparent=0x7f060000;
        public static final int white=0x7f060001;
        public static final int yellow=0x7f060006;
    }
    public static final class dimen {
        public static final int bg_height11=0x7f070010;
        public static final int bg_height22=0x7f070014;
        public static final int bg_height33=0x7f070018;
        public static final int bg_width11=0x7f07000f;
        public static final int bg_width22=0x7f070013;
        public static final int bg_width33=0x7f070017;
        public static final int color_picker_size_height=0x7f07000d;
        public static final int color_picker_size_padding=0x7f07000e;
        public static final int color_picker_size_width=0x7f07000c;
        public static final int font_level_1=0x7f070004;
        public static final int font_level_2=0x7f070005;
        public static final int font_level_3=0x7f070006;
        public static final int font_level_4=0x7f070007;
        public static final int font_level_5=0x7f070008;
        public static final int padding_large=0x7f070000;
        public static final int padding_normal=0x7f070001;
        public static final int padding_small=0x7f070002;
        public static final int padding_tiny=0x7f070003;
        public static final int size_list_text=0x7f07000b;
        public static final int size_write_text=0x7f07000a;
        public static final int spacing_note=0x7f070009;
        public static final int text_height11=0x7f070012;
        public static final int text_height22=0x7f070016;
        public static final int text_height33=0x7f07001a;
        public static final int text_width11=0x7f070011;
        public static final int text_width22=0x7f070015;
        public static final int text_width33=0x7f070019;
    }
    public static final class drawable {
        public static final int background_activity=0x7f020000;
        public static final int background_corner=0x7f020001;
        public static final int background_gray=0x7f020002;
        public static final int background_line=0x7f020003;
        public static final int background_message_corner=0x7f020004;
        public static final int background_note=0x7f020005;
        public static final int bg_activity=0x7f020006;
        public static final int bg_bottom=0x7f020007;
        public static final int bg_header=0x7f020008;
        public static final int bg_line=0x7f020009;
        public static final int bg_line2=0x7f02000a;
        public static final int bg_note=0x7f02000b;
        public static final int bg_top=0x7f02000c;
        public static final int bg_white=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int list_divider=0x7f02000f;
        public static final int list_selector_background=0x7f020010;
        public static final int list_selector_background_default=0x7f020011;
        public static final int list_selector_background_disabled=0x7f020012;
        public static final int list_selector_background_focus=0x7f020013;
        public static final int list_selector_background_longpress=0x7f020014;
        public static final int list_selector_background_pressed=0x7f020015;
        public static final int list_selector_background_transition=0x7f020016;
        public static final int list_selector_textview=0x7f020017;
        public static final int list_separator_divider=0x7f020018;
        public static final int menu_backup=0x7f020019;
        public static final int menu_cancel=0x7f02001a;
        public static final int menu_config=0x7f02001b;
        public static final int menu_erase=0x7f02001c;
        public static final int menu_layout_content=0x7f02001d;
        public static final int menu_layout_title=0x7f02001e;
        public static final int menu_save=0x7f02001f;
        public static final int menu_search=0x7f020020;
        public static final int menu_secret_write_checked=0x7f020021;
        public static final int menu_secret_write_disable=0x7f020022;
        public static final int menu_selector_background=0x7f020023;
        public static final int menu_selector_background_default=0x7f020024;
        public static final int menu_sync=0x7f020025;
        public static final int menu_write=0x7f020026;
        public static final int menuitem_background_pressed=0x7f020027;
        public static final int option_about=0x7f020028;
        public static final int option_collections=0x7f020029;
        public static final int option_search=0x7f02002a;
        public static final int option_sync=0x7f02002b;
        public static final int style_common_button_enabled_false=0x7f02002c;
        public static final int style_common_button_gray=0x7f02002d;
        public static final int style_common_button_gray_checked=0x7f02002e;
        public static final int style_common_button_orange=0x7f02002f;
        public static final int style_common_edittext=0x7f020030;
        public static final int style_content_edittext=0x7f020031;
    }
    public static final class id {
        public static final int about_btn_confirm=0x7f0b0001;
        public static final int asd=0x7f0b0020;
        public static final int btn_backup=0x7f0b0005;
        public static final int btn_restore=0x7f0b0007;
        public static final int color_picker_grid=0x7f0b0002;
        public static final int color_picker_linear=0x7f0b0000;
        public static final int custom_menu_item_caption=0x7f0b001e;
        public static final int custom_menu_item_icon=0x7f0b001d;
        public static final int custom_menu_table=0x7f0b001f;
        public static final int data_backup_progress=0x7f0b0004;
        public static final int data_restore_progress=0x7f0b0006;
        public static final int editor_note_edit_current=0x7f0b000e;
        public static final int editor_note_edit_note=0x7f0b000d;
        public static final int frame_color=0x7f0b000a;
        public static final int ibtn_cancel=0x7f0b0019;
        public static final int ibtn_color=0x7f0b000b;
        public static final int ibtn_edit=0x7f0b0009;
        public static final int ibtn_write=0x7f0b0013;
        public static final int icon=0x7f0b0003;
        public static final int icon_color=0x7f0b0022;
        public static final int iconpref=0x01010000;
        public static final int iv_color=0x7f0b000c;
        public static final int keyboard_btn_down=0x7f0b0011;
        public static final int keyboard_btn_left=0x7f0b000f;
        public static final int keyboard_btn_right=0x7f0b0012;
        public static final int keyboard_btn_up=0x7f0b0010;
        public static final int main_list_edt_query=0x7f0b0018;
        public static final int main_list_iv_color=0x7f0b0014;
        public static final int main_list_menu_layout=0x7f0b0008;
        public static final int main_list_search_layout=0x7f0b0017;
        public static final int main_list_tv_date=0x7f0b0016;
        public static final int main_list_tv_title=0x7f0b0015;
        public static final int main_list_view_default=0x7f0b001a;
        public static final int main_list_view_progress=0x7f0b001b;
        public static final int menu_config=0x7f0b002e;
        public static final int menu_layout=0x7f0b002d;
        public static final int menu_search=0x7f0b002c;
        public static final int message_text=0x7f0b001c;
        public static final int search_list_tv_title=0x7f0b0023;
        public static final int search_list_view_default=0x7f0b0024;
        public static final int setting_color_default=0x7f0b0021;
        public static final int widget11_bg=0x7f0b0025;
        public static final int widget11_text=0x7f0b0026;
        public static final int widget22_bg=0x7f0b0027;
        public static final int widget22_text=0x7f0b0028;
        public static final int widget33_bg=0x7f0b0029;
        public static final int widget33_text=0x7f0b002a;
        public static final int widget_config_list_view=0x7f0b002b;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int color_picker=0x7f030001;
        public static final int config_color=0x7f030002;
        public static final int data_backup=0x7f030003;
        public static final int data_restore=0x7f030004;
        public static final int editor_menu=0x7f030005;
        public static final int editor_note=0x7f030006;
        public static final int keyboard_cursor=0x7f030007;
        public static final int main_list_menu=0x7f030008;
        public static final int main_list_row=0x7f030009;
        public static final int main_list_search=0x7f03000a;
        public static final int main_list_view=0x7f03000b;
        public static final int message=0x7f03000c;
        public static final int option_menu_row=0x7f03000d;
        public static final int option_menu_view=0x7f03000e;
        public static final int preference=0x7f03000f;
        public static final int preference_color=0x7f030010;
        public static final int preference_widget_color=0x7f030011;
        public static final int search_list_row=0x7f030012;
        public static final int search_list_view=0x7f030013;
        public static final int widget11=0x7f030014;
        public static final int widget22=0x7f030015;
        public static final int widget33=0x7f030016;
        public static final int widget_config=0x7f030017;
    }
    public static final class menu {
        public static final int menu=0x7f0a0000;
    }
    public static final class string {
        public static final int about=0x7f08000f;
        public static final int about_intro=0x7f08001f;
        public static final int action_back_0=0x7f08003e;
        public static final int action_back_1=0x7f08003f;
        public static final int app_name=0x7f080000;
        public static final int backup=0x7f080010;
        public static final int cancel=0x7f080009;
        public static final int config=0x7f08000e;
        public static final int confirm=0x7f080008;
        public static final int data_backup_information=0x7f080012;
        public static final int data_restore_information=0x7f080013;
        public static final int date_before_hour=0x7f080022;
        public static final int date_before_minute=0x7f080021;
        public static final int date_before_second=0x7f080020;
        public static final int date_before_yesterday=0x7f080023;
        public static final int date_format_0=0x7f080037;
        public static final int date_format_1=0x7f080038;
        public static final int date_format_2=0x7f080039;
        public static final int date_format_3=0x7f08003a;
        public static final int date_format_4=0x7f08003b;
        public static final int date_format_5=0x7f08003c;
        public static final int date_format_6=0x7f08003d;
        public static final int delete=0x7f08000a;
        public static final int error_backup=0x7f08001c;
        public static final int error_load_menu=0x7f080019;
        public static final int error_note_save=0x7f080018;
        public static final int error_nothing_backup=0x7f08001e;
        public static final int error_restore=0x7f08001d;
        public static final int error_sdcard_mount=0x7f080017;
        public static final int error_set_sync=0x7f08001a;
        public static final int error_widget_deleted_note=0x7f08001b;
        public static final int font_size_0=0x7f080040;
        public static final int font_size_1=0x7f080041;
        public static final int font_size_2=0x7f080042;
        public static final int font_size_3=0x7f080043;
        public static final int font_size_4=0x7f080044;
        public static final int menu=0x7f08000b;
        public static final int restore=0x7f080011;
        public static final int search=0x7f08000d;
        public static final int setting_action_back=0x7f08002c;
        public static final int setting_action_back_summary=0x7f08002d;
        public static final int setting_action_info=0x7f08002b;
        public static final int setting_color_default=0x7f08002a;
        public static final int setting_color_info=0x7f080029;
        public static final int setting_data_backup=0x7f08002f;
        public static final int setting_data_backup_summary=0x7f080030;
        public static final int setting_data_info=0x7f08002e;
        public static final int setting_data_restore=0x7f080031;
        public static final int setting_data_restore_summary=0x7f080032;
        public static final int setting_date_format=0x7f080025;
        public static final int setting_date_format_summary=0x7f080026;
        public static final int setting_date_info=0x7f080024;
        public static final int setting_editor_info=0x7f080027;
        public static final int setting_editor_note=0x7f080028;
        public static final int setting_font_face=0x7f080034;
        public static final int setting_font_info=0x7f080033;
        public static final int setting_font_size_editor=0x7f080036;
        public static final int setting_font_size_list=0x7f080035;
        public static final int success_backup=0x7f080014;
        public static final int success_note_save=0x7f080016;
        public static final int success_restore=0x7f080015;
        public static final int sync=0x7f08000c;
        public static final int week_1=0x7f080001;
        public static final int week_2=0x7f080002;
        public static final int week_3=0x7f080003;
        public static final int week_4=0x7f080004;
        public static final int week_5=0x7f080005;
        public static final int week_6=0x7f080006;
        public static final int week_7=0x7f080007;
        public static final int widget_11=0x7f080045;
        public static final int widget_22=0x7f080046;
        public static final int widget_33=0x7f080047;
    }
    public static final class style {
        public static final int Theme_Default=0x7f090000;
        public static final int Theme_Dialog=0x7f090003;
        public static final int Theme_Preference=0x7f090004;
        public static final int Theme_TitleBar=0x7f090002;
        public static final int Widget_PreferenceCategoryTextView=0x7f090006;
        public static final int Widget_PreferencePrimaryTextView=0x7f090005;
        public static final int Widget_TitleBar=0x7f090001;
    }
    public static final class styleable {
        public static final int[] ConfigImage={
            com.fenvetix.bobnote.R.attr.background
        };
        public static final int ConfigImage_background=0;
    }
    public static final class xml {
        public static final int info11=0x7f040000;
        public static final int info22=0x7f040001;
        public static final int info33=0x7f040002;
    }
}
