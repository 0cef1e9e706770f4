package com.zendatro.nexring;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int fade_in = 2130771996;
        public static final int fade_out = 2130771997;
        public static final int nav_enter_anim = 2130772016;
        public static final int nav_exit_anim = 2130772017;
        public static final int nav_pop_enter_anim = 2130772018;
        public static final int nav_pop_exit_anim = 2130772019;
    }

    public static final class animator {
        private animator() {
        }

        public static final int anim_hr = 2130837504;
    }

    public static final class array {
        private array() {
        }

        public static final int allow_url_array = 2130903040;
        public static final int allow_url_text_array = 2130903041;
        public static final int calendar_week_label_array = 2130903042;
        public static final int contact_us_email_url_entry = 2130903043;
        public static final int contact_us_email_url_text_entry = 2130903044;
        public static final int contact_us_official_website_url_entry = 2130903045;
        public static final int contact_us_official_website_url_text_entry = 2130903046;
        public static final int default_tag_array = 2130903047;
        public static final int gender_select_array = 2130903048;
        public static final int hr_dip_section_array = 2130903049;
        public static final int language_switch_array = 2130903050;
        public static final int mf_prepare_tips = 2130903051;
        public static final int mf_training_periods = 2130903052;
        public static final int mf_training_tips = 2130903053;
        public static final int no_device_url_entry = 2130903054;
        public static final int notification_setting_array = 2130903055;
        public static final int oem_array = 2130903056;
        public static final int pdf_data_title_width_percent_array = 2130903057;
        public static final int pdf_hr_data_title_array = 2130903058;
        public static final int pdf_hrv_data_title_array = 2130903059;
        public static final int pdf_st_data_title_array = 2130903060;
        public static final int sleep_details_section_entries = 2130903061;
        public static final int unit_select_array = 2130903062;
        public static final int unit_setting_array = 2130903063;
        public static final int workout_duration_array = 2130903064;
        public static final int workout_intensity_array = 2130903065;
    }

    public static final class attr {
        private attr() {
        }

        public static final int batteryArcBottomPercent = 2130968686;
        public static final int batteryArcLeftPercent = 2130968687;
        public static final int batteryArcRightPercent = 2130968688;
        public static final int batteryArcTopPercent = 2130968689;
        public static final int batteryChargingPercents = 2130968690;
        public static final int batteryFrameBottomPercent = 2130968691;
        public static final int batteryFrameLeftPercent = 2130968692;
        public static final int batteryFrameRightPercent = 2130968693;
        public static final int batteryFrameRoundPercent = 2130968694;
        public static final int batteryFrameTopPercent = 2130968695;
        public static final int batteryFrameWidthPercent = 2130968696;
        public static final int batteryLevelBottomPercent = 2130968697;
        public static final int batteryLevelLeftPercent = 2130968698;
        public static final int batteryLevelRightPercent = 2130968699;
        public static final int batteryLevelRoundPercent = 2130968700;
        public static final int batteryLevelTopPercent = 2130968701;
        public static final int cardContent = 2130968754;
        public static final int cardExplain = 2130968757;
        public static final int cardGuide = 2130968759;
        public static final int cardGuideVisible = 2130968760;
        public static final int cardTitle = 2130968763;
        public static final int circleColor = 2130968814;
        public static final int circleWidthPercent = 2130968816;
        public static final int defaultMaxValue = 2130968983;
        public static final int defaultMinValue = 2130968984;
        public static final int entries = 2130969062;
        public static final int faqAnswer = 2130969104;
        public static final int faqAnswerColor = 2130969105;
        public static final int faqQuestion = 2130969106;
        public static final int faqQuestionColor = 2130969107;
        public static final int localWebsite = 2130969384;
        public static final int numberOffset = 2130969527;
        public static final int pageMaxRow = 2130969550;
        public static final int showForwardIcon = 2130969675;
        public static final int spKey = 2130969699;
        public static final int textKey = 2130969855;
        public static final int textValue = 2130969862;
        public static final int titleArray = 2130969893;
        public static final int titleHeight = 2130969897;
        public static final int titleWidthPercentArray = 2130969909;
        public static final int urlEntries = 2130969948;
        public static final int urlTextEntries = 2130969949;
        public static final int valueTypeFloat = 2130969955;
        public static final int yCoordinateSpacing = 2130969988;
    }

    public static final class bool {
        private bool() {
        }

        public static final int config_has_mobile_account = 2131034114;
        public static final int config_histogram_hr_value_type_float = 2131034115;
        public static final int config_histogram_hrv_value_type_float = 2131034116;
        public static final int config_histogram_temp_value_type_float = 2131034117;
        public static final int config_history_data_upload_to_service = 2131034118;
        public static final int config_workout_mode_feature_enable = 2131034120;
    }

    public static final class color {
        private color() {
        }

        public static final int black = 2131099681;
        public static final int btn_color_feature_disable = 2131099688;
        public static final int colorPdfText1 = 2131099695;
        public static final int colorPdfText2 = 2131099696;
        public static final int color_background = 2131099697;
        public static final int color_btn_disabled = 2131099698;
        public static final int color_calendar_text = 2131099699;
        public static final int color_calendar_week_label = 2131099700;
        public static final int color_card_bg = 2131099701;
        public static final int color_card_bg_light = 2131099702;
        public static final int color_coordinate = 2131099703;
        public static final int color_func_button_buttons = 2131099704;
        public static final int color_func_button_main = 2131099705;
        public static final int color_histogram_coordinate_line = 2131099706;
        public static final int color_histogram_coordinate_text = 2131099707;
        public static final int color_histogram_line = 2131099708;
        public static final int color_primary = 2131099709;
        public static final int color_secondary = 2131099710;
        public static final int color_selected_line = 2131099711;
        public static final int color_sleep_status_deep = 2131099712;
        public static final int color_sleep_status_light = 2131099713;
        public static final int color_sleep_status_rem = 2131099714;
        public static final int color_sleep_status_wake = 2131099715;
        public static final int color_status_best = 2131099716;
        public static final int color_status_careful = 2131099717;
        public static final int color_status_good = 2131099718;
        public static final int color_status_none = 2131099719;
        public static final int color_tag_default = 2131099720;
        public static final int color_tag_highlight = 2131099721;
        public static final int color_text = 2131099722;
        public static final int color_text_goal = 2131099723;
        public static final int color_text_grey = 2131099724;
        public static final int color_text_sign_out = 2131099725;
        public static final int color_welcome_text = 2131099726;
        public static final int fab_expanded_background_color = 2131099771;
        public static final int ic_launcher_background = 2131099776;
        public static final int ic_launcher_background_color_1 = 2131099777;
        public static final int ic_launcher_background_color_2 = 2131099778;
        public static final int menu_icon_selector = 2131100347;
        public static final int nr_btn_text_btn_bg_color_selector = 2131100405;
        public static final int status_tip_text_color = 2131100425;
        public static final int white = 2131100434;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int btn_verify_margin_end = 2131165268;
        public static final int calendar_item_view_height = 2131165269;
        public static final int calendar_text_view_size = 2131165270;
        public static final int calendar_view_size = 2131165271;
        public static final int card_view_margin = 2131165272;
        public static final int item_view_padding_horizontal = 2131165350;
        public static final int item_view_padding_vertical = 2131165351;
        public static final int login_btn_height = 2131165352;
        public static final int notification_frame_horizontal_padding = 2131165952;
        public static final int notification_frame_text_margin_top = 2131165953;
        public static final int notification_frame_vertical_padding = 2131165954;
        public static final int pdf_a4_portrait_height = 2131165966;
        public static final int pdf_a4_portrait_width = 2131165967;
        public static final int pdf_data_text_size = 2131165968;
        public static final int pdf_data_text_view_height = 2131165969;
        public static final int pdf_page_line_margin_vertical = 2131165970;
        public static final int pdf_page_line_thickness = 2131165971;
        public static final int pdf_page_padding_horizontal = 2131165972;
        public static final int pdf_page_padding_vertical = 2131165973;
        public static final int pdf_table_view_margin_top = 2131165974;
        public static final int pdf_text_size_10px = 2131165975;
        public static final int pdf_text_size_13px = 2131165976;
        public static final int pdf_text_size_14px = 2131165977;
        public static final int settings_item_height = 2131165985;
        public static final int sign_out_btn_margin_top = 2131165986;
        public static final int tag_list_margin = 2131165995;
        public static final int timer_btn_padding = 2131165996;
        public static final int view_margin = 2131166005;
        public static final int workout_content_margin = 2131166006;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int anim_heartbeat = 2131230840;
        public static final int bg_account_layout_top = 2131230843;
        public static final int bg_data_tag = 2131230844;
        public static final int bg_data_tag_checked = 2131230845;
        public static final int bg_data_tag_unchecked = 2131230846;
        public static final int bg_new_tag_input = 2131230847;
        public static final int bg_round_rectangle = 2131230848;
        public static final int bg_round_rectangle_outline = 2131230849;
        public static final int bg_tag_count = 2131230850;
        public static final int ic_account = 2131230866;
        public static final int ic_action_mf_history = 2131230867;
        public static final int ic_add = 2131230868;
        public static final int ic_arrow_forward = 2131230871;
        public static final int ic_arrow_right = 2131230872;
        public static final int ic_battery_0 = 2131230873;
        public static final int ic_battery_1 = 2131230874;
        public static final int ic_battery_2 = 2131230875;
        public static final int ic_battery_3 = 2131230876;
        public static final int ic_battery_4 = 2131230877;
        public static final int ic_battery_charging_0 = 2131230878;
        public static final int ic_battery_charging_1 = 2131230879;
        public static final int ic_battery_charging_2 = 2131230880;
        public static final int ic_battery_charging_3 = 2131230881;
        public static final int ic_battery_charging_4 = 2131230882;
        public static final int ic_calendar = 2131230883;
        public static final int ic_care_ring = 2131230884;
        public static final int ic_contact_us = 2131230887;
        public static final int ic_delete = 2131230888;
        public static final int ic_device_connected = 2131230889;
        public static final int ic_device_disconnected = 2131230890;
        public static final int ic_dialog_close = 2131230891;
        public static final int ic_firmware_version_direction = 2131230892;
        public static final int ic_forward = 2131230893;
        public static final int ic_forward_small = 2131230894;
        public static final int ic_forward_small_balance = 2131230895;
        public static final int ic_func_disabled = 2131230896;
        public static final int ic_func_enabled = 2131230897;
        public static final int ic_help = 2131230898;
        public static final int ic_hr_large = 2131230899;
        public static final int ic_hr_small = 2131230900;
        public static final int ic_hrv = 2131230901;
        public static final int ic_last_night_duration = 2131230903;
        public static final int ic_last_night_quality = 2131230904;
        public static final int ic_launcher_background = 2131230905;
        public static final int ic_launcher_foreground = 2131230906;
        public static final int ic_launcher_monochrome = 2131230907;
        public static final int ic_learn_forward = 2131230908;
        public static final int ic_logo_foreground = 2131230909;
        public static final int ic_mf_blood_oxygen = 2131230913;
        public static final int ic_mf_finger_temp = 2131230914;
        public static final int ic_mf_lowest_heart_rate = 2131230915;
        public static final int ic_my_dev = 2131230920;
        public static final int ic_my_goal = 2131230921;
        public static final int ic_my_info = 2131230922;
        public static final int ic_nav_home = 2131230923;
        public static final int ic_nav_home_selected = 2131230924;
        public static final int ic_nav_home_unselected = 2131230925;
        public static final int ic_nav_readiness = 2131230926;
        public static final int ic_nav_readiness_selected = 2131230927;
        public static final int ic_nav_readiness_unselected = 2131230928;
        public static final int ic_nav_settings = 2131230929;
        public static final int ic_nav_settings_selected = 2131230930;
        public static final int ic_nav_settings_unselected = 2131230931;
        public static final int ic_nav_sleep = 2131230932;
        public static final int ic_nav_sleep_selected = 2131230933;
        public static final int ic_nav_sleep_unselected = 2131230934;
        public static final int ic_notification_bedtime_approaching = 2131230935;
        public static final int ic_notification_charge_reminder = 2131230936;
        public static final int ic_notification_connection_reminder = 2131230937;
        public static final int ic_option_fab_mindfulness = 2131230938;
        public static final int ic_option_fab_workout = 2131230939;
        public static final int ic_password = 2131230940;
        public static final int ic_recently_7days = 2131230941;
        public static final int ic_refresh = 2131230942;
        public static final int ic_ring_id_deep_black = 2131230943;
        public static final int ic_ring_id_gold = 2131230944;
        public static final int ic_ring_id_rose_gold = 2131230945;
        public static final int ic_ring_id_silver = 2131230946;
        public static final int ic_settings = 2131230948;
        public static final int ic_share_pdf = 2131230949;
        public static final int ic_sleep_duration = 2131230950;
        public static final int ic_tag = 2131230951;
        public static final int ic_tag_cancel_commit = 2131230952;
        public static final int ic_temp_c = 2131230953;
        public static final int ic_temp_f = 2131230954;
        public static final int ic_time_increase = 2131230955;
        public static final int ic_time_increase_disabled = 2131230956;
        public static final int ic_time_increase_normal = 2131230957;
        public static final int ic_time_reduce = 2131230958;
        public static final int ic_time_reduce_disabled = 2131230959;
        public static final int ic_time_reduce_normal = 2131230960;
        public static final int ic_timer = 2131230961;
        public static final int ic_upgrade_firmware = 2131230962;
        public static final int ic_verify = 2131230963;
        public static final int ic_website_close = 2131230964;
        public static final int ic_workout_duration = 2131230965;
        public static final int img_charging_diagram_01 = 2131230967;
        public static final int img_charging_diagram_02 = 2131230968;
        public static final int img_charging_diagram_03 = 2131230969;
        public static final int img_charging_diagram_04 = 2131230970;
        public static final int img_charging_diagram_05 = 2131230971;
        public static final int img_charging_diagram_06 = 2131230972;
        public static final int img_charging_diagram_07 = 2131230973;
        public static final int img_charging_diagram_08 = 2131230974;
        public static final int img_charging_diagram_09 = 2131230975;
        public static final int img_charging_diagram_10 = 2131230976;
        public static final int img_charging_diagram_11 = 2131230977;
        public static final int img_charging_diagram_12 = 2131230978;
        public static final int img_charging_diagram_13 = 2131230979;
        public static final int img_charging_diagram_14 = 2131230980;
        public static final int img_charging_diagram_15 = 2131230981;
        public static final int img_charging_diagram_16 = 2131230982;
        public static final int img_charging_diagram_17 = 2131230983;
        public static final int img_charging_diagram_18 = 2131230984;
        public static final int img_charging_diagram_19 = 2131230985;
        public static final int img_charging_diagram_20 = 2131230986;
        public static final int img_charging_diagram_21 = 2131230987;
        public static final int img_charging_diagram_22 = 2131230988;
        public static final int img_charging_diagram_23 = 2131230989;
        public static final int img_charging_diagram_24 = 2131230990;
        public static final int img_charging_diagram_25 = 2131230991;
        public static final int img_charging_diagram_26 = 2131230992;
        public static final int img_charging_diagram_27 = 2131230993;
        public static final int img_charging_diagram_28 = 2131230994;
        public static final int img_charging_diagram_anim = 2131230995;
        public static final int point_extremum = 2131231068;
        public static final int ring_password_eye = 2131231070;
        public static final int ripple_card_bg = 2131231071;
        public static final int ripple_card_bg_bottom = 2131231072;
        public static final int ripple_card_bg_center = 2131231073;
        public static final int ripple_card_bg_top = 2131231074;
        public static final int ripple_commit_tag = 2131231075;
        public static final int ripple_setction_bg_position = 2131231076;
        public static final int ripple_setction_bg_unposition = 2131231077;
        public static final int ripple_status_ball_bg = 2131231078;
        public static final int shape_calendar_frame_bg = 2131231079;
        public static final int shape_card_bg = 2131231080;
        public static final int shape_card_bg_bottom = 2131231081;
        public static final int shape_card_bg_bottom_disabled = 2131231082;
        public static final int shape_card_bg_center = 2131231083;
        public static final int shape_card_bg_center_disabled = 2131231084;
        public static final int shape_card_bg_top = 2131231085;
        public static final int shape_card_bg_top_disabled = 2131231086;
        public static final int shape_date_selected = 2131231087;
        public static final int shape_date_today = 2131231088;
        public static final int shape_ring_id_default = 2131231089;
        public static final int shape_slider = 2131231090;
        public static final int shape_slider_bg = 2131231091;
    }

    public static final class id {
        private id() {
        }

        public static final int ContactUsFragment = 2131296260;
        public static final int DataTagEditorFragment = 2131296261;
        public static final int DetailsBoFragment = 2131296262;
        public static final int DetailsBrFragment = 2131296263;
        public static final int DetailsDeepSleepFragment = 2131296264;
        public static final int DetailsHrDipFragment = 2131296265;
        public static final int DetailsHrvFragment = 2131296266;
        public static final int DetailsQualitySleepFragment = 2131296267;
        public static final int DetailsSkinTempFluFragment = 2131296268;
        public static final int DetailsSleepFragment = 2131296269;
        public static final int DetailsSleepStageFragment = 2131296270;
        public static final int DeviceConnectedFragment = 2131296271;
        public static final int DeviceConnectingFragment = 2131296272;
        public static final int DeviceInfoPagesFragment = 2131296273;
        public static final int DevicePrepareBondFragment = 2131296274;
        public static final int DeviceSelectFragment = 2131296275;
        public static final int DeviceStartBondFragment = 2131296276;
        public static final int EmptyFragment = 2131296277;
        public static final int ForgetFragment = 2131296279;
        public static final int GeneralMenusFragment = 2131296280;
        public static final int LanguageSettingFragment = 2131296281;
        public static final int MindfulnessCompletedFragment = 2131296283;
        public static final int MindfulnessHistoryFragment = 2131296284;
        public static final int MindfulnessPrepareFragment = 2131296285;
        public static final int MindfulnessStartFragment = 2131296286;
        public static final int MindfulnessTrainingFragment = 2131296287;
        public static final int MyInfoFragment = 2131296288;
        public static final int NewDataTagFragment = 2131296290;
        public static final int NotificationEnableFragment = 2131296291;
        public static final int NotificationSettingFragment = 2131296292;
        public static final int PermissionCheckerAndroidSFragment = 2131296293;
        public static final int PermissionCheckerFragment = 2131296294;
        public static final int PersonalInfoFragment = 2131296295;
        public static final int SignInFragment = 2131296301;
        public static final int SignUpFragment = 2131296302;
        public static final int UnitSettingFragment = 2131296305;
        public static final int WelcomeFragment = 2131296306;
        public static final int WorkoutDetailsFragment = 2131296307;
        public static final int WorkoutHistoryFragment = 2131296308;
        public static final int WorkoutModeStartFragment = 2131296309;
        public static final int action_DetailsSkinTemp_to_DataTagEditor = 2131296347;
        public static final int action_DetailsSkinTemp_to_NewDataTag = 2131296348;
        public static final int action_DetailsSleepStage_to_DataTagEditor = 2131296349;
        public static final int action_DetailsSleepStage_to_NewDataTag = 2131296350;
        public static final int action_DeviceConnecting_to_DeviceConnected = 2131296351;
        public static final int action_DevicePrepareBond_to_DeviceStartBond = 2131296352;
        public static final int action_DeviceSelect_to_DeviceConnecting = 2131296353;
        public static final int action_DeviceStartBond_to_DeviceSelect = 2131296354;
        public static final int action_DeviceStartBond_to_PermissionChecker = 2131296355;
        public static final int action_DeviceStartBond_to_PermissionCheckerAndroidS = 2131296356;
        public static final int action_GeneralMenus_to_LanguageSetting = 2131296357;
        public static final int action_GeneralMenus_to_NotificationSetting = 2131296358;
        public static final int action_GeneralMenus_to_UnitSetting = 2131296359;
        public static final int action_MindfulnessCompleted_to_MindfulnessStart = 2131296360;
        public static final int action_MindfulnessPrepare_to_MindfulnessTraining = 2131296361;
        public static final int action_MindfulnessStart_to_MindfulnessHistory = 2131296362;
        public static final int action_MindfulnessStart_to_MindfulnessPrepare = 2131296363;
        public static final int action_MindfulnessTraining_to_MindfulnessCompleted = 2131296364;
        public static final int action_NotificationEnable_to_DevicePrepareBond = 2131296365;
        public static final int action_NotificationEnable_to_PermissionChecker = 2131296366;
        public static final int action_NotificationEnable_to_PermissionCheckerAndroidS = 2131296367;
        public static final int action_PersonalInfo_to_DevicePrepareBond = 2131296368;
        public static final int action_PersonalInfo_to_NotificationEnable = 2131296369;
        public static final int action_SignIn_to_DevicePrepareBond = 2131296370;
        public static final int action_SignIn_to_NotificationEnable = 2131296371;
        public static final int action_SignIn_to_PermissionChecker = 2131296372;
        public static final int action_SignIn_to_PermissionCheckerAndroidS = 2131296373;
        public static final int action_SignIn_to_PersonalInfo = 2131296374;
        public static final int action_Welcome_to_DeviceStartBond = 2131296375;
        public static final int action_Welcome_to_NotificationEnable = 2131296376;
        public static final int action_Welcome_to_PermissionChecker = 2131296377;
        public static final int action_Welcome_to_PermissionCheckerAndroidS = 2131296378;
        public static final int action_Welcome_to_PersonalInfo = 2131296379;
        public static final int action_Welcome_to_SignIn = 2131296380;
        public static final int action_WorkoutHistoryFragment_to_WorkoutDetailsFragment = 2131296381;
        public static final int action_WorkoutModeStartFragment_to_WorkoutHistoryFragment = 2131296382;
        public static final int action_cal = 2131296390;
        public static final int action_group = 2131296394;
        public static final int action_mf_history = 2131296398;
        public static final int action_save_tags = 2131296402;
        public static final int action_share_pdf = 2131296403;
        public static final int action_website_close = 2131296405;
        public static final int aiv_charging = 2131296409;
        public static final int app_bar = 2131296422;
        public static final int bottom_coordinate = 2131296437;
        public static final int bottom_nav_view = 2131296438;
        public static final int bt_negative = 2131296443;
        public static final int bt_positive = 2131296444;
        public static final int btn_about_mindfulness = 2131296445;
        public static final int btn_add_new_tag = 2131296446;
        public static final int btn_allow = 2131296447;
        public static final int btn_commit = 2131296448;
        public static final int btn_country_code = 2131296449;
        public static final int btn_enable_bluetooth = 2131296450;
        public static final int btn_enable_location = 2131296451;
        public static final int btn_end_early = 2131296452;
        public static final int btn_entrance = 2131296453;
        public static final int btn_forget = 2131296454;
        public static final int btn_go_ahead = 2131296455;
        public static final int btn_go_back = 2131296456;
        public static final int btn_grant_permission = 2131296457;
        public static final int btn_increase = 2131296458;
        public static final int btn_login = 2131296459;
        public static final int btn_mf_completed = 2131296460;
        public static final int btn_mf_end_now = 2131296461;
        public static final int btn_mf_prepare = 2131296462;
        public static final int btn_mf_start = 2131296463;
        public static final int btn_negative = 2131296464;
        public static final int btn_positive = 2131296465;
        public static final int btn_reduce = 2131296466;
        public static final int btn_send_verify_code = 2131296467;
        public static final int btn_sign_up = 2131296468;
        public static final int btn_skip = 2131296469;
        public static final int btn_start = 2131296470;
        public static final int btn_switch_account_type = 2131296471;
        public static final int btn_tab_nap = 2131296472;
        public static final int btn_tab_sleep = 2131296473;
        public static final int btn_timer_picker = 2131296474;
        public static final int btn_upgrade_firmware = 2131296475;
        public static final int btn_workout_start = 2131296476;
        public static final int card_goal = 2131296481;
        public static final int card_learn = 2131296482;
        public static final int cb = 2131296484;
        public static final int cb_allow_policy = 2131296485;
        public static final int chart = 2131296494;
        public static final int chart_hr = 2131296495;
        public static final int circle_progressbar = 2131296500;
        public static final int cl_acc_mobile = 2131296501;
        public static final int cl_content = 2131296502;
        public static final int container = 2131296514;
        public static final int date_picker = 2131296527;
        public static final int dc_hr = 2131296529;
        public static final int dc_hrv = 2131296530;
        public static final int dc_sleep_naps = 2131296531;
        public static final int dc_temp_flu = 2131296532;
        public static final int dialog_title = 2131296545;
        public static final int diver_generation = 2131296553;
        public static final int et_input = 2131296575;
        public static final int ext_fab = 2131296579;
        public static final int fab_remove_tags = 2131296580;
        public static final int fl_title_bar = 2131296592;
        public static final int flex_tags = 2131296595;
        public static final int hr_progress = 2131296617;
        public static final int ib_close = 2131296618;
        public static final int ib_refresh = 2131296619;
        public static final int icon = 2131296620;
        public static final int indicator = 2131296630;
        public static final int item_bind_new_device = 2131296635;
        public static final int item_birthday = 2131296636;
        public static final int item_bt = 2131296637;
        public static final int item_calories = 2131296638;
        public static final int item_caring_ring = 2131296639;
        public static final int item_charging_ring = 2131296640;
        public static final int item_contact_us = 2131296641;
        public static final int item_device_info = 2131296642;
        public static final int item_factory_reset = 2131296643;
        public static final int item_gender = 2131296644;
        public static final int item_height = 2131296645;
        public static final int item_hrv = 2131296646;
        public static final int item_language_setting = 2131296647;
        public static final int item_my_goal = 2131296648;
        public static final int item_notification_setting = 2131296649;
        public static final int item_personal_info = 2131296650;
        public static final int item_policy = 2131296651;
        public static final int item_reboot = 2131296652;
        public static final int item_rhr = 2131296653;
        public static final int item_safety_n_use = 2131296654;
        public static final int item_settings = 2131296655;
        public static final int item_sign_out = 2131296656;
        public static final int item_sport_type_running = 2131296657;
        public static final int item_sport_type_walking = 2131296658;
        public static final int item_steps = 2131296659;
        public static final int item_terms_of_use = 2131296660;
        public static final int item_unit = 2131296662;
        public static final int item_unit_setting = 2131296663;
        public static final int item_upgrade_firmware = 2131296664;
        public static final int item_version = 2131296665;
        public static final int item_weight = 2131296666;
        public static final int item_workout_duration = 2131296667;
        public static final int item_workout_intensity = 2131296668;
        public static final int iv = 2131296669;
        public static final int iv_battery = 2131296670;
        public static final int iv_cancel = 2131296671;
        public static final int iv_has_data = 2131296672;
        public static final int iv_tag = 2131296673;
        public static final int iv_version_direction = 2131296674;
        public static final int kv_firmware = 2131296677;
        public static final int kv_ftc = 2131296678;
        public static final int kv_generation = 2131296679;
        public static final int kv_lowest_hr = 2131296680;
        public static final int kv_mac = 2131296681;
        public static final int kv_ms = 2131296682;
        public static final int kv_sn = 2131296683;
        public static final int kv_spo = 2131296684;
        public static final int line = 2131296690;
        public static final int linear_tread_view = 2131296694;
        public static final int ll = 2131296697;
        public static final int ll_airplane = 2131296698;
        public static final int ll_allow_policy = 2131296699;
        public static final int ll_notification_frame = 2131296700;
        public static final int ll_til_verify = 2131296701;
        public static final int main_navigation = 2131296705;
        public static final int masked = 2131296707;
        public static final int mf_op_group = 2131296732;
        public static final int mf_op_spo = 2131296733;
        public static final int mindfulness_navigation = 2131296735;
        public static final int nav_graph = 2131296769;
        public static final int nav_host_fragment_activity_account = 2131296770;
        public static final int nav_host_fragment_activity_bootstrap = 2131296771;
        public static final int nav_host_fragment_activity_main = 2131296772;
        public static final int nav_host_fragment_activity_mindfulness = 2131296773;
        public static final int nav_host_fragment_activity_settings = 2131296774;
        public static final int nav_host_fragment_activity_sleep_details = 2131296775;
        public static final int nav_host_fragment_activity_workout_mode = 2131296776;
        public static final int navigation_home = 2131296785;
        public static final int navigation_readiness = 2131296786;
        public static final int navigation_settings = 2131296787;
        public static final int navigation_sleep = 2131296788;
        public static final int new_tag_header = 2131296792;
        public static final int np_ft_cm = 2131296802;
        public static final int np_inch = 2131296803;
        public static final int np_lbs_kg = 2131296804;
        public static final int omf_main = 2131296806;
        public static final int omf_option_mindfulness = 2131296807;
        public static final int omf_option_workout = 2131296808;
        public static final int page_header = 2131296817;
        public static final int pdf_page_container = 2131296826;
        public static final int pdf_tableview = 2131296827;
        public static final int progress_circle = 2131296837;
        public static final int progressbar = 2131296840;
        public static final int recycler = 2131296844;
        public static final int riv_hr_avg = 2131296852;
        public static final int riv_hr_max = 2131296853;
        public static final int riv_hr_min = 2131296854;
        public static final int rv = 2131296860;
        public static final int rv_commit_tag = 2131296861;
        public static final int rv_data_tag = 2131296862;
        public static final int rv_default_tag = 2131296863;
        public static final int rv_sleep_detail = 2131296864;
        public static final int rv_today_workout = 2131296865;
        public static final int sc_br = 2131296869;
        public static final int sc_deep_sleep = 2131296870;
        public static final int sc_hr_dip = 2131296871;
        public static final int sc_hrv = 2131296872;
        public static final int sc_quality_sleep = 2131296873;
        public static final int sc_sleep = 2131296874;
        public static final int sc_spo2 = 2131296875;
        public static final int sc_temp_flu = 2131296876;
        public static final int section = 2131296908;
        public static final int section_view = 2131296909;
        public static final int settings_navigation = 2131296915;
        public static final int siv_ring_id = 2131296923;
        public static final int sleep_analysis = 2131296926;
        public static final int sleep_naps = 2131296927;
        public static final int status_ball = 2131296959;
        public static final int status_bar = 2131296960;
        public static final int status_target = 2131296961;
        public static final int sw_airplane = 2131296967;
        public static final int tab_layout = 2131296970;
        public static final int tc_a = 2131296984;
        public static final int tie_acc_email = 2131297001;
        public static final int tie_acc_mobile = 2131297002;
        public static final int tie_pwd = 2131297003;
        public static final int tie_vrf = 2131297004;
        public static final int til_acc_email = 2131297005;
        public static final int til_acc_mobile = 2131297006;
        public static final int til_pwd = 2131297007;
        public static final int til_verify = 2131297008;
        public static final int time_picker = 2131297010;
        public static final int toggle_sleep_session = 2131297015;
        public static final int toolbar = 2131297016;
        public static final int tv_about_desc = 2131297028;
        public static final int tv_about_tip = 2131297029;
        public static final int tv_account = 2131297030;
        public static final int tv_address = 2131297031;
        public static final int tv_battery_level = 2131297032;
        public static final int tv_birthday = 2131297033;
        public static final int tv_calendar = 2131297034;
        public static final int tv_calendar_title = 2131297035;
        public static final int tv_connect_state = 2131297036;
        public static final int tv_content = 2131297037;
        public static final int tv_copyright = 2131297038;
        public static final int tv_countdown = 2131297039;
        public static final int tv_data_ftc = 2131297040;
        public static final int tv_data_hr = 2131297041;
        public static final int tv_data_no_sync = 2131297042;
        public static final int tv_data_spo = 2131297043;
        public static final int tv_data_unit = 2131297044;
        public static final int tv_date = 2131297045;
        public static final int tv_datetime = 2131297046;
        public static final int tv_duration = 2131297047;
        public static final int tv_email = 2131297048;
        public static final int tv_exception_tips = 2131297049;
        public static final int tv_explain = 2131297050;
        public static final int tv_flag_sync_data = 2131297051;
        public static final int tv_generation = 2131297052;
        public static final int tv_goal_tip = 2131297053;
        public static final int tv_goal_title = 2131297054;
        public static final int tv_guid = 2131297055;
        public static final int tv_hr_measuring_tip = 2131297056;
        public static final int tv_intensity = 2131297057;
        public static final int tv_item_title = 2131297058;
        public static final int tv_label = 2131297059;
        public static final int tv_last_sleep_detail = 2131297060;
        public static final int tv_link = 2131297061;
        public static final int tv_mf_tip = 2131297062;
        public static final int tv_msg = 2131297063;
        public static final int tv_name = 2131297064;
        public static final int tv_new_version = 2131297065;
        public static final int tv_no_data = 2131297066;
        public static final int tv_notification_title = 2131297067;
        public static final int tv_official_website = 2131297068;
        public static final int tv_old_version = 2131297069;
        public static final int tv_percent = 2131297070;
        public static final int tv_period = 2131297071;
        public static final int tv_progress = 2131297072;
        public static final int tv_ring_id = 2131297073;
        public static final int tv_score = 2131297074;
        public static final int tv_size = 2131297075;
        public static final int tv_source = 2131297076;
        public static final int tv_state = 2131297077;
        public static final int tv_tag = 2131297078;
        public static final int tv_tag_count = 2131297079;
        public static final int tv_tag_label = 2131297080;
        public static final int tv_time = 2131297081;
        public static final int tv_tip = 2131297082;
        public static final int tv_tip_1 = 2131297083;
        public static final int tv_tip_2 = 2131297084;
        public static final int tv_title = 2131297085;
        public static final int tv_title_settings = 2131297086;
        public static final int tv_training_duration = 2131297087;
        public static final int tv_unit = 2131297088;
        public static final int tv_unit_inch = 2131297089;
        public static final int tv_value = 2131297090;
        public static final int tv_value_range = 2131297091;
        public static final int tv_week_sleep_detail = 2131297092;
        public static final int tv_workout_status = 2131297093;
        public static final int tv_workout_type = 2131297094;
        public static final int upgrade_firmware_alert = 2131297099;
        public static final int v_selected = 2131297101;
        public static final int v_today = 2131297102;
        public static final int value_view = 2131297103;
        public static final int view_line = 2131297106;
        public static final int view_pager = 2131297108;
        public static final int visible = 2131297114;
        public static final int webView = 2131297116;
        public static final int workout_mode_navigation = 2131297121;
    }

    public static final class integer {
        private integer() {
        }

        public static final int config_add_workout_data_max_size = 2131361797;
        public static final int config_def_agree_app_num = 2131361798;
        public static final int config_histogram_hr_default_max_value = 2131361799;
        public static final int config_histogram_hr_default_min_value = 2131361800;
        public static final int config_histogram_hr_y_coordinate_spacing = 2131361801;
        public static final int config_histogram_hrv_default_max_value = 2131361802;
        public static final int config_histogram_hrv_default_min_value = 2131361803;
        public static final int config_histogram_hrv_y_coordinate_spacing = 2131361804;
        public static final int config_histogram_temp_default_max_value = 2131361805;
        public static final int config_histogram_temp_default_min_value = 2131361806;
        public static final int config_histogram_temp_y_coordinate_spacing = 2131361807;
        public static final int config_new_agree_app_num = 2131361809;
        public static final int config_splash_screen_timeout = 2131361810;
        public static final int config_workout_measure_interval = 2131361812;
        public static final int def_workout_duration_array_index = 2131361813;
        public static final int def_workout_intensity_array_index = 2131361814;
        public static final int height_range_max_value = 2131361818;
        public static final int height_range_min_value = 2131361819;
        public static final int pdf_data_max_row_count_for_first_page = 2131361879;
        public static final int pdf_data_max_row_count_for_other_page = 2131361880;
        public static final int weight_range_max_value = 2131361885;
        public static final int weight_range_min_value = 2131361886;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_account = 2131492892;
        public static final int activity_bootstrap = 2131492893;
        public static final int activity_daily_list = 2131492894;
        public static final int activity_goal_section = 2131492895;
        public static final int activity_main = 2131492896;
        public static final int activity_mindfulness_frame = 2131492897;
        public static final int activity_ota = 2131492898;
        public static final int activity_settings = 2131492899;
        public static final int activity_sleep_details = 2131492900;
        public static final int activity_website = 2131492901;
        public static final int activity_workout_mode_frame = 2131492902;
        public static final int content_adjust_hr_dip = 2131492903;
        public static final int content_adjust_time = 2131492904;
        public static final int content_adjust_time_with_percent = 2131492905;
        public static final int content_detail_card = 2131492906;
        public static final int content_firmware_upgrade_alert = 2131492907;
        public static final int content_home_chart_view = 2131492908;
        public static final int content_home_ftc_line_chart = 2131492909;
        public static final int content_new_tag_header = 2131492910;
        public static final int content_pdf_data_page = 2131492911;
        public static final int content_status_ball = 2131492912;
        public static final int content_status_card = 2131492913;
        public static final int dialog_fragment_agree_policy = 2131492930;
        public static final int dialog_fragment_calendar_selector = 2131492931;
        public static final int dialog_fragment_date_picker = 2131492932;
        public static final int dialog_fragment_datetime_picker = 2131492933;
        public static final int dialog_fragment_height_picker = 2131492934;
        public static final int dialog_fragment_progress = 2131492935;
        public static final int dialog_fragment_weight_picker = 2131492936;
        public static final int fragment_bottom_sheet_knowledge = 2131492938;
        public static final int fragment_contact_us = 2131492939;
        public static final int fragment_details_skin_temp_flu = 2131492940;
        public static final int fragment_details_sleep = 2131492941;
        public static final int fragment_device_connected = 2131492942;
        public static final int fragment_device_connecting = 2131492943;
        public static final int fragment_device_info = 2131492944;
        public static final int fragment_device_info_pages = 2131492945;
        public static final int fragment_device_prepare_bond = 2131492946;
        public static final int fragment_device_select = 2131492947;
        public static final int fragment_device_start_bond = 2131492948;
        public static final int fragment_device_status = 2131492949;
        public static final int fragment_empty = 2131492950;
        public static final int fragment_general_list = 2131492951;
        public static final int fragment_general_menus = 2131492952;
        public static final int fragment_goal_section = 2131492953;
        public static final int fragment_mindfulness_completed = 2131492954;
        public static final int fragment_mindfulness_history = 2131492955;
        public static final int fragment_mindfulness_prepare = 2131492956;
        public static final int fragment_mindfulness_start = 2131492957;
        public static final int fragment_mindfulness_training = 2131492958;
        public static final int fragment_my_info = 2131492959;
        public static final int fragment_nav_home = 2131492960;
        public static final int fragment_nav_readiness = 2131492961;
        public static final int fragment_nav_settings = 2131492962;
        public static final int fragment_nav_sleep = 2131492963;
        public static final int fragment_new_data_tag = 2131492964;
        public static final int fragment_notification_enable = 2131492965;
        public static final int fragment_permission_checker = 2131492966;
        public static final int fragment_permission_checker_android_s = 2131492967;
        public static final int fragment_personal_info = 2131492968;
        public static final int fragment_sign_in = 2131492969;
        public static final int fragment_sign_up = 2131492970;
        public static final int fragment_welcome = 2131492971;
        public static final int fragment_workout_details = 2131492972;
        public static final int fragment_workout_history = 2131492973;
        public static final int fragment_workout_mode_start = 2131492974;
        public static final int item_ble_device = 2131492976;
        public static final int item_bottom_tip = 2131492977;
        public static final int item_calendar_date = 2131492978;
        public static final int item_calendar_day = 2131492979;
        public static final int item_calendar_week_label = 2131492980;
        public static final int item_commit_tag = 2131492981;
        public static final int item_data_tag = 2131492982;
        public static final int item_data_tags = 2131492983;
        public static final int item_default_tag = 2131492984;
        public static final int item_general_setting = 2131492985;
        public static final int item_historical = 2131492986;
        public static final int item_historical_unit = 2131492987;
        public static final int item_mf_history = 2131492988;
        public static final int item_sleep_detail_card = 2131492989;
        public static final int item_sleep_naps_card = 2131492990;
        public static final int item_sleep_value = 2131492991;
        public static final int item_sleep_value_with_tag = 2131492992;
        public static final int item_workout_history = 2131492993;
        public static final int popup_window_calendar_selector = 2131493051;
        public static final int popupwindow_value_range = 2131493052;
        public static final int snack_double_actioins = 2131493072;
    }

    public static final class menu {
        private menu() {
        }

        public static final int bottom_nav_menu = 2131623936;
        public static final int daily_menus = 2131623937;
        public static final int fgm_mf_history = 2131623938;
        public static final int fgm_website = 2131623939;
        public static final int menu_new_tag = 2131623940;
        public static final int omfm_content_options = 2131623941;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_round = 2131689473;
    }

    public static final class navigation {
        private navigation() {
        }

        public static final int account_navigation = 2131755008;
        public static final int bootstrap_navigation = 2131755009;
        public static final int main_navigation = 2131755010;
        public static final int mindfulness_navigation = 2131755011;
        public static final int settings_navigation = 2131755012;
        public static final int sleep_details_navigation = 2131755013;
        public static final int workout_mode_navigation = 2131755014;
    }

    public static final class plurals {
        private plurals() {
        }

        public static final int time_label_within_one_day = 2131820545;
        public static final int time_label_within_one_hour = 2131820546;
        public static final int tip_n_steps_away = 2131820547;
    }

    public static final class string {
        private string() {
        }

        public static final int about_card_guide = 2131886107;
        public static final int about_card_title = 2131886108;
        public static final int about_content_for_bo = 2131886109;
        public static final int about_content_for_br = 2131886110;
        public static final int about_content_for_deep_sleep = 2131886111;
        public static final int about_content_for_ftc = 2131886112;
        public static final int about_content_for_hr_dip = 2131886113;
        public static final int about_content_for_hrv = 2131886114;
        public static final int about_content_for_quality_sleep = 2131886115;
        public static final int about_content_for_sleep = 2131886116;
        public static final int about_content_for_sleep_stage = 2131886117;
        public static final int about_desc_hr_dip = 2131886118;
        public static final int about_desc_quality_sleep = 2131886119;
        public static final int about_explain_for_bo = 2131886120;
        public static final int about_explain_for_deep_sleep = 2131886121;
        public static final int about_explain_for_ftc = 2131886122;
        public static final int about_explain_for_hr_dip = 2131886123;
        public static final int about_explain_for_hrv = 2131886124;
        public static final int about_explain_for_sleep_stage = 2131886125;
        public static final int about_tip_deep_sleep = 2131886126;
        public static final int about_tip_sleep = 2131886127;
        public static final int action_share_pdf = 2131886128;
        public static final int activity_ota_title = 2131886129;
        public static final int activity_title_hr_historical = 2131886130;
        public static final int activity_title_hrv_historical = 2131886131;
        public static final int activity_title_set_goal = 2131886132;
        public static final int activity_title_temp_historical = 2131886133;
        public static final int allow_policy_text = 2131886134;
        public static final int app_name = 2131886136;
        public static final int bottom_label_sign_in = 2131886138;
        public static final int bottom_tip_notification = 2131886140;
        public static final int btn_add_a_tag = 2131886146;
        public static final int btn_allow_notification = 2131886147;
        public static final int btn_bluetooth_permission = 2131886148;
        public static final int btn_enable_bluetooth = 2131886149;
        public static final int btn_forget_pwd = 2131886150;
        public static final int btn_loc_permission = 2131886151;
        public static final int btn_login_acc_type_email = 2131886152;
        public static final int btn_login_acc_type_mobile_num = 2131886153;
        public static final int btn_prepare_bind = 2131886154;
        public static final int btn_register_acc_type_email = 2131886155;
        public static final int btn_register_acc_type_mobile_num = 2131886156;
        public static final int btn_resend_verify_code = 2131886157;
        public static final int btn_send_verify_code = 2131886158;
        public static final int btn_sign_up_now = 2131886159;
        public static final int btn_skip_enable_notification = 2131886160;
        public static final int btn_start_bind = 2131886161;
        public static final int btn_turn_on_location_service = 2131886162;
        public static final int cancel = 2131886163;
        public static final int commit = 2131886168;
        public static final int config_app_db_name = 2131886169;
        public static final int config_db_passphrase = 2131886170;
        public static final int config_url_caring_for_your_ring = 2131886171;
        public static final int config_url_charging_for_your_ring = 2131886172;
        public static final int config_url_learn_health_knowledge = 2131886173;
        public static final int config_url_learn_sleep_knowledge = 2131886174;
        public static final int config_url_no_nexring = 2131886175;
        public static final int config_url_privacy_policy = 2131886176;
        public static final int config_url_product_safety_n_use = 2131886177;
        public static final int config_url_terms_of_use = 2131886178;
        public static final int confirm = 2131886179;
        public static final int content_last_7_day_average_deep_sleep_duration = 2131886180;
        public static final int content_last_7_day_average_quality_sleep_duration = 2131886181;
        public static final int content_last_7_day_average_sleep_duration = 2131886182;
        public static final int content_last_night_deep_sleep_duration = 2131886183;
        public static final int content_last_night_quality_sleep_duration = 2131886184;
        public static final int content_last_night_sleep_duration = 2131886185;
        public static final int content_text_deep_sleep = 2131886186;
        public static final int content_text_deep_sleep_reach_goal = 2131886187;
        public static final int content_text_health_br_bradypnea = 2131886188;
        public static final int content_text_health_br_good = 2131886189;
        public static final int content_text_health_br_tachypnea = 2131886190;
        public static final int content_text_health_spo2_low = 2131886191;
        public static final int content_text_health_spo2_normal = 2131886192;
        public static final int content_text_hr_dip = 2131886193;
        public static final int content_text_hrv = 2131886194;
        public static final int content_text_hrv_best = 2131886195;
        public static final int content_text_hrv_careful = 2131886196;
        public static final int content_text_hrv_good = 2131886197;
        public static final int content_text_quality_sleep = 2131886198;
        public static final int content_text_quality_sleep_reach_goal = 2131886199;
        public static final int content_text_sleep = 2131886200;
        public static final int content_text_sleep_duration = 2131886201;
        public static final int content_text_sleep_reach_goal = 2131886202;
        public static final int content_text_sleep_time_percent = 2131886203;
        public static final int content_text_temp_flu_c = 2131886204;
        public static final int content_text_temp_flu_f = 2131886205;
        public static final int content_text_temp_flu_high = 2131886206;
        public static final int content_text_temp_flu_normal = 2131886207;
        public static final int date_format = 2131886209;
        public static final int date_format_daily = 2131886210;
        public static final int date_format_md = 2131886211;
        public static final int date_format_monthly = 2131886212;
        public static final int date_format_weekly = 2131886213;
        public static final int date_format_ym = 2131886214;
        public static final int date_format_ymd = 2131886215;
        public static final int datetime_format = 2131886216;
        public static final int datetime_format_range_window = 2131886217;
        public static final int datetime_with_year_format_range_window = 2131886218;
        public static final int default_tag_angry = 2131886219;
        public static final int default_tag_covid_19_vaccine = 2131886220;
        public static final int default_tag_drink = 2131886221;
        public static final int default_tag_fever = 2131886222;
        public static final int default_tag_menstrual_period = 2131886223;
        public static final int default_tag_tired = 2131886224;
        public static final int default_tag_walk = 2131886225;
        public static final int delete = 2131886226;
        public static final int desc_sleep_state_deep = 2131886227;
        public static final int desc_sleep_state_light = 2131886228;
        public static final int desc_sleep_state_nap = 2131886229;
        public static final int desc_sleep_state_rem = 2131886230;
        public static final int desc_sleep_state_wake = 2131886231;
        public static final int device_color_black = 2131886232;
        public static final int device_color_gold = 2131886233;
        public static final int device_color_rose_gold = 2131886234;
        public static final int device_color_silver = 2131886235;
        public static final int device_size_what = 2131886236;
        public static final int dialog_btn_exit_app = 2131886237;
        public static final int dialog_btn_go_back = 2131886238;
        public static final int dialog_btn_go_forward = 2131886239;
        public static final int dialog_btn_label_agree = 2131886240;
        public static final int dialog_btn_label_not_in_use = 2131886241;
        public static final int dialog_btn_later = 2131886242;
        public static final int dialog_btn_retry = 2131886243;
        public static final int dialog_btn_upgrade_now = 2131886244;
        public static final int dialog_login_status_expired = 2131886245;
        public static final int dialog_mf_training_duration = 2131886246;
        public static final int dialog_msg_acc_or_pwd_incorrect = 2131886247;
        public static final int dialog_msg_account_invalid = 2131886248;
        public static final int dialog_msg_allow_policy_text = 2131886249;
        public static final int dialog_msg_ask_to_delete_mf_history = 2131886250;
        public static final int dialog_msg_binding_timeout = 2131886251;
        public static final int dialog_msg_bt_permission_not_allowed = 2131886252;
        public static final int dialog_msg_checking_for_upgrades = 2131886253;
        public static final int dialog_msg_confirm_sign_out = 2131886254;
        public static final int dialog_msg_delete_tag_entry = 2131886255;
        public static final int dialog_msg_email_format_error = 2131886256;
        public static final int dialog_msg_email_has_been_signed_up = 2131886257;
        public static final int dialog_msg_end_workout_mode_early = 2131886258;
        public static final int dialog_msg_factory_reset = 2131886259;
        public static final int dialog_msg_fail_to_rst_pwd = 2131886260;
        public static final int dialog_msg_fail_to_sign_up = 2131886261;
        public static final int dialog_msg_has_new_firmware = 2131886262;
        public static final int dialog_msg_invalid_account = 2131886263;
        public static final int dialog_msg_invalid_verify_code = 2131886264;
        public static final int dialog_msg_loc_permission_not_allowed = 2131886265;
        public static final int dialog_msg_measuring_hr = 2131886266;
        public static final int dialog_msg_mobile_has_already_been_registered = 2131886267;
        public static final int dialog_msg_mobile_is_not_registered = 2131886268;
        public static final int dialog_msg_mobile_or_pwd_format_invalid = 2131886269;
        public static final int dialog_msg_no_notifications_permission_alert = 2131886270;
        public static final int dialog_msg_no_permission_when_enable_bluetooth_feature = 2131886271;
        public static final int dialog_msg_not_support_ble = 2131886272;
        public static final int dialog_msg_oem_certify_fail_cause_by_certificate_r2 = 2131886273;
        public static final int dialog_msg_oem_certify_fail_cause_by_r1_to_r2 = 2131886274;
        public static final int dialog_msg_oem_certify_fail_cause_by_sn_null = 2131886275;
        public static final int dialog_msg_oem_certify_fail_cause_by_status_error = 2131886276;
        public static final int dialog_msg_old_verify_code_still_haznt_expired = 2131886277;
        public static final int dialog_msg_param_format_error = 2131886278;
        public static final int dialog_msg_post_notifications_permission_not_allowed = 2131886279;
        public static final int dialog_msg_pwd_incorrect = 2131886280;
        public static final int dialog_msg_reboot = 2131886281;
        public static final int dialog_msg_request_verify_fail = 2131886282;
        public static final int dialog_msg_restart_app_for_change_language = 2131886283;
        public static final int dialog_msg_restricted_mode = 2131886284;
        public static final int dialog_msg_rst_pwd_success = 2131886285;
        public static final int dialog_msg_sign_up_success = 2131886286;
        public static final int dialog_msg_tag_entries_full = 2131886287;
        public static final int dialog_msg_too_many_requests = 2131886288;
        public static final int dialog_msg_unknown_error_code = 2131886289;
        public static final int dialog_msg_verify_code_has_been_sent = 2131886290;
        public static final int dialog_msg_verify_code_has_been_sent_mobile_phone = 2131886291;
        public static final int dialog_title_calendar = 2131886292;
        public static final int dialog_title_delete_tag_entry = 2131886293;
        public static final int dialog_title_restricted_mode = 2131886294;
        public static final int error_edittext_tip_for_empty_account = 2131886296;
        public static final int error_edittext_tip_for_empty_mobile = 2131886297;
        public static final int error_edittext_tip_for_empty_pwd = 2131886298;
        public static final int error_edittext_tip_for_empty_pwd2 = 2131886299;
        public static final int error_edittext_tip_for_empty_verify_code = 2131886300;
        public static final int error_edittext_tip_for_invalid_account = 2131886301;
        public static final int error_edittext_tip_for_invalid_mobile = 2131886302;
        public static final int error_edittext_tip_for_only_support_mobile_in_mainland_china = 2131886303;
        public static final int error_edittext_tip_for_pwd_len_not_enough = 2131886304;
        public static final int ex_system_date_format = 2131886306;
        public static final int ex_system_time_format_12 = 2131886307;
        public static final int ex_system_time_format_24 = 2131886308;
        public static final int format_device_generation = 2131886313;
        public static final int format_device_name = 2131886314;
        public static final int format_device_name_with_gen = 2131886315;
        public static final int gender_female = 2131886316;
        public static final int gender_male = 2131886317;
        public static final int gender_unknown = 2131886318;
        public static final int general_item_label_language = 2131886319;
        public static final int general_item_label_notification = 2131886320;
        public static final int general_item_label_sign_out = 2131886321;
        public static final int general_item_label_unit = 2131886322;
        public static final int goal_card_guide = 2131886323;
        public static final int goal_card_title = 2131886324;
        public static final int goal_content_for_deep_sleep = 2131886325;
        public static final int goal_content_for_hr_dip = 2131886326;
        public static final int goal_content_for_quality_sleep = 2131886327;
        public static final int goal_content_for_sleep = 2131886328;
        public static final int goal_explain_for_sleep_details = 2131886329;
        public static final int goal_value_and_percentage = 2131886330;
        public static final int health_label_calories = 2131886331;
        public static final int health_label_daily_steps = 2131886332;
        public static final int health_label_finger_temp = 2131886333;
        public static final int health_label_heart_rate = 2131886334;
        public static final int health_label_hrv = 2131886335;
        public static final int health_label_rhr = 2131886336;
        public static final int heart_rate_value = 2131886337;
        public static final int hint_edittext_account = 2131886339;
        public static final int hint_edittext_account_mobile = 2131886340;
        public static final int hint_edittext_pwd = 2131886341;
        public static final int hint_edittext_verification_code = 2131886342;
        public static final int hrv_value = 2131886343;
        public static final int ic_hr_large = 2131886344;
        public static final int ic_hr_small = 2131886345;
        public static final int item_unit_imperial = 2131886347;
        public static final int item_unit_metric = 2131886348;
        public static final int knowledge_content_daily_steps = 2131886350;
        public static final int knowledge_content_finger_temp = 2131886351;
        public static final int knowledge_content_hrv = 2131886352;
        public static final int knowledge_content_readiness_score = 2131886353;
        public static final int knowledge_content_rhr = 2131886354;
        public static final int knowledge_content_sleep_score = 2131886355;
        public static final int knowledge_title_daily_steps = 2131886356;
        public static final int label_about = 2131886357;
        public static final int label_account = 2131886358;
        public static final int label_airplane = 2131886359;
        public static final int label_avg_hrv = 2131886360;
        public static final int label_battery_level = 2131886361;
        public static final int label_binding_device = 2131886362;
        public static final int label_birthday = 2131886363;
        public static final int label_charge_your_ring = 2131886364;
        public static final int label_choose_a_sport = 2131886365;
        public static final int label_choose_device = 2131886366;
        public static final int label_choose_tip = 2131886367;
        public static final int label_contact_us_email = 2131886368;
        public static final int label_contact_us_official_website = 2131886369;
        public static final int label_copyright = 2131886370;
        public static final int label_countdown = 2131886371;
        public static final int label_date = 2131886372;
        public static final int label_datetime = 2131886373;
        public static final int label_deep_sleep = 2131886374;
        public static final int label_details = 2131886375;
        public static final int label_details_for_adding = 2131886376;
        public static final int label_discovering_devices = 2131886377;
        public static final int label_during_sleep = 2131886378;
        public static final int label_factory_reset = 2131886379;
        public static final int label_firmware_version = 2131886380;
        public static final int label_from_baseline = 2131886381;
        public static final int label_gender = 2131886382;
        public static final int label_generation = 2131886383;
        public static final int label_goal_section_deep = 2131886384;
        public static final int label_goal_section_hr_dip = 2131886385;
        public static final int label_goal_section_quality = 2131886386;
        public static final int label_goal_section_sleep = 2131886387;
        public static final int label_health = 2131886388;
        public static final int label_health_br = 2131886389;
        public static final int label_health_spo2 = 2131886390;
        public static final int label_height = 2131886391;
        public static final int label_hr_avg = 2131886392;
        public static final int label_hr_dip = 2131886393;
        public static final int label_hr_dip_athlete = 2131886394;
        public static final int label_hr_dip_low = 2131886395;
        public static final int label_hr_dip_normal = 2131886396;
        public static final int label_hr_dip_reduce = 2131886397;
        public static final int label_hr_max = 2131886398;
        public static final int label_hr_min = 2131886399;
        public static final int label_hrv = 2131886400;
        public static final int label_language = 2131886401;
        public static final int label_mac = 2131886402;
        public static final int label_maintain_your_ring = 2131886403;
        public static final int label_min_hr = 2131886404;
        public static final int label_model_n_size = 2131886405;
        public static final int label_nearby_devices = 2131886406;
        public static final int label_no_data = 2131886407;
        public static final int label_notification = 2131886408;
        public static final int label_off = 2131886409;
        public static final int label_on = 2131886410;
        public static final int label_product_security_n_use = 2131886411;
        public static final int label_quality_sleep = 2131886412;
        public static final int label_readiness_score = 2131886413;
        public static final int label_readiness_status_contribution = 2131886414;
        public static final int label_reboot = 2131886415;
        public static final int label_ring_id = 2131886416;
        public static final int label_set_up_a_new_ring = 2131886417;
        public static final int label_signing_in = 2131886418;
        public static final int label_sleep = 2131886419;
        public static final int label_sleep_contribution = 2131886420;
        public static final int label_sleep_details = 2131886421;
        public static final int label_sleep_hr = 2131886422;
        public static final int label_sleep_score = 2131886423;
        public static final int label_sleep_session = 2131886424;
        public static final int label_sleep_session_num = 2131886425;
        public static final int label_sleep_stage = 2131886426;
        public static final int label_sn = 2131886427;
        public static final int label_tag = 2131886428;
        public static final int label_temp_flu = 2131886429;
        public static final int label_text_content_avg_hr = 2131886430;
        public static final int label_text_content_max_hrv = 2131886431;
        public static final int label_time = 2131886432;
        public static final int label_today = 2131886433;
        public static final int label_unit = 2131886434;
        public static final int label_unit_calories = 2131886435;
        public static final int label_unit_cm = 2131886436;
        public static final int label_unit_ft = 2131886437;
        public static final int label_unit_hr = 2131886438;
        public static final int label_unit_hrv = 2131886439;
        public static final int label_unit_inch = 2131886440;
        public static final int label_unit_kg = 2131886441;
        public static final int label_unit_lbs = 2131886442;
        public static final int label_unit_temp_c = 2131886443;
        public static final int label_unit_temp_f = 2131886444;
        public static final int label_weight = 2131886445;
        public static final int label_workout_data_not_synced = 2131886446;
        public static final int label_workout_mode_finish = 2131886447;
        public static final int label_workout_mode_in_progress = 2131886448;
        public static final int label_yesterday = 2131886449;
        public static final int launcher_label_start = 2131886450;
        public static final int launcher_label_welcome = 2131886451;
        public static final int menu_follow_system = 2131886498;
        public static final int menu_privacy_policy = 2131886499;
        public static final int menu_terms_of_use = 2131886500;
        public static final int menu_title_save_tags = 2131886501;
        public static final int mf_btn_cancel = 2131886502;
        public static final int mf_btn_completed = 2131886503;
        public static final int mf_btn_end_early = 2131886504;
        public static final int mf_btn_start = 2131886505;
        public static final int mf_duration_m = 2131886506;
        public static final int mf_duration_m_s = 2131886507;
        public static final int mf_duration_s = 2131886508;
        public static final int mf_his_label_avg_spo = 2131886509;
        public static final int mf_his_label_ftc = 2131886510;
        public static final int mf_his_label_lhr = 2131886511;
        public static final int mf_his_label_training_duration = 2131886512;
        public static final int mf_option_avg_spo = 2131886513;
        public static final int mf_option_tip_u_can_see = 2131886514;
        public static final int mf_prepare_bottom_tip = 2131886515;
        public static final int mf_prepare_top_tip_0 = 2131886516;
        public static final int mf_prepare_top_tip_1 = 2131886517;
        public static final int mf_prepare_top_tip_2 = 2131886518;
        public static final int mf_prepare_top_tip_3 = 2131886519;
        public static final int mf_prepare_top_tip_4 = 2131886520;
        public static final int mf_prepare_top_tip_5 = 2131886521;
        public static final int mf_result_exception = 2131886522;
        public static final int mf_result_exception_tips = 2131886523;
        public static final int mf_tip_for_start = 2131886524;
        public static final int mf_training_1_min = 2131886525;
        public static final int mf_training_2_min = 2131886526;
        public static final int mf_training_time_left = 2131886527;
        public static final int mf_training_tip_1 = 2131886528;
        public static final int mf_training_tip_2 = 2131886529;
        public static final int mf_training_tip_3 = 2131886530;
        public static final int mf_training_tip_4 = 2131886531;
        public static final int mf_training_tip_5 = 2131886532;
        public static final int mf_training_tip_6 = 2131886533;
        public static final int msg_bind_device_prepare = 2131886534;
        public static final int msg_bind_device_start = 2131886535;
        public static final int msg_bind_device_success = 2131886536;
        public static final int msg_loc_permission = 2131886537;
        public static final int msg_loc_service = 2131886538;
        public static final int msg_loc_service_for_s = 2131886539;
        public static final int msg_tip_generating_pdf_file = 2131886540;
        public static final int no_dialer_application = 2131886605;
        public static final int no_email_application = 2131886606;
        public static final int no_web_browser_application = 2131886607;
        public static final int notification_content_bedtime_approaching = 2131886609;
        public static final int notification_content_charging_reminder_full = 2131886610;
        public static final int notification_content_charging_reminder_low = 2131886611;
        public static final int notification_content_connect_ring_reminder = 2131886612;
        public static final int notification_enable_tip = 2131886613;
        public static final int notification_enable_title = 2131886614;
        public static final int notification_title_bedtime_approaching = 2131886615;
        public static final int notification_title_charging_reminder = 2131886616;
        public static final int notification_title_connect_ring_reminder = 2131886617;
        public static final int null_value = 2131886618;
        public static final int ok = 2131886619;
        public static final int pdf_birthday_label = 2131886625;
        public static final int pdf_data_measure_time_format = 2131886626;
        public static final int pdf_file_name_date_format = 2131886627;
        public static final int pdf_file_name_format = 2131886628;
        public static final int pdf_source_data_unit = 2131886629;
        public static final int pdf_source_label = 2131886630;
        public static final int privacy_item_label_privacy_policy = 2131886632;
        public static final int privacy_item_label_terms_of_use = 2131886633;
        public static final int session_tab_nap = 2131886638;
        public static final int session_tab_sleep = 2131886639;
        public static final int setting_label_device_info = 2131886640;
        public static final int setting_label_personal_info = 2131886641;
        public static final int settings_label_contact_us = 2131886642;
        public static final int settings_label_my_goal = 2131886643;
        public static final int settings_label_upgrade_firmware = 2131886644;
        public static final int settings_title_general = 2131886645;
        public static final int settings_title_privacy = 2131886646;
        public static final int settings_title_software_info = 2131886647;
        public static final int software_info_item_version = 2131886650;
        public static final int spo2_value = 2131886651;
        public static final int state_label_ring_charging = 2131886652;
        public static final int state_label_ring_connected = 2131886653;
        public static final int state_label_ring_connecting = 2131886654;
        public static final int state_label_ring_disconnected = 2131886655;
        public static final int state_label_ring_fully_charged = 2131886656;
        public static final int status_describe_be_careful = 2131886658;
        public static final int status_describe_best = 2131886659;
        public static final int status_describe_good = 2131886660;
        public static final int temp_flu_value_c = 2131886662;
        public static final int temp_flu_value_f = 2131886663;
        public static final int time_format_daily = 2131886664;
        public static final int time_format_hh = 2131886665;
        public static final int time_format_hh_mm = 2131886666;
        public static final int time_format_mm = 2131886667;
        public static final int time_label_a_moment_ago = 2131886668;
        public static final int tip_add_tag_out = 2131886669;
        public static final int tip_bind_device_start = 2131886670;
        public static final int tip_bt_disconnect_in_mf_training = 2131886671;
        public static final int tip_click_a_tag = 2131886672;
        public static final int tip_cmd_error_code_1 = 2131886673;
        public static final int tip_cmd_error_code_2 = 2131886674;
        public static final int tip_cmd_error_code_3 = 2131886675;
        public static final int tip_cmd_error_code_4 = 2131886676;
        public static final int tip_cmd_error_code_5 = 2131886677;
        public static final int tip_cmd_error_code_6 = 2131886678;
        public static final int tip_cmd_error_code_unknown = 2131886679;
        public static final int tip_connect_fail = 2131886680;
        public static final int tip_contact_us = 2131886681;
        public static final int tip_content_about_mindfulness = 2131886682;
        public static final int tip_data_no_sync_tag = 2131886683;
        public static final int tip_database_is_empty = 2131886684;
        public static final int tip_device_firmware_upgrading = 2131886685;
        public static final int tip_device_reboot_after_upgrade_success = 2131886686;
        public static final int tip_device_reconnecting_after_upgrade_success = 2131886687;
        public static final int tip_error_for_start_measure_hr_but_not_today = 2131886688;
        public static final int tip_export_complete = 2131886689;
        public static final int tip_exporting_data = 2131886690;
        public static final int tip_firmware_upgrade_fail = 2131886691;
        public static final int tip_firmware_upgrade_success = 2131886692;
        public static final int tip_for_workout_intensity = 2131886693;
        public static final int tip_goal_deep_sleep = 2131886694;
        public static final int tip_goal_hr_dip = 2131886695;
        public static final int tip_goal_quality_sleep = 2131886696;
        public static final int tip_goal_sleep = 2131886697;
        public static final int tip_in_factory_resetting = 2131886698;
        public static final int tip_input_tag_pls = 2131886699;
        public static final int tip_measuring_hr = 2131886700;
        public static final int tip_net_operation_request_fail = 2131886701;
        public static final int tip_no_device_found = 2131886702;
        public static final int tip_no_hr_data_available = 2131886703;
        public static final int tip_no_hrv_data_available = 2131886704;
        public static final int tip_no_internet = 2131886705;
        public static final int tip_out_of_max_workouts = 2131886706;
        public static final int tip_remind_user_charge_device = 2131886707;
        public static final int tip_ring_busy_for_charging = 2131886708;
        public static final int tip_ring_busy_for_synchronizing_data = 2131886709;
        public static final int tip_ring_not_connecting = 2131886710;
        public static final int tip_sign_in_success = 2131886711;
        public static final int tip_synchronizing_data = 2131886712;
        public static final int tip_syncing_data_fail_for_dev_not_connected = 2131886713;
        public static final int tip_tag_exist = 2131886714;
        public static final int tip_text_deep_sleep = 2131886715;
        public static final int tip_text_health_br = 2131886716;
        public static final int tip_text_health_spo2 = 2131886717;
        public static final int tip_text_hr_dip = 2131886718;
        public static final int tip_text_hrv = 2131886719;
        public static final int tip_text_nap_duration = 2131886720;
        public static final int tip_text_quality_sleep = 2131886721;
        public static final int tip_text_sleep = 2131886722;
        public static final int tip_text_sleep_duration = 2131886723;
        public static final int tip_text_temp_flu_c = 2131886724;
        public static final int tip_text_temp_flu_f = 2131886725;
        public static final int title_about_mindfulness = 2131886726;
        public static final int title_bind_device_prepare = 2131886727;
        public static final int title_bind_device_start = 2131886728;
        public static final int title_bind_device_success = 2131886729;
        public static final int title_congratulations = 2131886730;
        public static final int title_datetime_picker = 2131886731;
        public static final int title_error = 2131886732;
        public static final int title_forget = 2131886733;
        public static final int title_goal_deep_sleep = 2131886734;
        public static final int title_goal_hr_dip = 2131886735;
        public static final int title_goal_quality_sleep = 2131886736;
        public static final int title_goal_sleep = 2131886737;
        public static final int title_home = 2131886738;
        public static final int title_label_personal_profile = 2131886739;
        public static final int title_mindfulness = 2131886740;
        public static final int title_mindfulness_completed = 2131886741;
        public static final int title_mindfulness_history = 2131886742;
        public static final int title_mindfulness_prepare = 2131886743;
        public static final int title_mindfulness_training = 2131886744;
        public static final int title_nav_readiness = 2131886745;
        public static final int title_nav_settings = 2131886746;
        public static final int title_nav_sleep = 2131886747;
        public static final int title_new_firmware_alert = 2131886748;
        public static final int title_new_tag_entry = 2131886749;
        public static final int title_permission = 2131886750;
        public static final int title_privacy_policy = 2131886751;
        public static final int title_sign_in = 2131886752;
        public static final int title_sign_in_fail = 2131886753;
        public static final int title_sign_up = 2131886754;
        public static final int title_tag_editor = 2131886755;
        public static final int title_tip = 2131886756;
        public static final int title_tools = 2131886757;
        public static final int title_value_range = 2131886758;
        public static final int title_wear_n_maintain = 2131886759;
        public static final int title_workout = 2131886760;
        public static final int title_workout_history = 2131886761;
        public static final int toast_tip_firmware_latest = 2131886762;
        public static final int upgrade_cat_sr03 = 2131886763;
        public static final int upgrade_cat_sr09 = 2131886764;
        public static final int workout_detail_calories = 2131886767;
        public static final int workout_detail_duration = 2131886768;
        public static final int workout_detail_heart_rate = 2131886769;
        public static final int workout_detail_intensity = 2131886770;
        public static final int workout_duration_hour = 2131886771;
        public static final int workout_duration_min = 2131886772;
        public static final int workout_intensity_easy = 2131886773;
        public static final int workout_intensity_hard = 2131886774;
        public static final int workout_intensity_moderate = 2131886775;
        public static final int workout_mode_btn_start = 2131886776;
        public static final int workout_type_running = 2131886777;
        public static final int workout_type_walking = 2131886778;
    }

    public static final class style {
        private style() {
        }

        public static final int CircleStyle = 2131951908;
        public static final int Mf_OptionMenu = 2131951929;
        public static final int PopupWindowAnimationStyle = 2131951944;
        public static final int ShapeAppearance_AdjustButton_End = 2131951993;
        public static final int ShapeAppearance_AdjustButton_Start = 2131951994;
        public static final int StyleCardItem = 2131952054;
        public static final int StyleCardItemDivider = 2131952055;
        public static final int Theme_CareRingApp = 2131952198;
        public static final int Theme_CareRingApp_AppBarOverlay = 2131952199;
        public static final int Theme_CareRingApp_Bootstrap = 2131952200;
        public static final int Theme_CareRingApp_PopupOverlay = 2131952201;
        public static final int Theme_CareRingApp_SplashScreen = 2131952202;
        public static final int Toolbar_TitleText = 2131952397;
        public static final int Widget_NexRing_Button_Section = 2131952771;
        public static final int permissionFuncButtonStyle = 2131952773;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] BatteryViewNew = {
                2130968686, 2130968687, 2130968688, 2130968689, 2130968690,
                2130968691, 2130968692, 2130968693, 2130968694, 2130968695,
                2130968696, 2130968697, 2130968698, 2130968699, 2130968700,
                2130968701, 2130968816,
        };
        public static final int BatteryViewNew_batteryArcBottomPercent = 0;
        public static final int BatteryViewNew_batteryArcLeftPercent = 1;
        public static final int BatteryViewNew_batteryArcRightPercent = 2;
        public static final int BatteryViewNew_batteryArcTopPercent = 3;
        public static final int BatteryViewNew_batteryChargingPercents = 4;
        public static final int BatteryViewNew_batteryFrameBottomPercent = 5;
        public static final int BatteryViewNew_batteryFrameLeftPercent = 6;
        public static final int BatteryViewNew_batteryFrameRightPercent = 7;
        public static final int BatteryViewNew_batteryFrameRoundPercent = 8;
        public static final int BatteryViewNew_batteryFrameTopPercent = 9;
        public static final int BatteryViewNew_batteryFrameWidthPercent = 10;
        public static final int BatteryViewNew_batteryLevelBottomPercent = 11;
        public static final int BatteryViewNew_batteryLevelLeftPercent = 12;
        public static final int BatteryViewNew_batteryLevelRightPercent = 13;
        public static final int BatteryViewNew_batteryLevelRoundPercent = 14;
        public static final int BatteryViewNew_batteryLevelTopPercent = 15;
        public static final int BatteryViewNew_circleWidthPercent = 16;

        public static final int[] FaqTextView = {
                2130969104, 2130969105, 2130969106, 2130969107,
        };
        public static final int FaqTextView_faqAnswer = 0;
        public static final int FaqTextView_faqAnswerColor = 1;
        public static final int FaqTextView_faqQuestion = 2;
        public static final int FaqTextView_faqQuestionColor = 3;

        public static final int[] HistogramView = {
                2130968983, 2130968984, 2130969955, 2130969988,
        };
        public static final int HistogramView_defaultMaxValue = 0;
        public static final int HistogramView_defaultMinValue = 1;
        public static final int HistogramView_valueTypeFloat = 2;
        public static final int HistogramView_yCoordinateSpacing = 3;

        public static final int[] IndicatorView = {
                2130968814,
        };
        public static final int IndicatorView_circleColor = 0;

        public static final int[] KeyValueItemView = {
                16843667, 2130969855, 2130969862,
        };
        public static final int KeyValueItemView_android_drawableEnd = 0;
        public static final int KeyValueItemView_textKey = 1;
        public static final int KeyValueItemView_textValue = 2;

        public static final int[] KnowledgeCard = {
                2130968754, 2130968757, 2130968759, 2130968760, 2130968763,
        };
        public static final int KnowledgeCard_cardContent = 0;
        public static final int KnowledgeCard_cardExplain = 1;
        public static final int KnowledgeCard_cardGuide = 2;
        public static final int KnowledgeCard_cardGuideVisible = 3;
        public static final int KnowledgeCard_cardTitle = 4;

        public static final int[] LinearTrendView = {
                2130968983, 2130968984, 2130969955, 2130969988,
        };
        public static final int LinearTrendView_defaultMaxValue = 0;
        public static final int LinearTrendView_defaultMinValue = 1;
        public static final int LinearTrendView_valueTypeFloat = 2;
        public static final int LinearTrendView_yCoordinateSpacing = 3;

        public static final int[] LinkURLCheckBox = {
                2130969384, 2130969948, 2130969949,
        };
        public static final int LinkURLCheckBox_localWebsite = 0;
        public static final int LinkURLCheckBox_urlEntries = 1;
        public static final int LinkURLCheckBox_urlTextEntries = 2;

        public static final int[] LinkURLText = {
                2130969384, 2130969948, 2130969949,
        };
        public static final int LinkURLText_localWebsite = 0;
        public static final int LinkURLText_urlEntries = 1;
        public static final int LinkURLText_urlTextEntries = 2;

        public static final int[] PdfTextTableView = {
                2130969527, 2130969550, 2130969893, 2130969897, 2130969909,
        };
        public static final int PdfTextTableView_numberOffset = 0;
        public static final int PdfTextTableView_pageMaxRow = 1;
        public static final int PdfTextTableView_titleArray = 2;
        public static final int PdfTextTableView_titleHeight = 3;
        public static final int PdfTextTableView_titleWidthPercentArray = 4;

        public static final int[] ResultItemView = {
                2130969675, 2130969855, 2130969862,
        };
        public static final int ResultItemView_showForwardIcon = 0;
        public static final int ResultItemView_textKey = 1;
        public static final int ResultItemView_textValue = 2;

        public static final int[] SectionBar = {
                2130969062,
        };
        public static final int SectionBar_entries = 0;

        public static final int[] SectionView = {
                2130969062,
        };
        public static final int SectionView_entries = 0;

        public static final int[] SpEditText = {
                2130969699,
        };
        public static final int SpEditText_spKey = 0;
    }

    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;
        public static final int file_paths = 2132082690;
        public static final int locales_config = 2132082691;
    }
}
