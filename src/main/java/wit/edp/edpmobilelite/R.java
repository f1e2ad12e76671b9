package wit.edp.edpmobilelite;

/** Wrapper class for application resources. */
public final class R {

    /** Identifiers for application string resources. */
    public static final class string {
        public static final int logs_report_subject = 2131099716;
        public static final int logs_report_send = 2131099717;
        
        public static final int readings_help_title = 2131099724;
        public static final int readings_help = 2131099725;
        
        public static final int highlight_specific_header = 2131099734;
        public static final int highlight_header = 2131099733;
        public static final int highlight_shops_hours = 2131099736;
        public static final int highlight_shops_more = 2131099741;
        public static final int highlight_shops_route = 2131099740;
        public static final int highlight_shops_coordinates = 2131099739;
        public static final int highlight_shops = 2131099735;
        public static final int section_breakdown_helper = 2131099702;
        public static final int highlights_list_topmenu_title = 2131099732;
        public static final int highlights_filter = 2131099745;
        public static final int hbutton_id = 2131099798;
        public static final int nbutton_id = 2131099797;
        public static final int ybutton_id = 2131099796;
        public static final int text_field_id = 2131099799;
        public static final int number_id = 2131099800;
        public static final int solution_tag = 2131099801;
        public static final int button_view_id = 2131099802;
        public static final int yes=2131099680;
        
        public static final int error_fetch_details = 2131099708;
        public static final int menu_item_tag = 2131099756;
        public static final int logging_in = 2131099698;
        public static final int updating_data = 2131099693;
        public static final int sending_data = 2131099695;
        
        public static final int contact_assistance = 2131099748;
        public static final int register_type_simple = 2131099718;
        public static final int fail_connection = 2131099709;
        public static final int network_connection_problem = 2131099703;
        public static final int invalid_cpe_format = 2131099778;
        
        public static final int error_inexistent = 2131099789;
        public static final int  invalid_cpe_already_exists = 2131099779;
        
        
        public static final int title_tag = 2131099795;
        public static final int value_tag = 2131099794;
        
        public static final int app_update_text = 2131099788;
        public static final int cancel = 2131099671;
        
        
        
        public static final int generic_error_message = 2131099690;
        
        public static final int remove = 2131099792;
        public static final int contact_remove_msg = 2131099791;
        public static final int readings_simulation = 2131099726;
        
        
        public static final int no = 2131099681;
        
        public static final int saved_message = 2131099790;
        
        public static final int cpe = 2131099684;
        
        public static final int readings_variation_smaller = 2131099729;
        public static final int readings_variation_bigger = 2131099728;
        public static final int section_readings_confirmation = 2131099727;
        public static final int success_msg = 2131099723;
        public static final int readings_submit_confirmation = 2131099730;
        public static final int confirm = 2131099672;
        public static final int next = 2131099670;
        public static final int readings = 2131099687;
        public static final int new_item = 2131099784;
        public static final int edit = 2131099785;
        public static final int last_reading = 2131099686;
        public static final int name = 2131099689;
        public static final int section_configuration = 2131099764;
        public static final int section_contracts_menu = 2131099765;
        public static final int section_contracts_edit = 2131099766;
        public static final int retry = 2131099678;
        public static final int loading = 2131099696;
        public static final int contract_details = 2131099771;
        public static final int warning = 2131099772;
        public static final int contract_list_empty = 2131099787;
        public static final int operations = 2131099688;
        public static final int invalid_name = 2131099773;
        public static final int invalid_description = 2131099774;
        public static final int invalide_email = 2131099775;
        public static final int invalid_cpe_size = 2131099776;
        public static final int invalid_cpe_value = 2131099777;
        public static final int description = 2131099767;
        public static final int saved = 2131099768;
        public static final int contract_update = 2131099769;
        public static final int user_details = 2131099770;
        public static final int new_contract = 2131099780;
        public static final int configure = 2131099786;
        public static final int cil = 2131099683;

