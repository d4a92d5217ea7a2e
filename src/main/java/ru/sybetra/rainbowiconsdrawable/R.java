package ru.sybetra.rainbowiconsdrawable;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_m_filled_add = 0x7f08033a;

        public static final int ic_m_filled_bonus = 0x7f08033b;

        public static final int ic_m_filled_browser = 0x7f08033c;

        public static final int ic_m_filled_check = 0x7f08033d;

        public static final int ic_m_filled_close = 0x7f08033e;

        public static final int ic_m_filled_copy = 0x7f08033f;

        public static final int ic_m_filled_eye = 0x7f080340;

        public static final int ic_m_filled_facebook = 0x7f080341;

        public static final int ic_m_filled_flash = 0x7f080342;

        public static final int ic_m_filled_graduation = 0x7f080343;

        public static final int ic_m_filled_heart = 0x7f080344;

        public static final int ic_m_filled_info = 0x7f080345;

        public static final int ic_m_filled_instagram = 0x7f080346;

        public static final int ic_m_filled_laptop = 0x7f080347;

        public static final int ic_m_filled_linkedin = 0x7f080348;

        public static final int ic_m_filled_location = 0x7f080349;

        public static final int ic_m_filled_lock = 0x7f08034a;

        public static final int ic_m_filled_pause = 0x7f08034b;

        public static final int ic_m_filled_play = 0x7f08034c;

        public static final int ic_m_filled_shield = 0x7f08034d;

        public static final int ic_m_filled_shield_check = 0x7f08034e;

        public static final int ic_m_filled_skip_back = 0x7f08034f;

        public static final int ic_m_filled_skip_forward = 0x7f080350;

        public static final int ic_m_filled_speed = 0x7f080351;

        public static final int ic_m_filled_telegram = 0x7f080352;

        public static final int ic_m_filled_telegram_bot = 0x7f080353;

        public static final int ic_m_filled_time = 0x7f080354;

        public static final int ic_m_filled_sybetra = 0x7f080355;

        public static final int ic_m_filled_vacancy = 0x7f080356;

        public static final int ic_m_filled_vk = 0x7f080357;

        public static final int ic_m_filled_warning = 0x7f080358;

        public static final int ic_m_filled_youtube = 0x7f080359;

        public static final int ic_m_ouline_openlink = 0x7f08035a;

        public static final int ic_m_outline_add = 0x7f08035b;

        public static final int ic_m_outline_add_circle = 0x7f08035c;

        public static final int ic_m_outline_arrow_chevron_up = 0x7f08035d;

        public static final int ic_m_outline_arrow_circle_left = 0x7f08035e;

        public static final int ic_m_outline_arrow_circle_left_down = 0x7f08035f;

        public static final int ic_m_outline_arrow_circle_left_up = 0x7f080360;

        public static final int ic_m_outline_arrow_circle_right = 0x7f080361;

        public static final int ic_m_outline_arrow_circle_right_down = 0x7f080362;

        public static final int ic_m_outline_arrow_circle_right_up = 0x7f080363;

        public static final int ic_m_outline_arrow_circle_up = 0x7f080364;

        public static final int ic_m_outline_arrow_clockwise = 0x7f080365;

        public static final int ic_m_outline_arrow_counter_clockwise = 0x7f080366;

        public static final int ic_m_outline_arrow_left_arrow_right = 0x7f080367;

        public static final int ic_m_outline_arrow_left_down = 0x7f080368;

        public static final int ic_m_outline_arrow_left_up = 0x7f080369;

        public static final int ic_m_outline_arrow_right_down = 0x7f08036a;

        public static final int ic_m_outline_arrow_up_arrow_down = 0x7f08036b;

        public static final int ic_m_outline_arrow_uturn_down_left = 0x7f08036c;

        public static final int ic_m_outline_arrow_uturn_down_right = 0x7f08036d;

        public static final int ic_m_outline_arrow_uturn_left = 0x7f08036e;

        public static final int ic_m_outline_arrow_uturn_right = 0x7f08036f;

        public static final int ic_m_outline_attachment = 0x7f080370;

        public static final int ic_m_outline_autopayment = 0x7f080371;

        public static final int ic_m_outline_back = 0x7f080372;

        public static final int ic_m_outline_back_to_tab = 0x7f080373;

        public static final int ic_m_outline_backspace = 0x7f080374;

        public static final int ic_m_outline_bag = 0x7f080375;

        public static final int ic_m_outline_barcode = 0x7f080376;

        public static final int ic_m_outline_barrier = 0x7f080377;

        public static final int ic_m_outline_bluetooth = 0x7f080378;

        public static final int ic_m_outline_bluetooth_signal = 0x7f080379;

        public static final int ic_m_outline_bonus = 0x7f08037a;

        public static final int ic_m_outline_book = 0x7f08037b;

        public static final int ic_m_outline_bookmark = 0x7f08037c;

        public static final int ic_m_outline_bubbles = 0x7f08037d;

        public static final int ic_m_outline_cable = 0x7f08037e;

        public static final int ic_m_outline_calendar = 0x7f08037f;

        public static final int ic_m_outline_cam_module = 0x7f080380;

        public static final int ic_m_outline_cams = 0x7f080381;

        public static final int ic_m_outline_caret_circle_down = 0x7f080382;

        public static final int ic_m_outline_caret_circle_left = 0x7f080383;

        public static final int ic_m_outline_caret_circle_right = 0x7f080384;

        public static final int ic_m_outline_caret_circle_up = 0x7f080385;

        public static final int ic_m_outline_caret_down = 0x7f080386;

        public static final int ic_m_outline_caret_left = 0x7f080387;

        public static final int ic_m_outline_caret_right = 0x7f080388;

        public static final int ic_m_outline_caret_up = 0x7f080389;

        public static final int ic_m_outline_chart = 0x7f08038a;

        public static final int ic_m_outline_chat = 0x7f08038b;

        public static final int ic_m_outline_check = 0x7f08038c;

        public static final int ic_m_outline_chevron_down = 0x7f08038d;

        public static final int ic_m_outline_chevron_left = 0x7f08038e;

        public static final int ic_m_outline_chevron_right = 0x7f08038f;

        public static final int ic_m_outline_chevron_up = 0x7f080390;

        public static final int ic_m_outline_circle_check = 0x7f080391;

        public static final int ic_m_outline_circle_exclamationmark = 0x7f080392;

        public static final int ic_m_outline_circle_info = 0x7f080393;

        public static final int ic_m_outline_clock = 0x7f080394;

        public static final int ic_m_outline_clock_fast_forward = 0x7f080395;

        public static final int ic_m_outline_close = 0x7f080396;

        public static final int ic_m_outline_close_circle = 0x7f080397;

        public static final int ic_m_outline_copy = 0x7f080398;

        public static final int ic_m_outline_creditcard = 0x7f080399;

        public static final int ic_m_outline_desktop = 0x7f08039a;

        public static final int ic_m_outline_devices = 0x7f08039b;

        public static final int ic_m_outline_discount = 0x7f08039c;

        public static final int ic_m_outline_document = 0x7f08039d;

        public static final int ic_m_outline_documents_legal = 0x7f08039e;

        public static final int ic_m_outline_double_check = 0x7f08039f;

        public static final int ic_m_outline_down = 0x7f0803a0;

        public static final int ic_m_outline_download = 0x7f0803a1;

        public static final int ic_m_outline_edit = 0x7f0803a2;

        public static final int ic_m_outline_email = 0x7f0803a3;

        public static final int ic_m_outline_exit_full_screen = 0x7f0803a4;

        public static final int ic_m_outline_eye_off = 0x7f0803a5;

        public static final int ic_m_outline_eye_on = 0x7f0803a6;

        public static final int ic_m_outline_face_id = 0x7f0803a7;

        public static final int ic_m_outline_finger_print = 0x7f0803a8;

        public static final int ic_m_outline_fire = 0x7f0803a9;

        public static final int ic_m_outline_fish = 0x7f0803aa;

        public static final int ic_m_outline_forward_10 = 0x7f0803ab;

        public static final int ic_m_outline_full_screen = 0x7f0803ac;

        public static final int ic_m_outline_go_to_tap = 0x7f0803ad;

        public static final int ic_m_outline_grid = 0x7f0803ae;

        public static final int ic_m_outline_grid_line = 0x7f0803af;

        public static final int ic_m_outline_grid_table = 0x7f0803b0;

        public static final int ic_m_outline_headset = 0x7f0803b1;

        public static final int ic_m_outline_heart = 0x7f0803b2;

        public static final int ic_m_outline_home = 0x7f0803b3;

        public static final int ic_m_outline_hosting = 0x7f0803b4;

        public static final int ic_m_outline_house_apartment = 0x7f0803b5;

        public static final int ic_m_outline_image = 0x7f0803b6;

        public static final int ic_m_outline_info = 0x7f0803b7;

        public static final int ic_m_outline_intercom = 0x7f0803b8;

        public static final int ic_m_outline_internet = 0x7f0803b9;

        public static final int ic_m_outline_internet_call = 0x7f0803ba;

        public static final int ic_m_outline_internet_speed = 0x7f0803bb;

        public static final int ic_m_outline_internet_tv = 0x7f0803bc;

        public static final int ic_m_outline_ip_telephone = 0x7f0803bd;

        public static final int ic_m_outline_it_support = 0x7f0803be;

        public static final int ic_m_outline_key = 0x7f0803bf;

        public static final int ic_m_outline_keyboard = 0x7f0803c0;

        public static final int ic_m_outline_laptop = 0x7f0803c1;

        public static final int ic_m_outline_left_down = 0x7f0803c2;

        public static final int ic_m_outline_left_up = 0x7f0803c3;

        public static final int ic_m_outline_lightbulb = 0x7f0803c4;

        public static final int ic_m_outline_link = 0x7f0803c5;

        public static final int ic_m_outline_loading = 0x7f0803c6;

        public static final int ic_m_outline_local_network_add = 0x7f0803c7;

        public static final int ic_m_outline_location = 0x7f0803c8;

        public static final int ic_m_outline_lock = 0x7f0803c9;

        public static final int ic_m_outline_lock_open = 0x7f0803ca;

        public static final int ic_m_outline_logout = 0x7f0803cb;

        public static final int ic_m_outline_low_current_network = 0x7f0803cc;

        public static final int ic_m_outline_menu = 0x7f0803cd;

        public static final int ic_m_outline_menu_burger = 0x7f0803ce;

        public static final int ic_m_outline_menu_vertical = 0x7f0803cf;

        public static final int ic_m_outline_microphone_off = 0x7f0803d0;

        public static final int ic_m_outline_money_back = 0x7f0803d1;

        public static final int ic_m_outline_money_send = 0x7f0803d2;

        public static final int ic_m_outline_money_where = 0x7f0803d3;

        public static final int ic_m_outline_moon = 0x7f0803d4;

        public static final int ic_m_outline_music = 0x7f0803d5;

        public static final int ic_m_outline_my_processes = 0x7f0803d6;

        public static final int ic_m_outline_my_profile = 0x7f0803d7;

        public static final int ic_m_outline_mytv = 0x7f0803d8;

        public static final int ic_m_outline_network_topology = 0x7f0803d9;

        public static final int ic_m_outline_no_image = 0x7f0803da;

        public static final int ic_m_outline_notification = 0x7f0803db;

        public static final int ic_m_outline_online_tv = 0x7f0803dc;

        public static final int ic_m_outline_optical_fiber = 0x7f0803dd;

        public static final int ic_m_outline_option_calls = 0x7f0803de;

        public static final int ic_m_outline_option_internet = 0x7f0803df;

        public static final int ic_m_outline_phone = 0x7f0803e0;

        public static final int ic_m_outline_phone_mobile = 0x7f0803e1;

        public static final int ic_m_outline_photo = 0x7f0803e2;

        public static final int ic_m_outline_pin = 0x7f0803e3;

        public static final int ic_m_outline_police_car = 0x7f0803e4;

        public static final int ic_m_outline_processes = 0x7f0803e5;

        public static final int ic_m_outline_qr_code = 0x7f0803e6;

        public static final int ic_m_outline_receipt = 0x7f0803e7;

        public static final int ic_m_outline_remove = 0x7f0803e8;

        public static final int ic_m_outline_repair = 0x7f0803e9;

        public static final int ic_m_outline_replay_10 = 0x7f0803ea;

        public static final int ic_m_outline_right = 0x7f0803eb;

        public static final int ic_m_outline_right_down = 0x7f0803ec;

        public static final int ic_m_outline_right_up = 0x7f0803ed;

        public static final int ic_m_outline_robot = 0x7f0803ee;

        public static final int ic_m_outline_router = 0x7f0803ef;

        public static final int ic_m_outline_router_buy = 0x7f0803f0;

        public static final int ic_m_outline_router_rent = 0x7f0803f1;

        public static final int ic_m_outline_rubble = 0x7f0803f2;

        public static final int ic_m_outline_search = 0x7f0803f3;

        public static final int ic_m_outline_server = 0x7f0803f4;

        public static final int ic_m_outline_settings = 0x7f0803f5;

        public static final int ic_m_outline_share = 0x7f0803f6;

        public static final int ic_m_outline_share_ios = 0x7f0803f7;

        public static final int ic_m_outline_shield = 0x7f0803f8;

        public static final int ic_m_outline_shield_check = 0x7f0803f9;

        public static final int ic_m_outline_shippingbox = 0x7f0803fa;

        public static final int ic_m_outline_shopping_cart = 0x7f0803fb;

        public static final int ic_m_outline_signal = 0x7f0803fc;

        public static final int ic_m_outline_sim = 0x7f0803fd;

        public static final int ic_m_outline_slider_horizontal = 0x7f0803fe;

        public static final int ic_m_outline_smart_house = 0x7f0803ff;

        public static final int ic_m_outline_sms_mobile = 0x7f080400;

        public static final int ic_m_outline_snow = 0x7f080401;

        public static final int ic_m_outline_soundtrack = 0x7f080402;

        public static final int ic_m_outline_stars = 0x7f080403;

        public static final int ic_m_outline_static_ip = 0x7f080404;

        public static final int ic_m_outline_straighten = 0x7f080405;

        public static final int ic_m_outline_subtitles = 0x7f080406;

        public static final int ic_m_outline_sun = 0x7f080407;

        public static final int ic_m_outline_support = 0x7f080408;

        public static final int ic_m_outline_tablet = 0x7f080409;

        public static final int ic_m_outline_telephone = 0x7f08040a;

        public static final int ic_m_outline_text_line = 0x7f08040b;

        public static final int ic_m_outline_text_list = 0x7f08040c;

        public static final int ic_m_outline_time_more = 0x7f08040d;

        public static final int ic_m_outline_trash = 0x7f08040e;

        public static final int ic_m_outline_tv = 0x7f08040f;

        public static final int ic_m_outline_tv_list = 0x7f080410;

        public static final int ic_m_outline_tv_list_extra = 0x7f080411;

        public static final int ic_m_outline_up = 0x7f080412;

        public static final int ic_m_outline_user = 0x7f080413;

        public static final int ic_m_outline_user_voice = 0x7f080414;

        public static final int ic_m_outline_users = 0x7f080415;

        public static final int ic_m_outline_users_group = 0x7f080416;

        public static final int ic_m_outline_viewfinder = 0x7f080417;

        public static final int ic_m_outline_volume_high = 0x7f080418;

        public static final int ic_m_outline_volume_min = 0x7f080419;

        public static final int ic_m_outline_volume_mute = 0x7f08041a;

        public static final int ic_m_outline_wallet = 0x7f08041b;

        public static final int ic_m_outline_wi_fi_business = 0x7f08041c;

        public static final int ic_m_outline_wifi = 0x7f08041d;

        private drawable() {
        }
    }
}
