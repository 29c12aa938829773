package com.zalteto.ucs;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int push_bottom_in=0x7f040001;
        public static final int push_bottom_out=0x7f040002;
        public static final int shake=0x7f040003;
    }
    public static final class array {
        /**  注册证件类型 
         */
        public static final int idcardnotype=0x7f050001;
        /**  注册证件类型 
         */
        public static final int idcardtype=0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f060005;
        /**  蓝色 
         */
        public static final int blue=0x7f060002;
        public static final int blue_background=0x7f06000e;
        /**  按钮上的字体颜色 
         */
        public static final int btn_text_grey=0x7f06000b;
        /**  默认背景色 
         */
        public static final int default_bg=0x7f06000c;
        /**  金色 
         */
        public static final int gold=0x7f06000a;
        /**  绿色 
         */
        public static final int green=0x7f060003;
        /**  灰色 
         */
        public static final int grey=0x7f060006;
        public static final int purple=0x7f060007;
        /**  红色 
         */
        public static final int red=0x7f060000;
        public static final int search_list_divider=0x7f06000d;
        /**  透明色 
         */
        public static final int transparent=0x7f060009;
        public static final int transparent_background=0x7f060008;
        /**  白色 
         */
        public static final int white=0x7f060001;
        /**  黄色 
         */
        public static final int yellow=0x7f060004;
    }
    public static final class dimen {
        public static final int bottom_tab_font_size=0x7f070000;
        public static final int bottom_tab_padding_drawable=0x7f070002;
        public static final int bottom_tab_padding_up=0x7f070001;
        public static final int emotion_item_view_height=0x7f07000e;
        public static final int large_padding_length=0x7f070006;
        public static final int new_blog_size=0x7f07000d;
        public static final int no_result_padding_length=0x7f070013;
        public static final int normal_padding_length=0x7f070012;
        public static final int splash__center_margin_right=0x7f070010;
        public static final int splash__top_margin_top=0x7f07000f;
        public static final int sta_height=0x7f070005;
        public static final int switch_logo_bottom_padding=0x7f070003;
        public static final int title_height=0x7f07000c;
        public static final int title_text_size=0x7f070011;
        public static final int widget_content_margin_left=0x7f07000a;
        public static final int widget_content_margin_top=0x7f070009;
        public static final int widget_height=0x7f070004;
        public static final int widget_logo_size=0x7f07000b;
        public static final int widget_write_margin_left=0x7f070008;
        public static final int widget_write_margin_top=0x7f070007;
        public static final int xinsize=0x7f070014;
        public static final int xinsize30=0x7f070015;
    }
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int android_app_icon=0x7f020001;
        public static final int app_icon=0x7f020002;
        public static final int btn=0x7f020003;
        public static final int btn_bg_nor=0x7f020004;
        public static final int btn_bg_press=0x7f020005;
        public static final int btn_default_bg=0x7f020006;
        public static final int btn_style_alert_dialog_background=0x7f020007;
        /**  Alert Dialog Style 
         */
        public static final int btn_style_alert_dialog_button=0x7f020008;
        public static final int btn_style_alert_dialog_button_normal=0x7f020009;
        public static final int btn_style_alert_dialog_button_pressed=0x7f02000a;
        public static final int btn_style_alert_dialog_cancel=0x7f02000b;
        public static final int btn_style_alert_dialog_cancel_normal=0x7f02000c;
        public static final int camera=0x7f02000d;
        public static final int footbar_bg=0x7f02000e;
        public static final int gridview_selector=0x7f02000f;
        public static final int home_btn_bg=0x7f020010;
        public static final int home_btn_bg_d=0x7f020011;
        public static final int home_btn_bg_n=0x7f020012;
        public static final int home_btn_bg_s=0x7f020013;
        public static final int icon_camera=0x7f020014;
        public static final int icon_contact=0x7f020015;
        public static final int icon_customer=0x7f020016;
        public static final int icon_customer_add=0x7f020017;
        public static final int icon_folder=0x7f020018;
        public static final int icon_help=0x7f020019;
        public static final int icon_home=0x7f02001a;
        public static final int icon_menu_gray=0x7f02001b;
        public static final int icon_pass=0x7f02001c;
        public static final int icon_photos=0x7f02001d;
        public static final int icon_photos_gray=0x7f02001e;
        public static final int icon_settings=0x7f02001f;
        public static final int icon_settings_gray=0x7f020020;
        public static final int icon_tzgg=0x7f020021;
        public static final int icon_wifi_1=0x7f020022;
        public static final int icon_wifi_2=0x7f020023;
        public static final int logo=0x7f020024;
        public static final int maintab_toolbar_bg=0x7f020025;
        public static final int menu_back=0x7f020026;
        public static final int s_bg_y=0x7f020027;
        public static final int shape_bottom_corner_no_top_line=0x7f020028;
        public static final int shape_no_corner_without_bottom=0x7f020029;
        public static final int shape_top_bottom_corner=0x7f02002a;
        public static final int shape_top_corner_no_bottom_line=0x7f02002b;
        public static final int shape_with_corner=0x7f02002c;
        public static final int shape_without_corner=0x7f02002d;
        /**  Tab 
         */
        public static final int tab_bg=0x7f02002e;
        public static final int tab_spec_bg=0x7f02002f;
        public static final int tab_spec_cursor=0x7f020030;
        public static final int tab_spec_press=0x7f020031;
        public static final int titlebar_bg=0x7f020032;
        public static final int toolbar=0x7f020033;
        public static final int toolbar_bg=0x7f020034;
        public static final int toolbar_bg_black=0x7f020035;
        public static final int transparent=0x7f020039;
        public static final int transparent_background=0x7f02003b;
        public static final int widget_edit_block_bg_normal=0x7f02003a;
        public static final int list_background=0x7f02003c;
        public static final int black=0x7f020038;
        public static final int ltgray=0x7f020036;
        public static final int ltyellow=0x7f020037;
        public static final int namcard_picker_bkg_normal=0x7f02003d;
        public static final int namcard_picker_bkg_hover=0x7f02003e;
    }
    public static final class id {
        public static final int ViewCamera=0x7f080039;
        public static final int ViewCamera2=0x7f08003d;
        public static final int backTableRow=0x7f08003b;
        public static final int bt_back=0x7f080047;
        public static final int bt_back1=0x7f080009;
        public static final int btnCameraLayout=0x7f080037;
        public static final int btnChoose=0x7f080038;
        public static final int btnChoose2=0x7f08003c;
        public static final int btn_QuickBind=0x7f080013;
        public static final int btn_QuickUpload=0x7f080014;
        public static final int btn_bind2=0x7f080018;
        public static final int btn_cancel=0x7f080044;
        public static final int btn_help=0x7f080016;
        public static final int btn_pick_photo=0x7f080043;
        public static final int btn_quickbindlogin=0x7f08000e;
        public static final int btn_quickupload=0x7f08000f;
        public static final int btn_save=0x7f080027;
        public static final int btn_setting=0x7f080015;
        public static final int btn_take_photo=0x7f080042;
        public static final int btn_uploadidcard=0x7f080019;
        public static final int checkBox1=0x7f080035;
        public static final int checkBox2=0x7f08003f;
        public static final int et_QuickAccount=0x7f080012;
        public static final int et_cellphone=0x7f08002e;
        public static final int et_editText01=0x7f080032;
        public static final int et_expiresdate=0x7f080034;
        public static final int et_idcardname=0x7f08002d;
        public static final int et_idcardnum=0x7f080033;
        public static final int et_loginquickpwd=0x7f08000d;
        public static final int et_phone=0x7f08002f;
        public static final int help=0x7f080007;
        public static final int ll_LinearLayout01=0x7f080017;
        public static final int ll_linearLayout=0x7f08001a;
        public static final int main_radio=0x7f080000;
        public static final int menuList=0x7f080010;
        public static final int menu_cancelButton=0x7f080025;
        public static final int menu_ensureButton=0x7f080024;
        public static final int menu_settings=0x7f080048;
        public static final int menulayout=0x7f080023;
        public static final int pop_layout=0x7f080041;
        public static final int progress=0x7f080026;
        public static final int quickUpLoadLay=0x7f080028;
        public static final int radioButton1=0x7f080020;
        public static final int radio_button0=0x7f080001;
        public static final int radio_button1=0x7f080002;
        public static final int radio_button2=0x7f080003;
        public static final int radio_button3=0x7f080004;
        public static final int radio_button4=0x7f080005;
        public static final int relativeLayoutLogin=0x7f080011;
        public static final int relativelayout1=0x7f08000a;
        public static final int sp_idcardtype01=0x7f08002c;
        public static final int table=0x7f08001b;
        public static final int table1=0x7f080006;
        public static final int technology=0x7f080045;
        public static final int textPic01=0x7f08003a;
        public static final int textPic02=0x7f08003e;
        public static final int textView1=0x7f08000c;
        public static final int textView2=0x7f08000b;
        public static final int tr_tablerow=0x7f08001d;
        public static final int tr_tablerow01=0x7f080031;
        public static final int tv_Email=0x7f080029;
        public static final int tv_FirstName=0x7f08002a;
        public static final int tv_LastName=0x7f08002b;
        public static final int tv_cellphone=0x7f080022;
        public static final int tv_idname=0x7f080021;
        public static final int tv_mainquickbindLname=0x7f08001e;
        public static final int tv_mainquickbindfname=0x7f08001c;
        public static final int tv_nodata=0x7f08001f;
        public static final int tv_technology=0x7f080046;
        public static final int tv_textView01=0x7f080030;
        public static final int tv_textView02=0x7f080040;
        public static final int webView01=0x7f080008;
        public static final int zmPicture=0x7f080036;
    }
    public static final class layout {
        public static final int helppage=0x7f030000;
        public static final int login_pre=0x7f030001;
        public static final int loginquickbind=0x7f030002;
        public static final int loginselectonefromtreemethods=0x7f030003;
        public static final int mainquickbind=0x7f030004;
        public static final int mainquickbind_item=0x7f030005;
        public static final int menu=0x7f030006;
        public static final int progress=0x7f030007;
        public static final int quickupload=0x7f030008;
        public static final int selectpic=0x7f030009;
        public static final int technology=0x7f03000a;
    }
    public static final class menu {
        public static final int idcard_add=0x7f0b0000;
        public static final int mainquickbind=0x7f0b0001;
        public static final int quickbind=0x7f0b0002;
        public static final int quickuploadorbind=0x7f0b0003;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int base_dir=0x7f090002;
        public static final int base_url=0x7f090004;
        public static final int btn_back=0x7f090008;
        public static final int btn_bind=0x7f09000f;
        public static final int btn_bind_id=0x7f09000c;
        public static final int btn_cancel=0x7f090009;
        public static final int btn_exit=0x7f090011;
        public static final int btn_help=0x7f09000a;
        public static final int btn_quick_bind=0x7f09000e;
        public static final int btn_quick_upload=0x7f09000d;
        public static final int btn_select_net=0x7f090012;
        public static final int btn_setting=0x7f09000b;
        public static final int btn_upload_id=0x7f090010;
        public static final int help_url=0x7f090005;
        public static final int menu_settings=0x7f090033;
        public static final int msg_dataflow_warn=0x7f09003c;
        public static final int msg_login=0x7f09003a;
        public static final int msg_network_failed=0x7f090037;
        public static final int msg_no_network=0x7f090038;
        public static final int msg_page_info=0x7f09003b;
        public static final int msg_quickcode_err=0x7f090035;
        public static final int msg_quickcode_null=0x7f090034;
        public static final int msg_service_err=0x7f090036;
        public static final int msg_specification=0x7f09003d;
        public static final int msg_technology_agree=0x7f090039;
        public static final int nodata=0x7f090006;
        public static final int str_11185_pwd=0x7f090014;
        public static final int str_agree=0x7f090027;
        public static final int str_approve_id=0x7f090015;
        public static final int str_click_detail=0x7f090025;
        public static final int str_email=0x7f09001a;
        public static final int str_firstname=0x7f090016;
        public static final int str_front_side=0x7f090021;
        public static final int str_id_indate=0x7f090020;
        public static final int str_id_indate_must=0x7f09002b;
        public static final int str_id_mobile=0x7f09001d;
        public static final int str_id_name=0x7f09001c;
        public static final int str_id_num=0x7f09001f;
        public static final int str_id_num_must=0x7f09002a;
        public static final int str_id_tel=0x7f09001e;
        public static final int str_id_type=0x7f09001b;
        public static final int str_indate=0x7f090007;
        public static final int str_lastname=0x7f090017;
        public static final int str_login_code=0x7f090013;
        public static final int str_long_term=0x7f090024;
        public static final int str_mobile=0x7f090019;
        public static final int str_mobile_must=0x7f090029;
        public static final int str_name=0x7f090018;
        public static final int str_name_must=0x7f090028;
        public static final int str_reverse_side=0x7f090022;
        public static final int str_single_side=0x7f090023;
        public static final int str_technology_clause=0x7f090026;
        public static final int str_version=0x7f090001;
        public static final int temp_dir=0x7f090003;
        public static final int text_help_content=0x7f09003f;
        public static final int text_technology_content=0x7f09003e;
        public static final int title_bind_id=0x7f09002e;
        public static final int title_help=0x7f090032;
        public static final int title_home=0x7f09002c;
        public static final int title_net_settings=0x7f090030;
        public static final int title_quick_bind=0x7f09002d;
        public static final int title_technology=0x7f090031;
        public static final int title_upload_id=0x7f09002f;
    }
    public static final class style {
        public static final int AnimBottom=0x7f0a0007;
        public static final int AppTheme=0x7f0a0006;
        public static final int Dialog_Fullscreen=0x7f0a0001;
        public static final int PopupAnimation=0x7f0a0008;
        public static final int TitlebarText=0x7f0a0005;
        public static final int main_tab_bottom=0x7f0a0000;
        public static final int trStyle=0x7f0a0002;
        public static final int txtContent=0x7f0a0004;
        public static final int txtTitle=0x7f0a0003;
    }
}