    	public static final int search = 2131099679;
        public static final int free_call = 2131099676;
        public static final int data = 2131099677;
        public static final int tariff_simple_id = 2131099757;
        public static final int tariff_empty_id = 2131099758;
        public static final int tariff_full_id = 2131099759;
        public static final int tariff_peak_id = 2131099760;
        public static final int start = 2131099673;
        public static final int save = 2131099674;
        public static final int send = 2131099675;
        public static final int language = 2131099762;
        public static final int date = 2131099685;
        public static final int loading_wizard_problems = 2131099755;
        public static final int start_wizard_txt = 2131099700;
        public static final int section_submit_readings = 2131099701;
        public static final int navigation_not_available = 2131099707;
        public static final int maps_google_play_error = 2131099706;
        public static final int feed_parse_problem = 2131099704;
        public static final int no_content_available = 2131099705;
        public static final int register_type_out_empty = 2131099720;
        public static final int register_type_empty = 2131099719;
        public static final int register_type_full = 2131099721;
        public static final int register_type_peak = 2131099722;
        public static final int google_play_not_available = 2131099763;
        public static final int section_highlights_option = 2131099731;
        public static final int highlight_shops_warn_text = 2131099742;
        public static final int highlight_shops_warn_progress = 2131099743;
        public static final int highlight_shops_warn_finished = 2131099744;
        public static final int highlight_shops_phone = 2131099737;
        public static final int highlight_shops_email = 2131099738;
        public static final int register_failure = 2131099747;
        public static final int success = 2131099713;
        public static final int failed = 2131099710;
        public static final int contract = 2131099714;
        public static final int settings = 2131099712;
        public static final int ok = 2131099711;
        public static final int app_name = 2131099761;
        public static final int header_application = 2131099715;
        
        
        public static final int app_version_long = 2131099669;
        
        
        public static final int assistance_number = 2131099750;
        public static final int help = 2131099746;
        public static final int solution = 2131099749;
        public static final int register_failure_txt = 2131099751;
        public static final int procedure_code = 2131099752;
        public static final int problem_solved = 2131099754;
        public static final int technical_problem = 2131099753;
        public static final int menu_item_alias_tag = 2131099793;
        
        
        public static final int updating = 2131099692;
        public static final int sending = 2131099694;
        public static final int searching = 2131099699;
        public static final int validating = 2131099697;
        
        public static final int date_interval = 2131099691;
        
        public static final int email = 2131099682;
        
        public static final int auth_client_needs_enabling_title = 0x7f060010;
        
        
        public static final int auth_client_needs_installation_title = 0x7f060011;
        
        
        public static final int auth_client_needs_update_title = 0x7f060012;
        
        
        
        public static final int auth_client_using_bad_version_title = 0x7f06000f;
        
        public static final int auth_client_play_services_err_notification_msg = 0x7f060013;
        
        
        
        public static final int auth_client_requested_by_msg = 0x7f060014;
        
        public static final int common_google_play_services_install_text_phone = 0x7f060001;
        
        
        public static final int common_google_play_services_install_text_tablet = 0x7f060002;
        
        public static final int common_google_play_services_install_title = 0x7f060000;
        
        public static final int common_google_play_services_enable_button = 0x7f060006;
        
        public static final int common_google_play_services_enable_text = 0x7f060005;
        
        public static final int common_google_play_services_enable_title = 0x7f060004;
        
        public static final int common_google_play_services_install_button = 0x7f060003;
        
        
        public static final int common_google_play_services_unknown_issue = 0x7f060009;
        
        public static final int common_google_play_services_unsupported_text = 0x7f06000b;
        
        
        public static final int common_google_play_services_unsupported_title = 0x7f06000a;
        
        public static final int common_google_play_services_update_button = 0x7f06000c;
        
        public static final int common_google_play_services_update_text = 0x7f060008;
        
        public static final int common_google_play_services_update_title = 0x7f060007;
        
        
        public static final int common_signin_button_text = 0x7f06000d;
        
        public static final int common_signin_button_text_long = 0x7f06000e;
        
        
        
