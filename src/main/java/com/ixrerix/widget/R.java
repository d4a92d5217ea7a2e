package com.ixrerix.widget;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int dropDownSpinnerStyle = 2130969162;
        public static final int spinnerStyle = 2130970183;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int list_focused_holo = 2131232117;
        public static final int list_longpressed_holo = 2131232118;
        public static final int list_pressed_holo_dark = 2131232119;
        public static final int list_pressed_holo_light = 2131232120;
        public static final int list_selector_background = 2131232121;
        public static final int list_selector_background_disabled = 2131232122;
        public static final int list_selector_background_disabled_light = 2131232123;
        public static final int list_selector_background_focus = 2131232124;
        public static final int list_selector_background_focused_light = 2131232125;
        public static final int list_selector_background_light = 2131232126;
        public static final int list_selector_background_longpress = 2131232127;
        public static final int list_selector_background_longpress_light = 2131232128;
        public static final int list_selector_background_pressed = 2131232129;
        public static final int list_selector_background_pressed_light = 2131232130;
        public static final int list_selector_background_transition = 2131232131;
        public static final int list_selector_background_transition_holo_dark = 2131232132;
        public static final int list_selector_background_transition_holo_light = 2131232133;
        public static final int list_selector_background_transition_light = 2131232134;
        public static final int list_selector_disabled_holo_dark = 2131232135;
        public static final int list_selector_disabled_holo_light = 2131232136;
        public static final int list_selector_holo_dark = 2131232137;
        public static final int list_selector_holo_light = 2131232138;
        public static final int spinner_ab_default_holo_dark = 2131232380;
        public static final int spinner_ab_default_holo_light = 2131232381;
        public static final int spinner_ab_disabled_holo_dark = 2131232382;
        public static final int spinner_ab_disabled_holo_light = 2131232383;
        public static final int spinner_ab_focused_holo_dark = 2131232384;
        public static final int spinner_ab_focused_holo_light = 2131232385;
        public static final int spinner_ab_holo_dark = 2131232386;
        public static final int spinner_ab_holo_light = 2131232387;
        public static final int spinner_ab_pressed_holo_dark = 2131232388;
        public static final int spinner_ab_pressed_holo_light = 2131232389;
        public static final int spinner_background = 2131232390;
        public static final int spinner_background_holo_dark = 2131232391;
        public static final int spinner_background_holo_light = 2131232392;
        public static final int spinner_default_holo_dark = 2131232393;
        public static final int spinner_default_holo_light = 2131232394;
        public static final int spinner_disabled_holo_dark = 2131232395;
        public static final int spinner_disabled_holo_light = 2131232396;
        public static final int spinner_dropdown_background = 2131232397;
        public static final int spinner_dropdown_background_down = 2131232398;
        public static final int spinner_dropdown_background_up = 2131232399;
        public static final int spinner_focused_holo_dark = 2131232400;
        public static final int spinner_focused_holo_light = 2131232401;
        public static final int spinner_normal = 2131232402;
        public static final int spinner_press = 2131232403;
        public static final int spinner_pressed_holo_dark = 2131232404;
        public static final int spinner_pressed_holo_light = 2131232405;
        public static final int spinner_select = 2131232406;

        private drawable() {
        }
    }

    public static final class style {
        public static final int Theme = 2132083464;
        public static final int Theme_Holo = 2132083495;
        public static final int Theme_Holo_Light = 2132083496;
        public static final int Widget = 2132083709;
        public static final int Widget_Holo_Light_Spinner = 2132083797;
        public static final int Widget_Holo_Light_Spinner_DropDown = 2132083798;
        public static final int Widget_Holo_Spinner = 2132083799;
        public static final int Widget_Holo_Spinner_DropDown = 2132083800;
        public static final int Widget_Spinner = 2132084093;
        public static final int Widget_Spinner_DropDown = 2132084094;

        private style() {
        }
    }

    public static final class styleable {
        public static final int Theme_dropDownSpinnerStyle = 0;
        public static final int Theme_spinnerStyle = 1;
        public static final int[] Theme = {2130969162, 2130970183};

        private styleable() {
        }
    }
}
