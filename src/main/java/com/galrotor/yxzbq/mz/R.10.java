package com.galrotor.yxzbq.mz;

public final class R {

    // Animation resource identifiers, resolved at runtime by name through findId.
    public static final class anim {
        public static final int abc_fade_in = findId("anim", "abc_fade_in");
        public static final int abc_fade_out = findId("anim", "abc_fade_out");
        public static final int abc_grow_fade_in_from_bottom = findId("anim", "abc_grow_fade_in_from_bottom");
        public static final int abc_popup_enter = findId("anim", "abc_popup_enter");
        public static final int abc_popup_exit = findId("anim", "abc_popup_exit");
        public static final int abc_shrink_fade_out_from_bottom = findId("anim", "abc_shrink_fade_out_from_bottom");
        public static final int abc_slide_in_bottom = findId("anim", "abc_slide_in_bottom");
        public static final int abc_slide_in_top = findId("anim", "abc_slide_in_top");
        public static final int abc_slide_out_bottom = findId("anim", "abc_slide_out_bottom");
        public static final int abc_slide_out_top = findId("anim", "abc_slide_out_top");
        public static final int error_frame_in = findId("anim", "error_frame_in");
        public static final int error_x_in = findId("anim", "error_x_in");
        public static final int gus_animation_slide_down = findId("anim", "gus_animation_slide_down");
        public static final int gus_animation_slide_up = findId("anim", "gus_animation_slide_up");
        public static final int modal_in = findId("anim", "modal_in");
        public static final int modal_out = findId("anim", "modal_out");
        public static final int sq_h5_sdk_float_view_menu_anim = findId("anim", "sq_h5_sdk_float_view_menu_anim");
        public static final int sq_h5_sdk_slide_in_bottom = findId("anim", "sq_h5_sdk_slide_in_bottom");
        public static final int sq_h5_sdk_slide_out_bottom = findId("anim", "sq_h5_sdk_slide_out_bottom");
        public static final int success_bow_roate = findId("anim", "success_bow_roate");
        public static final int success_mask_layout = findId("anim", "success_mask_layout");
        public static final int tooltip_enter = findId("anim", "tooltip_enter");
        public static final int tooltip_exit = findId("anim", "tooltip_exit");
    }
}
