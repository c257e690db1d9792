package com.drabevo.vsuite.android.agency.nbs;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int theme_color_accent = 2131034216;
        public static int theme_color_background = 2131034217;
        public static int theme_color_background_button = 2131034218;
        public static int theme_color_background_editor = 2131034219;
        public static int theme_color_navigation_bar = 2131034220;
        public static int theme_color_primary = 2131034221;
        public static int theme_color_primary_dark = 2131034222;
        public static int theme_color_status_bar = 2131034223;
        public static int theme_icon_tint_primary = 2131034224;
        public static int theme_icon_tint_secondary = 2131034225;
        public static int theme_text_color_button = 2131034226;
        public static int theme_text_color_editor = 2131034227;
        public static int theme_text_color_primary = 2131034228;
        public static int theme_text_color_secondary = 2131034229;
        public static int transparent = 2131034232;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int activity_horizontal_margin = 2131099729;
        public static int button_height = 2131099731;
        public static int button_textSize = 2131099732;
        public static int editText_cornerRadius = 2131099742;
        public static int editText_cornerRadius_multiLine = 2131099743;
        public static int editText_padding = 2131099744;
        public static int editText_textSize = 2131099745;
        public static int imageView_login_logo_height = 2131099754;
        public static int imageView_menuItem_drawer_iconSize = 2131099755;
        public static int imageView_menuItem_drawer_icon_margin = 2131099756;
        public static int imageView_menuItem_iconSize = 2131099757;
        public static int imageView_menuItem_icon_margin = 2131099758;
        public static int label_form_field_margin_top = 2131099759;
        public static int label_form_left_padding = 2131099760;
        public static int label_textSize = 2131099761;
        public static int layout_drawer_width = 2131099762;
        public static int layout_form_field_margin_top = 2131099763;
        public static int layout_form_padding = 2131099764;
        public static int layout_login_form_padding = 2131099765;
        public static int layout_login_logo_height = 2131099766;
        public static int layout_menu_padding = 2131099767;
        public static int layout_splash_padding = 2131099768;
        public static int textView_dialog_textSize = 2131099788;
        public static int textView_flow_header_textSize = 2131099789;
        public static int textView_form_header_textSize = 2131099790;
        public static int textView_login_version_textSize = 2131099791;
        public static int textView_menuItem_drawer_title_textSize = 2131099792;
        public static int textView_menuItem_title_textSize = 2131099793;
        public static int textView_textSize = 2131099794;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int background_button_primary = 2131165263;
        public static int background_button_secondary = 2131165264;
        public static int background_default = 2131165265;
        public static int background_edittext_primary = 2131165266;
        public static int background_edittext_primary_multiline = 2131165267;
        public static int background_edittext_secondary = 2131165268;
        public static int background_photo_place_holder = 2131165269;
        public static int background_resource = 2131165270;
        public static int background_spinner_primary = 2131165271;
        public static int calendar = 2131165286;
        public static int ic_crop_black = 2131165314;
        public static int icon_backspace_pin = 2131165318;
        public static int icon_launcher = 2131165323;
        public static int imageview_formfield_confirm = 2131165330;
        public static int imageview_login_logo = 2131165331;
        public static int imageview_menuitem_next = 2131165332;
        public static int imageview_spinner_drop = 2131165333;
        public static int imageview_splash_logo = 2131165334;
        public static int list = 2131165335;
        public static int pin_code_round_full = 2131165356;
        public static int pin_pad_button = 2131165357;
        public static int pin_pad_button_action = 2131165358;
        public static int search = 2131165359;
        public static int zanaco_logo_plain = 2131165364;
    }

    public static final class id {
        private id() {
        }

        public static int account_number = 2131230759;
        public static int activationCodeFieldEdit = 2131230779;
        public static int activationCodeForm = 2131230780;
        public static int appList = 2131230789;
        public static int back_button = 2131230793;
        public static int button_container = 2131230799;
        public static int button_formfield_photo_crop = 2131230802;
        public static int button_formfield_photo_display = 2131230803;
        public static int button_login = 2131230804;
        public static int card_list = 2131230808;
        public static int confirmPinEdit = 2131230822;
        public static int country_picker = 2131230826;
        public static int date_edit_text = 2131230831;
        public static int dialog_cancel_button = 2131230836;
        public static int dialog_confirm_button = 2131230837;
        public static int dialog_edit_text = 2131230838;
        public static int dialog_message_text = 2131230840;
        public static int dialog_progress = 2131230841;
        public static int dialog_title_text = 2131230843;
        public static int drawer_layout = 2131230845;
        public static int editHidden = 2131230846;
        public static int editText_formField = 2131230848;
        public static int editText_validation_proxy = 2131230849;
        public static int field_container = 2131230859;
        public static int fragmentContainer = 2131230866;
        public static int fragment_container = 2131230867;
        public static int imageView2 = 2131230878;
        public static int imageView_formField_confirmIcon = 2131230879;
        public static int imageView_formField_photo = 2131230880;
        public static int imageView_formField_signature = 2131230881;
        public static int imageview_flow_icon = 2131230882;
        public static int imageview_form_result = 2131230883;
        public static int initialPinEdit = 2131230887;
        public static int initialPinForm = 2131230888;
        public static int label_formField_photo_instructions = 2131230892;
        public static int label_form_field = 2131230895;
        public static int label_login_msisdn = 2131230896;
        public static int label_login_not_registered = 2131230897;
        public static int label_login_pin = 2131230898;
        public static int label_login_pin_format = 2131230899;
        public static int last_4_digits = 2131230900;
        public static int layout_form_progress_bar_complete = 2131230901;
        public static int layout_form_progress_bar_container = 2131230902;
        public static int layout_form_progress_bar_in_progress = 2131230903;
        public static int layout_form_title = 2131230904;
        public static int layout_formfield_photo_display = 2131230905;
        public static int left_drawer = 2131230907;
        public static int login_button = 2131230913;
        public static int menu_listview = 2131230915;
        public static int mobileNumber = 2131230921;
        public static int msisdn_edit_text = 2131230922;
        public static int pinHolder = 2131230951;
        public static int pin_edit_text = 2131230952;
        public static int pull_to_refresh = 2131230957;
        public static int regularLoginForm = 2131230962;
        public static int search_edit_text = 2131230976;
        public static int selfRegistrationForm = 2131230983;
        public static int singleFragmentContainer = 2131230990;
        public static int spinner_formField = 2131230993;
        public static int textview_flow_title = 2131231023;
        public static int textview_form_title = 2131231024;
        public static int textview_login_msisdn = 2131231025;
        public static int textview_login_pin = 2131231026;
        public static int textview_login_version = 2131231027;
        public static int transaction_amount_text = 2131231039;
        public static int transaction_description_text = 2131231040;
        public static int transaction_result = 2131231041;
        public static int transaction_timestamp_text = 2131231042;
        public static int transactions_list_view = 2131231043;
        public static int warning_cancel_button = 2131231053;
        public static int warning_ok_button = 2131231054;
    }

    public static final class integer {
        private integer() {
        }

        public static int http_read_timeout = 2131296261;
        public static int max_login_attempts = 2131296262;
        public static int msisdn_min_length = 2131296263;
        public static int otp_min_length = 2131296264;
        public static int pin_length = 2131296265;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_home = 2131427358;
        public static int activity_login = 2131427359;
        public static int activity_transaction_log = 2131427363;
        public static int adapter_transaction_log = 2131427364;
        public static int formfield_spinner_item_dropdown = 2131427388;
    }

    public static final class string {
        private string() {
        }

        public static int action_settings = 2131558430;
        public static int app_auth_name = 2131558438;
        public static int app_id = 2131558439;
        public static int app_name = 2131558440;
        public static int back_end_url = 2131558449;
        public static int confirm = 2131558508;
        public static int crop_image = 2131558512;
        public static int default_currency_code = 2131558520;
        public static int default_web_client_id = 2131558521;
        public static int dialog_message_confirm_pin = 2131558533;
        public static int dialog_title_confirm_pin = 2131558537;
        public static int gcm_defaultSenderId = 2131558565;
        public static int google_api_key = 2131558577;
        public static int google_app_id = 2131558578;
        public static int google_crash_reporting_api_key = 2131558579;
        public static int google_storage_bucket = 2131558580;
        public static int locale_country_code = 2131558606;
        public static int locale_country_code_phone = 2131558607;
        public static int login_button = 2131558609;
        public static int login_enter_new_pin = 2131558612;
        public static int login_enter_pin = 2131558613;
        public static int login_enter_pin_format = 2131558614;
        public static int login_enter_reset_pin_otp = 2131558615;
        public static int login_enter_username = 2131558616;
        public static int login_not_registered = 2131558618;
        public static int main_menu_not_configured_title = 2131558622;
        public static int processing_error = 2131558671;
        public static int project_id = 2131558672;
        public static int test_e2e_vgateway_auth_url = 2131558713;
        public static int test_e2e_vsuite_auth_token = 2131558714;
        public static int test_e2e_vsuite_encryption_key = 2131558715;
        public static int transaction_log_date_hint = 2131558739;
        public static int transaction_log_search_hint = 2131558740;
        public static int transaction_log_title = 2131558741;
        public static int wait_dialog_default_send_request_message = 2131558767;
        public static int wait_dialog_default_send_request_title = 2131558768;
        public static int wait_dialog_default_title = 2131558769;
    }

    public static final class style {
        private style() {
        }

        public static int AlertDialogCustom = 2131623938;
        public static int AppTheme = 2131623943;
        public static int androidActionBar = 2131624295;
        public static int button = 2131624296;
        public static int button_login = 2131624304;
        public static int button_menuItem = 2131624305;
        public static int drawerlayout = 2131624308;
        public static int editText = 2131624309;
        public static int editText_login = 2131624316;
        public static int editText_login_msisdn = 2131624317;
        public static int editText_login_pin = 2131624318;
        public static int imageView = 2131624320;
        public static int imageView_flow = 2131624321;
        public static int imageView_flow_header = 2131624322;
        public static int imageView_flow_header_icon = 2131624323;
        public static int imageView_login = 2131624336;
        public static int imageView_login_logo = 2131624337;
        public static int imageView_menuItem = 2131624338;
        public static int imageView_menuItem_drawer = 2131624339;
        public static int imageView_menuItem_drawer_icon = 2131624340;
        public static int imageView_menuItem_groupIndicator = 2131624341;
        public static int imageView_menuItem_icon = 2131624342;
        public static int label = 2131624345;
        public static int label_login = 2131624351;
        public static int label_login_format = 2131624352;
        public static int layout = 2131624353;
        public static int layout_flow = 2131624357;
        public static int layout_flow_fragmentContainer = 2131624358;
        public static int layout_flow_header = 2131624359;
        public static int layout_flow_header_title = 2131624360;
        public static int layout_flow_root = 2131624361;
        public static int layout_home = 2131624385;
        public static int layout_home_actionBar = 2131624386;
        public static int layout_home_actionBar_logo = 2131624387;
        public static int layout_home_fragmentContainer = 2131624388;
        public static int layout_home_root = 2131624389;
        public static int layout_login = 2131624390;
        public static int layout_login_form = 2131624391;
        public static int layout_login_logo = 2131624392;
        public static int layout_login_root = 2131624393;
        public static int layout_menu = 2131624394;
        public static int layout_menuItem = 2131624395;
        public static int layout_menuItem_container = 2131624396;
        public static int layout_menuItem_drawer = 2131624397;
        public static int layout_menuItem_drawer_container = 2131624398;
        public static int layout_menuItem_root = 2131624399;
        public static int layout_splash = 2131624400;
        public static int listView = 2131624401;
        public static int listView_drawer = 2131624402;
        public static int listView_menu = 2131624403;
        public static int spinnerItem = 2131624412;
        public static int spinnerItem_dropdown = 2131624413;
        public static int textView = 2131624415;
        public static int textView_flow = 2131624419;
        public static int textView_flow_header = 2131624420;
        public static int textView_flow_header_step = 2131624421;
        public static int textView_flow_header_title = 2131624422;
        public static int textView_login = 2131624426;
        public static int textView_login_version = 2131624427;
        public static int textView_menuItem = 2131624428;
        public static int textView_menuItem_drawer = 2131624429;
        public static int textView_menuItem_drawer_title = 2131624430;
        public static int textView_menuItem_title = 2131624431;
        public static int transactionLogEditText = 2131624433;
    }
}
