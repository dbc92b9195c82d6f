package com.pribevik.weirongzi;

/**
 * Integer id constants referenced by name. idSecondary holds the lower value.
 */
public final class IdRes {
        public static final int idPrimary = 0x7f0b0001;
        public static final int idSecondary = 0x7f0b0000;
        public static final int risk_group = R.id.risk_group;
        public static final int marriage_group = R.id.marriage_group;
        public static final int job_group = R.id.job_group;
        public static final int agreement_check = R.id.agreement_check;
        public static final int agreement_text = R.id.agreement_text;
        public static final int submit_button = R.id.submit_button;
        public static final int risk_option_first = R.id.risk_option_first;
        public static final int risk_option_second = R.id.risk_option_second;
        public static final int marriage_option_first = R.id.marriage_option_first;
        public static final int marriage_option_second = R.id.marriage_option_second;
        public static final int marriage_option_third = R.id.marriage_option_third;
        public static final int job_option_first = R.id.job_option_first;
        public static final int job_option_second = R.id.job_option_second;
        public static final int user_back_layout = R.id.user_back_layout;
        public static final int phone_layout = R.id.phone_layout;
        public static final int phone_text = R.id.phone_text;
        public static final int hotline_button = R.id.hotline_button;
}
