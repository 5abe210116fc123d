package com.example.baselibrary;

public final class R {

    public static final class id {
        public static final int ad_dingxiangtuisong = 2131230791;
        public static final int btn_accomplish = 2131230822;
        public static final int btn_agreement = 2131230823;
        public static final int btn_disagree = 2131230825;
        public static final int btn_guanbi = 2131230826;
        public static final int btn_return = 2131230827;
        public static final int btn_tiaozhuan = 2131230828;
        public static final int btn_update = 2131230829;
        public static final int btn_zhichi = 2131230830;
        public static final int checkbox_close = 2131230847;
        public static final int feedback_text = 2131230926;
        public static final int iv_bg = 2131230977;
        public static final int line1 = 2131230990;
        public static final int loadingview = 2131230997;
        public static final int np_bar = 2131231072;
        public static final int radio_bg_select_black = 2131231105;
        public static final int radio_bg_select_blue = 2131231106;
        public static final int radio_bg_select_fuchisa = 2131231107;
        public static final int radio_bg_select_lawngreen = 2131231108;
        public static final int radio_bg_select_lime = 2131231109;
        public static final int radio_bg_select_red = 2131231110;
        public static final int radio_bg_select_white = 2131231111;
        public static final int radio_bg_select_yellow = 2131231112;
        public static final int radio_lagre = 2131231114;
        public static final int radio_medium = 2131231115;
        public static final int radio_select_black = 2131231116;
        public static final int radio_select_blue = 2131231117;
        public static final int radio_select_fuchisa = 2131231118;
        public static final int radio_select_lawngreen = 2131231119;
        public static final int radio_select_lime = 2131231120;
        public static final int radio_select_red = 2131231121;
        public static final int radio_select_white = 2131231122;
        public static final int radio_select_yellow = 2131231123;
        public static final int radio_small = 2131231124;
        public static final int radio_speed_fastfast = 2131231125;
        public static final int radio_speed_medium = 2131231126;
        public static final int radio_speed_slow = 2131231128;
        public static final int radio_speed_zidingyi = 2131231129;
        public static final int radio_to_immobility = 2131231130;
        public static final int radio_to_left = 2131231131;
        public static final int radio_to_right = 2131231132;
        public static final int radio_zidingyi = 2131231133;
        public static final int radiograduo_speed = 2131231134;
        public static final int radiogroup_bg_select_color = 2131231135;
        public static final int radiogroup_direction = 2131231136;
        public static final int radiogroup_select_color = 2131231137;
        public static final int radiogroup_text_size = 2131231138;
        public static final int scroll_text = 2131231160;
        public static final int tv1 = 2131231278;
        public static final int tv_content = 2131231286;
        public static final int tv_description = 2131231287;
        public static final int tv_examine = 2131231289;
        public static final int tv_size = 2131231295;
        public static final int tv_speed = 2131231296;
        public static final int tv_title = 2131231299;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_dialog_setting = 2131427395;
        public static final int layout_permissions = 2131427396;
        public static final int layout_popup_ad = 2131427397;
        public static final int layout_popup_clear_crache = 2131427398;
        public static final int layout_popup_close_ad = 2131427399;
        public static final int layout_popup_feedback = 2131427400;
        public static final int layout_popup_privacy_policy = 2131427401;
        public static final int layout_popup_update = 2131427402;

        private layout() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131886081;

        private xml() {
        }
    }

    private R() {
    }
}