        public static final int configuration_id_help_title = 2131099781;
        public static final int configuration_id_help_company_universal = 2131099782;
        public static final int configuration_id_help_company_comercial = 2131099783;

    }
    
    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int CustomDialogTheme = 2131361795;
        public static final int GreyBackground = 2131361798;
        public static final int ListView = 2131361796;
        public static final int TextPreview = 2131361800;
        public static final int Widget_AppCompat_Base_Spinner = 2131361799;
        public static final int default_edittext = 2131361797;
        public static final int edpTheme = 2131361794;
    }
    
    public static final class raw {
        public static final int default_latitude = 2131230721;
        public static final int default_longitude = 2131230720;
    }
    
    public static final class menu {
        public static final int menu = 2131427328;
    }
    
    public static final class integer {
        public static final int default_zoom = 2131165186;
        public static final int flashlight_incativity_timer = 2131165184;
        public static final int loading_animation_image_duration = 2131165185;
    }
    
    public static final class layout{
        public static final int activity_breakdown = 2130903040;
        public static final int list_row = 2130903070;
        public static final int screen_base =2130903074;
        public static final int step = 2130903081;
        public static final int solution_step = 2130903078;
        public static final int screen_base_double =2130903075;
        public static final int dialog_help = 2130903053;
        public static final int item_spinner_entry = 2130903068;
        public static final int activity_highlight = 2130903041;
        public static final int activity_highlight_list =2130903042;
        public static final int fragment_breakdown_initial= 2130903061;
        public static final int horizontal_bar = 2130903062;
        public static final int activity_pdf = 2130903044;
        public static final int dialog_text = 2130903057;
        public static final int content_row = 2130903049;
        public static final int loading_dialog = 2130903072;
        public static final int horizontal_content_row = 2130903063;
        public static final int content_warning_row = 2130903050;
        public static final int item_option = 2130903066;
        public static final int simple_image = 2130903076;
        public static final int simple_text = 2130903077;
        public static final int dialog_help_cil_cpe = 2130903054;
        public static final int button = 2130903047;
        public static final int edit_text = 2130903059;
        public static final int item_option_with_preview = 2130903067;
        
        public static final int start_screen = 2130903080;
        public static final int step_button = 2130903082;
        public static final int arrow = 2130903046;
        public static final int top_menubar = 2130903083;
        public static final int fragment_base = 2130903060;
        public static final int row_config_with_info = 2130903073;
        public static final int delete_content_row = 2130903051;
        public static final int config_row = 2130903048;
        public static final int delete_icon = 2130903052;
        
        public static final int list_title = 2130903071;
        public static final int activity_highlight_themes =2130903043;
        public static final int activity_shops_map =2130903045;
        public static final int dialog_title = 2130903058;
        public static final int item_highlight = 2130903065;
        public static final int dialog_shop_marker = 2130903055;
        public static final int dialog_subtitle = 2130903056;
        public static final int item_version = 2130903069;
        public static final int info_icon = 2130903064;
        public static final int start_button = 2130903079;


    }
    
    public static final class id{
        public static final int hb_title = 2131034130;
        public static final int hb_address = 2131034132;
        public static final int hb_coordinates = 2131034134;
        public static final int hb_hours = 2131034136;
        public static final int satellite = 2131034114;
        public static final int hybrid = 2131034116;
        public static final int bt_start = 2131034148;
        public static final int top = 2131034164;
        public static final int rowTitle = 2131034138;
        public static final int rowContent = 2131034141;
        public static final int rowWarning = 2131034140;
        public static final int iv_logo = 2131034147;
        public static final int rowImage = 2131034157;
        public static final int tv_title = 2131034131;
        public static final int tv_hightlight_header = 2131034120;
        public static final int tv_hightlight_content = 2131034121;
        public static final int fragment_container =2131034118;
        public static final int  tv_dialog_title = 2131034142;
        public static final int tv_dialog_subtitle = 2131034143;
        public static final int lv_themes = 2131034124;
        public static final int lv_highlights = 2131034122;
        public static final int tv_dialog_text = 2131034145;
        public static final int iv_dialog_image = 2131034144;
        public static final int wv_pdf_viewer = 2131034125;
        public static final int tv_version = 2131034155;
        public static final int iv_option_icon = 2131034152;
        public static final int tv_option_text = 2131034153;
        public static final int tv_preview_option = 2131034154;
        public static final int rowText = 2131034139;
        public static final int top_menubar = 2131034123;
        public static final int et_value = 2131034163;
        public static final int tv_hours = 2131034137;
        public static final int tv_address = 2131034133;
        public static final int bottom = 2131034165;
        public static final int iv_arrow = 2131034150;
        public static final int iv_help = 2131034162;
        public static final int ll_overlay = 2131034128;
        public static final int terrain = 2131034115;
        public static final int tv_send_report = 2131034156;
        public static final int tv_subtitle = 2131034151;
        public static final int tv_text = 2131034161;
        
        
        
        public static final int textLayout = 2131034166;
        
        public static final int ll_content = 2131034127;
        
        public static final int tv_shops_route = 2131034129;
        public static final int normal = 2131034113;
        public static final int root = 2131034146;
        public static final int map = 2131034126;
        
        public static final int text = 2131034160;
        public static final int none = 2131034112;
        public static final int tv_coordinates = 2131034135;
        public static final int top_menu = 2131034117;
        public static final int progress_image = 2131034159;
        public static final int stepId = 2131034167;
        public static final int title = 2131034170;
        public static final int stepText = 2131034168;
        public static final int image = 2131034149;
        public static final int iv_title_action = 2131034171;
        public static final int fragment_container_two = 2131034119;
        public static final int buttonsLayout = 2131034169;
        public static final int operationText = 2131034158;
        
        
        
        
    }
    
    public static final class dimen {
        public static final int list_item_margin_left = 2131296262;
        public static final int option_text_size = 2131296261;
        public static final int list_header_text_size = 2131296260;
        public static final int arrow_icon_height = 2131296258;
        public static final int arrow_icon_margin_right = 2131296259;
        public static final int title_menu_title_padding = 2131296257;
        public static final int title_menu_text_size = 2131296256;
        public static final int bottom_menu_height = 2131296263;
        
        
        
        
        
        
    }
    
    public static final class color{
        public static final int common_action_bar_splitter = 2130968585;
        public static final int common_signin_btn_dark_text_default = 2130968576;
        public static final int common_signin_btn_dark_text_disabled = 2130968578;
        public static final int common_signin_btn_dark_text_focused = 2130968579;
        public static final int common_signin_btn_dark_text_pressed = 2130968577;
        public static final int common_signin_btn_default_background = 2130968584;
        public static final int common_signin_btn_light_text_default = 2130968580;
        public static final int common_signin_btn_light_text_disabled = 2130968582;
        public static final int common_signin_btn_light_text_focused = 2130968583;
        public static final int common_signin_btn_light_text_pressed = 2130968581;
        public static final int common_signin_btn_text_dark = 2130968598;
        public static final int common_signin_btn_text_light = 2130968599;
        public static final int dialogColor = 2130968595;
        public static final int dialogDataColor = 2130968593;
        public static final int dialogTitleColor = 2130968596;
        public static final int edpRed = 2130968594;
        public static final int fieldValueColor = 2130968597;
        public static final int listTitle = 2130968586;
        public static final int noSolutionRowColor = 2130968591;
        public static final int noSolutionTitleColor = 2130968589;
        public static final int rowBackground = 2130968587;
        public static final int rulerColor = 2130968592;
        public static final int solvedRowColor = 2130968590;
        public static final int solvedTitleColor = 2130968588;
    }
    
    public static final class drawable{
        public final static int abc_list_selector_background_transition_holo_light = 2130837507;
        public final static int abc_list_selector_disabled_holo_light = 2130837508;
        public final static int abc_list_selector_holo_light = 2130837509;
        public final static int abc_list_focused_holo = 2130837504;
        public final static int abc_list_longpressed_holo = 2130837505;
        public final static int abc_list_pressed_holo_light = 2130837506;
        public final static int abc_menu_dropdown_panel_holo_light = 2130837510;
        public final static int abc_spinner_ab_default_holo_light = 2130837511;
        public final static int abc_spinner_ab_disabled_holo_light = 2130837512;
        public final static int abc_spinner_ab_focused_holo_light = 2130837513;
        public final static int abc_spinner_ab_holo_light = 2130837514;
        public final static int abc_spinner_ab_pressed_holo_light = 2130837515;
        public final static int common_signin_btn_icon_focus_dark = 2130837528;
        public final static int common_signin_btn_icon_focus_light = 2130837529;
        public final static int common_signin_btn_icon_light = 2130837530;
        public final static int common_signin_btn_icon_disabled_focus_light = 2130837526;
        public final static int common_signin_btn_icon_disabled_light = 2130837527;
        public final static int common_signin_btn_text_normal_dark = 2130837543;
        public static final int common_signin_btn_text_normal_light=2130837544;
        public static final int common_signin_btn_text_pressed_dark=2130837545;
        public static final int common_signin_btn_text_pressed_light = 2130837546;
        public static final int common_signin_btn_text_focus_dark = 2130837540;
        public static final int common_signin_btn_text_focus_light =2130837541;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837537;
        public static final int common_signin_btn_text_disabled_focus_light=2130837538;
        public static final int common_signin_btn_text_disabled_dark = 2130837536;
        public static final int common_signin_btn_text_disabled_light = 2130837539;
        public static final int common_signin_btn_icon_dark = 2130837523;
        public static final int common_signin_btn_icon_normal_dark = 2130837531;
        public static final int common_signin_btn_icon_normal_light = 2130837532;
        public static final int common_signin_btn_icon_pressed_dark = 2130837533;
        public static final int common_signin_btn_icon_pressed_light = 2130837534;
        public static final int common_signin_btn_text_dark = 2130837535;
        public static final int common_signin_btn_text_light = 2130837542;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837525;
        public static final int common_signin_btn_icon_disabled_dark = 2130837524;
        
        public static final int edp_logo = 0x7f02002c;
        
        
        public static final int screen_splash = 0x7f02006a;
        public static final int screen_standard = 2130837611;
        public static final int screen_standard_bw = 2130837612;
        public static final int logo_1=2130837562;
        public static final int logo_2=2130837573;
        public static final int logo_3=2130837584;
        public static final int logo_4=2130837595;
        public static final int logo_5=2130837598;
        public static final int logo_6=2130837599;
        public static final int logo_7=2130837600;
        public static final int logo_8=2130837601;
        public static final int logo_9=2130837602;
        public static final int logo_10=2130837563;
        public static final int logo_11=2130837564;
        public static final int logo_12=2130837565;
        public static final int logo_13=2130837566;
        public static final int logo_14=2130837567;
        public static final int logo_15=2130837568;
        public static final int logo_16=2130837569;
        public static final int logo_17=2130837570;
        public static final int logo_18=2130837571;
        public static final int logo_19=2130837572;
        public static final int logo_20=2130837574;
        public static final int logo_21=2130837575;
        public static final int logo_22=2130837576;
        public static final int logo_23=2130837577;
        public static final int logo_24=2130837578;
        public static final int logo_25=2130837579;
        public static final int logo_26=2130837580;
        public static final int logo_27=2130837581;
        public static final int logo_28=2130837582;
        public static final int logo_29=2130837583;
        public static final int logo_30=2130837585;
        public static final int logo_31=2130837586;
        public static final int logo_32=2130837587;
        public static final int logo_33=2130837588;
        public static final int logo_34=2130837589;
        public static final int logo_35=2130837590;
        public static final int logo_36=2130837591;
        public static final int logo_37=2130837592;
        public static final int logo_38=2130837593;
        public static final int logo_39=2130837594;
        public static final int logo_40=2130837596;
        public static final int logo_41=2130837597;
        
        
        public static final int icon = 0x7f020034;
        public static final int icon_full_version = 0x7f020035;
        public static final int arrow=2130837517;
        public static final int highlights = 2130837552;
        public static final int icon_info_details = 2130837558;
        public static final int sun = 2130837614;
        public static final int clock = 2130837522;
        public static final int luz2 = 2130837603;
        public static final int moon = 2130837604;
        public static final int forno = 2130837551;
        public static final int listrow_background = 2130837560;
        public static final int aquecedor = 2130837516;
        public static final int bill = 2130837518;
        public static final int button_h_layout = 2130837519;
        public static final int button_n_layout = 2130837520;
        public static final int button_y_layout = 2130837521;
        public static final int default_edit_text = 2130837547;
        public static final int fact_c = 2130837549;
        public static final int fact_u = 2130837550;
        public static final int ic_delete = 2130837553;
        public static final int ic_flashlight_off = 2130837554;
        public static final int ic_flashlight_on = 2130837555;
        public static final int interuptor = 2130837559;
        public static final int loading_animation = 2130837561;
        public static final int peak = 2130837605;
        public static final int quadro = 2130837606;
        public static final int red_edit_text = 2130837607;
        public static final int red_textfield_default = 2130837608;
        public static final int red_textfield_selected = 2130837609;
        public static final int selector_flashlight_action = 2130837613;
        public static final int textfield_default = 2130837615;
        public static final int textfield_disabled = 2130837616;
        public static final int textfield_disabled_selected = 2130837617;
        public static final int textfield_selected = 2130837618;
        public static final int title_background = 2130837619;
        public static final int wizard = 2130837620;
        
        
    }
    
    public static final class attr
    {
		public static final int zOrderOnTop=2130771981;
    	public static final int mapType = 2130771968;
    	public static final int uiRotateGestures=2130771975;
    	public static final int cameraTargetLat = 2130771970;
    	public static final int cameraTargetLng = 2130771971;
    	public static final int cameraBearing = 2130771969;
    	public static final int cameraTilt=2130771972;
    	public static final int cameraZoom=2130771973;
    	public static final int uiCompass = 2130771974;
    	public static final int uiScrollGestures=2130771976;
    	public static final int uiTiltGestures=2130771977;
    	public static final int uiZoomControls=2130771978;
    	public static final int uiZoomGestures=2130771979;
    	public static final int useViewLifecycle = 2130771980;
    	
    }
    public static final class styleable
    {
        public static final int[] MapAttrs = {
        	2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
        	2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
        	2130771978, 2130771979, 2130771980, 2130771981
        	};
        
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_uiCompass=6;
        public static final int MapAttrs_uiRotateGestures=7;
        public static final int MapAttrs_uiScrollGestures=8;
        public static final int MapAttrs_uiTiltGestures=9;
        public static final int MapAttrs_uiZoomControls=10;
        public static final int MapAttrs_uiZoomGestures=11;
        public static final int MapAttrs_useViewLifecycle=12;
        public static final int MapAttrs_zOrderOnTop=13;
    }

}
