package com.galrotor.yxzbq.mz;

/**
 * Resource ids, each looked up at class initialisation by type and name through findId.
 */
public final class R {

    public static final class dimen {
        public static final int abc_action_bar_content_inset_material = com.galrotor.yxzbq.mz.R
                .findId("dimen", "abc_action_bar_content_inset_material");
        public static final int abc_action_bar_content_inset_with_nav = com.galrotor.yxzbq.mz.R
                .findId("dimen", "abc_action_bar_content_inset_with_nav");
        public static final int abc_action_bar_default_height_material = com.galrotor.yxzbq.mz.R
                .findId("dimen", "abc_action_bar_default_height_material");
        public static final int abc_action_bar_default_padding_end_material = com.galrotor.yxzbq.mz.R
                .findId("dimen", "abc_action_bar_default_padding_end_material");
        public static final int abc_action_bar_default_padding_start_material = com.galrotor.yxzbq.mz.R
                .findId("dimen", "abc_action_bar_default_padding_start_material");
        public static final int abc_action_bar_elevation_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_bar_elevation_material");
        public static final int abc_action_bar_icon_vertical_padding_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_bar_icon_vertical_padding_material");
        public static final int abc_action_bar_overflow_padding_end_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_bar_overflow_padding_end_material");
        public static final int abc_action_bar_overflow_padding_start_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_bar_overflow_padding_start_material");
        public static final int abc_action_bar_progress_bar_size = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_bar_progress_bar_size");
        public static final int abc_action_bar_stacked_max_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_bar_stacked_max_height");
        public static final int abc_action_bar_stacked_tab_max_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_bar_stacked_tab_max_width");
        public static final int abc_action_bar_subtitle_bottom_margin_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_bar_subtitle_bottom_margin_material");
        public static final int abc_action_bar_subtitle_top_margin_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_bar_subtitle_top_margin_material");
        public static final int abc_action_button_min_height_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_button_min_height_material");
        public static final int abc_action_button_min_width_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_button_min_width_material");
        public static final int abc_action_button_min_width_overflow_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_action_button_min_width_overflow_material");
        public static final int abc_alert_dialog_button_bar_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_alert_dialog_button_bar_height");
        public static final int abc_button_inset_horizontal_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_button_inset_horizontal_material");
        public static final int abc_button_inset_vertical_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_button_inset_vertical_material");
        public static final int abc_button_padding_horizontal_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_button_padding_horizontal_material");
        public static final int abc_button_padding_vertical_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_button_padding_vertical_material");
        public static final int abc_cascading_menus_min_smallest_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_cascading_menus_min_smallest_width");
        public static final int abc_config_prefDialogWidth = com.galrotor.yxzbq.mz.R.findId("dimen", "abc_config_prefDialogWidth");
        public static final int abc_control_corner_material = com.galrotor.yxzbq.mz.R.findId("dimen", "abc_control_corner_material");
        public static final int abc_control_inset_material = com.galrotor.yxzbq.mz.R.findId("dimen", "abc_control_inset_material");
        public static final int abc_control_padding_material = com.galrotor.yxzbq.mz.R.findId("dimen", "abc_control_padding_material");
        public static final int abc_dialog_fixed_height_major = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dialog_fixed_height_major");
        public static final int abc_dialog_fixed_height_minor = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dialog_fixed_height_minor");
        public static final int abc_dialog_fixed_width_major = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dialog_fixed_width_major");
        public static final int abc_dialog_fixed_width_minor = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dialog_fixed_width_minor");
        public static final int abc_dialog_list_padding_bottom_no_buttons = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dialog_list_padding_bottom_no_buttons");
        public static final int abc_dialog_list_padding_top_no_title = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dialog_list_padding_top_no_title");
        public static final int abc_dialog_min_width_major = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dialog_min_width_major");
        public static final int abc_dialog_min_width_minor = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dialog_min_width_minor");
        public static final int abc_dialog_padding_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dialog_padding_material");
        public static final int abc_dialog_padding_top_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dialog_padding_top_material");
        public static final int abc_dialog_title_divider_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dialog_title_divider_material");
        public static final int abc_disabled_alpha_material_dark = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_disabled_alpha_material_dark");
        public static final int abc_disabled_alpha_material_light = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_disabled_alpha_material_light");
        public static final int abc_dropdownitem_icon_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dropdownitem_icon_width");
        public static final int abc_dropdownitem_text_padding_left = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dropdownitem_text_padding_left");
        public static final int abc_dropdownitem_text_padding_right = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_dropdownitem_text_padding_right");
        public static final int abc_edit_text_inset_bottom_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_edit_text_inset_bottom_material");
        public static final int abc_edit_text_inset_horizontal_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_edit_text_inset_horizontal_material");
        public static final int abc_edit_text_inset_top_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_edit_text_inset_top_material");
        public static final int abc_floating_window_z = com.galrotor.yxzbq.mz.R.findId("dimen", "abc_floating_window_z");
        public static final int abc_list_item_padding_horizontal_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_list_item_padding_horizontal_material");
        public static final int abc_panel_menu_list_width = com.galrotor.yxzbq.mz.R.findId("dimen", "abc_panel_menu_list_width");
        public static final int abc_progress_bar_height_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_progress_bar_height_material");
        public static final int abc_search_view_preferred_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_search_view_preferred_height");
        public static final int abc_search_view_preferred_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_search_view_preferred_width");
        public static final int abc_seekbar_track_background_height_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_seekbar_track_background_height_material");
        public static final int abc_seekbar_track_progress_height_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_seekbar_track_progress_height_material");
        public static final int abc_select_dialog_padding_start_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_select_dialog_padding_start_material");
        public static final int abc_switch_padding = com.galrotor.yxzbq.mz.R.findId("dimen", "abc_switch_padding");
        public static final int abc_text_size_body_1_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_body_1_material");
        public static final int abc_text_size_body_2_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_body_2_material");
        public static final int abc_text_size_button_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_button_material");
        public static final int abc_text_size_caption_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_caption_material");
        public static final int abc_text_size_display_1_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_display_1_material");
        public static final int abc_text_size_display_2_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_display_2_material");
        public static final int abc_text_size_display_3_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_display_3_material");
        public static final int abc_text_size_display_4_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_display_4_material");
        public static final int abc_text_size_headline_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_headline_material");
        public static final int abc_text_size_large_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_large_material");
        public static final int abc_text_size_medium_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_medium_material");
        public static final int abc_text_size_menu_header_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_menu_header_material");
        public static final int abc_text_size_menu_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_menu_material");
        public static final int abc_text_size_small_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_small_material");
        public static final int abc_text_size_subhead_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_subhead_material");
        public static final int abc_text_size_subtitle_material_toolbar = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_subtitle_material_toolbar");
        public static final int abc_text_size_title_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_title_material");
        public static final int abc_text_size_title_material_toolbar = com.galrotor.yxzbq.mz.R.findId("dimen",
                "abc_text_size_title_material_toolbar");
        public static final int alert_width = com.galrotor.yxzbq.mz.R.findId("dimen", "alert_width");
        public static final int common_circle_width = com.galrotor.yxzbq.mz.R.findId("dimen", "common_circle_width");
        public static final int compat_button_inset_horizontal_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "compat_button_inset_horizontal_material");
        public static final int compat_button_inset_vertical_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "compat_button_inset_vertical_material");
        public static final int compat_button_padding_horizontal_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "compat_button_padding_horizontal_material");
        public static final int compat_button_padding_vertical_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "compat_button_padding_vertical_material");
        public static final int compat_control_corner_material = com.galrotor.yxzbq.mz.R.findId("dimen",
                "compat_control_corner_material");
        public static final int disabled_alpha_material_dark = com.galrotor.yxzbq.mz.R.findId("dimen", "disabled_alpha_material_dark");
        public static final int disabled_alpha_material_light = com.galrotor.yxzbq.mz.R.findId("dimen", "disabled_alpha_material_light");
        public static final int highlight_alpha_material_colored = com.galrotor.yxzbq.mz.R.findId("dimen", "highlight_alpha_material_colored");
        public static final int highlight_alpha_material_dark = com.galrotor.yxzbq.mz.R.findId("dimen", "highlight_alpha_material_dark");
        public static final int highlight_alpha_material_light = com.galrotor.yxzbq.mz.R.findId("dimen", "highlight_alpha_material_light");
        public static final int hint_alpha_material_dark = com.galrotor.yxzbq.mz.R.findId("dimen", "hint_alpha_material_dark");
        public static final int hint_alpha_material_light = com.galrotor.yxzbq.mz.R.findId("dimen", "hint_alpha_material_light");
        public static final int hint_pressed_alpha_material_dark = com.galrotor.yxzbq.mz.R.findId("dimen",
                "hint_pressed_alpha_material_dark");
        public static final int hint_pressed_alpha_material_light = com.galrotor.yxzbq.mz.R.findId("dimen",
                "hint_pressed_alpha_material_light");
        public static final int notification_action_icon_size = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_action_icon_size");
        public static final int notification_action_text_size = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_action_text_size");
        public static final int notification_big_circle_margin = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_big_circle_margin");
        public static final int notification_content_margin_start = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_content_margin_start");
        public static final int notification_large_icon_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_large_icon_height");
        public static final int notification_large_icon_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_large_icon_width");
        public static final int notification_main_column_padding_top = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_main_column_padding_top");
        public static final int notification_media_narrow_margin = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_media_narrow_margin");
        public static final int notification_right_icon_size = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_right_icon_size");
        public static final int notification_right_side_padding_top = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_right_side_padding_top");
        public static final int notification_small_icon_background_padding = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_small_icon_background_padding");
        public static final int notification_small_icon_size_as_large = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_small_icon_size_as_large");
        public static final int notification_subtext_size = com.galrotor.yxzbq.mz.R.findId("dimen", "notification_subtext_size");
        public static final int notification_top_pad = com.galrotor.yxzbq.mz.R.findId("dimen", "notification_top_pad");
        public static final int notification_top_pad_large_text = com.galrotor.yxzbq.mz.R.findId("dimen",
                "notification_top_pad_large_text");
        public static final int progress_circle_radius = com.galrotor.yxzbq.mz.R.findId("dimen", "progress_circle_radius");
        public static final int sdk_baselibs_progress_loading_view_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sdk_baselibs_progress_loading_view_height");
        public static final int sdk_baselibs_progress_loading_view_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sdk_baselibs_progress_loading_view_width");
        public static final int sq_h5_login_content_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_login_content_height");
        public static final int sq_h5_login_content_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_login_content_width");
        public static final int sq_h5_main_content_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_main_content_height");
        public static final int sq_h5_main_content_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_main_content_width");
        public static final int sq_h5_main_login_icon_margin = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_main_login_icon_margin");
        public static final int sq_h5_main_login_tips_margin = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_main_login_tips_margin");
        public static final int sq_h5_main_sdk_logo_margin = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_main_sdk_logo_margin");
        public static final int sq_h5_sdk_account_list_view_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_account_list_view_height");
        public static final int sq_h5_sdk_account_list_view_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_account_list_view_width");
        public static final int sq_h5_sdk_checkbox_width_and_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_checkbox_width_and_height");
        public static final int sq_h5_sdk_code_view_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_code_view_width");
        public static final int sq_h5_sdk_dialog_button_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_dialog_button_height");
        public static final int sq_h5_sdk_dialog_editview_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_dialog_editview_height");
        public static final int sq_h5_sdk_dialog_logo_gone_padding_bottom = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_dialog_logo_gone_padding_bottom");
        public static final int sq_h5_sdk_dialog_logo_gone_padding_top = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_dialog_logo_gone_padding_top");
        public static final int sq_h5_sdk_dialog_logo_visible_padding_bottom = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_dialog_logo_visible_padding_bottom");
        public static final int sq_h5_sdk_dialog_logo_visible_padding_top = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_dialog_logo_visible_padding_top");
        public static final int sq_h5_sdk_dialog_padding_bottom = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_dialog_padding_bottom");
        public static final int sq_h5_sdk_dialog_padding_left = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_dialog_padding_left");
        public static final int sq_h5_sdk_dialog_padding_right = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_dialog_padding_right");
        public static final int sq_h5_sdk_dialog_padding_top = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_dialog_padding_top");
        public static final int sq_h5_sdk_edittext_view_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_edittext_view_height");
        public static final int sq_h5_sdk_floatview_menu_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_floatview_menu_height");
        public static final int sq_h5_sdk_floatview_menu_item_margin = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_floatview_menu_item_margin");
        public static final int sq_h5_sdk_floatview_size = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_floatview_size");
        public static final int sq_h5_sdk_goback_icon_margin = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_goback_icon_margin");
        public static final int sq_h5_sdk_login_edittext_margin = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_login_edittext_margin");
        public static final int sq_h5_sdk_progress_loading_view_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_progress_loading_view_height");
        public static final int sq_h5_sdk_progress_loading_view_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_progress_loading_view_width");
        public static final int sq_h5_sdk_text_size_large = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_text_size_large");
        public static final int sq_h5_sdk_text_size_middle = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_text_size_middle");
        public static final int sq_h5_sdk_text_size_small = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_text_size_small");
        public static final int sq_h5_sdk_text_size_xlarge = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_text_size_xlarge");
        public static final int sq_h5_sdk_text_size_xsmall = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_text_size_xsmall");
        public static final int sq_h5_sdk_text_size_xxsmall = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_text_size_xxsmall");
        public static final int sq_h5_sdk_underline_child_view_margin = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_underline_child_view_margin");
        public static final int sq_h5_sdk_welcome_loading_view_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_welcome_loading_view_height");
        public static final int sq_h5_sdk_welcome_loading_view_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_sdk_welcome_loading_view_width");
        public static final int sq_h5_select_login_flag_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_select_login_flag_height");
        public static final int sq_h5_split_height = com.galrotor.yxzbq.mz.R.findId("dimen", "sq_h5_split_height");
        public static final int sq_h5_tv_drawable_margin = com.galrotor.yxzbq.mz.R.findId("dimen", "sq_h5_tv_drawable_margin");
        public static final int sq_h5_welcome_content_height = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_welcome_content_height");
        public static final int sq_h5_welcome_content_width = com.galrotor.yxzbq.mz.R.findId("dimen",
                "sq_h5_welcome_content_width");
        public static final int tooltip_corner_radius = com.galrotor.yxzbq.mz.R.findId("dimen", "tooltip_corner_radius");
        public static final int tooltip_horizontal_padding = com.galrotor.yxzbq.mz.R.findId("dimen", "tooltip_horizontal_padding");
        public static final int tooltip_margin = com.galrotor.yxzbq.mz.R.findId("dimen", "tooltip_margin");
        public static final int tooltip_precise_anchor_extra_offset = com.galrotor.yxzbq.mz.R.findId("dimen",
                "tooltip_precise_anchor_extra_offset");
        public static final int tooltip_precise_anchor_threshold = com.galrotor.yxzbq.mz.R.findId("dimen",
                "tooltip_precise_anchor_threshold");
        public static final int tooltip_vertical_padding = com.galrotor.yxzbq.mz.R.findId("dimen", "tooltip_vertical_padding");
        public static final int tooltip_y_offset_non_touch = com.galrotor.yxzbq.mz.R.findId("dimen", "tooltip_y_offset_non_touch");
        public static final int tooltip_y_offset_touch = com.galrotor.yxzbq.mz.R.findId("dimen", "tooltip_y_offset_touch");
    }
}
