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
        public static final int detail_close = R.id.detail_close;
        public static final int detail_title = R.id.detail_title;
        public static final int detail_need_amount = R.id.detail_need_amount;
        public static final int detail_end_date = R.id.detail_end_date;
        public static final int detail_principal = R.id.detail_principal;
        public static final int detail_interest = R.id.detail_interest;
        public static final int detail_type = R.id.detail_type;
        public static final int detail_hint = R.id.detail_hint;
        public static final int detail_status = R.id.detail_status;
        public static final int detail_supplement_layout = R.id.detail_supplement_layout;
        public static final int detail_repay_layout = R.id.detail_repay_layout;
        public static final int detail_disabled_layout = R.id.detail_disabled_layout;
        public static final int detail_contract_layout = R.id.detail_contract_layout;
        public static final int detail_status_icon = R.id.detail_status_icon;
        public static final int detail_extra_icon = R.id.detail_extra_icon;
        public static final int detail_action_icon = R.id.detail_action_icon;
        public static final int detail_flag_icon = R.id.detail_flag_icon;
}
