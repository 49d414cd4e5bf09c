package com.cyririo.zanhehe;

public final class R {
  private R() {}

  public static final class color {
    public static final int cs_bg = 2131099761;
    public static final int cs_border = 2131099762;
    public static final int cs_card = 2131099764;
    public static final int cs_divider = 2131099767;
    public static final int cs_primary = 2131099768;
    public static final int cs_primary_deep = 2131099769;
    public static final int cs_primary_light = 2131099770;
    public static final int cs_sky = 2131099775;
    public static final int cs_sky_light = 2131099776;
    public static final int cs_tab_normal = 2131099777;
    public static final int cs_text_hint = 2131099778;
    public static final int cs_text_primary = 2131099779;
    public static final int cs_text_secondary = 2131099780;
    public static final int cs_vip_gold = 2131099781;
    public static final int cs_vip_group_1 = 2131099782;
    public static final int cs_vip_group_2 = 2131099783;
    public static final int cs_vip_orange = 2131099784;
    public static final int cs_vip_red = 2131099785;
    public static final int main_color = 2131100399;

    private color() {}
  }

  public static final class drawable {
    public static final int bg_com_address_button_blue = 2131230958;
    public static final int bg_com_address_button_green = 2131230959;
    public static final int bg_com_address_card_blue = 2131230960;
    public static final int bg_com_address_card_green = 2131230961;
    public static final int bg_nearby_search_button = 2131230984;
    public static final int bg_nearby_type = 2131230985;
    public static final int db_add_point_finish = 2131231128;
    public static final int db_binding_account = 2131231130;
    public static final int db_blue_btn = 2131231131;
    public static final int db_corner_10_white_top = 2131231149;
    public static final int db_login_panel = 2131231157;
    public static final int db_main_tab = 2131231158;
    public static final int db_mine_avatar = 2131231159;
    public static final int db_mine_content = 2131231160;
    public static final int db_mine_func_line = 2131231161;
    public static final int db_mine_open_vip = 2131231162;
    public static final int db_rail_white = 2131231171;
    public static final int db_search_box = 2131231174;
    public static final int db_vip = 2131231177;
    public static final int db_vip_group_item_top = 2131231178;
    public static final int ds_main_tab_1 = 2131231245;
    public static final int ds_main_tab_2 = 2131231246;
    public static final int ds_main_tab_3 = 2131231247;
    public static final int ds_main_tab_4 = 2131231248;
    public static final int ds_main_tab_5 = 2131231249;
    public static final int ds_vip_group_item = 2131231255;
    public static final int ds_vip_pay_al_bg = 2131231256;
    public static final int ds_vip_pay_al_check = 2131231257;
    public static final int ds_vip_pay_wx_bg = 2131231258;
    public static final int ds_vip_pay_wx_check = 2131231259;
    public static final int ic_ali_pay_end = 2131231309;
    public static final int ic_home_delete = 2131231834;
    public static final int ic_home_hide = 2131231835;
    public static final int ic_home_hot_search_1 = 2131231836;
    public static final int ic_home_hot_search_10 = 2131231837;
    public static final int ic_home_hot_search_2 = 2131231838;
    public static final int ic_home_hot_search_3 = 2131231839;
    public static final int ic_home_hot_search_4 = 2131231840;
    public static final int ic_home_hot_search_5 = 2131231841;
    public static final int ic_home_hot_search_6 = 2131231842;
    public static final int ic_home_hot_search_7 = 2131231843;
    public static final int ic_home_hot_search_8 = 2131231844;
    public static final int ic_home_hot_search_9 = 2131231845;
    public static final int ic_home_location = 2131231846;
    public static final int ic_home_manager_arrow = 2131231847;
    public static final int ic_home_marker = 2131231848;
    public static final int ic_home_route = 2131231849;
    public static final int ic_home_search = 2131231850;
    public static final int ic_home_search_arrow_down = 2131231851;
    public static final int ic_home_show = 2131231852;
    public static final int ic_home_switch_map = 2131231853;
    public static final int ic_home_way_1 = 2131231854;
    public static final int ic_home_way_2 = 2131231855;
    public static final int ic_home_way_3 = 2131231856;
    public static final int ic_home_way_4 = 2131231857;
    public static final int ic_home_way_5 = 2131231858;
    public static final int ic_login_bg = 2131231862;
    public static final int ic_login_blue = 2131231863;
    public static final int ic_login_close = 2131231864;
    public static final int ic_main_tab_1 = 2131231868;
    public static final int ic_main_tab_1_1 = 2131231869;
    public static final int ic_main_tab_2 = 2131231870;
    public static final int ic_main_tab_2_2 = 2131231871;
    public static final int ic_main_tab_3 = 2131231872;
    public static final int ic_main_tab_3_3 = 2131231873;
    public static final int ic_main_tab_4 = 2131231874;
    public static final int ic_main_tab_4_4 = 2131231875;
    public static final int ic_main_tab_5 = 2131231876;
    public static final int ic_main_tab_5_5 = 2131231877;
    public static final int ic_mine_arrow_right = 2131231881;
    public static final int ic_mine_service = 2131231882;
    public static final int ic_mine_service_glyph = 2131231883;
    public static final int ic_mine_setting = 2131231884;
    public static final int ic_mine_setting_glyph = 2131231885;
    public static final int ic_mine_top_bg = 2131231886;
    public static final int ic_mine_vip_arrow = 2131231887;
    public static final int ic_mine_vip_bg = 2131231888;
    public static final int ic_mine_vip_logo = 2131231889;
    public static final int ic_nearby_empty = 2131231913;
    public static final int ic_nearby_header = 2131231914;
    public static final int ic_v5_mine_vip_card_full = 2131231938;
    public static final int ic_vip_al_pay_checked = 2131231939;
    public static final int ic_vip_ali_pay = 2131231940;
    public static final int ic_vip_benefits = 2131231941;
    public static final int ic_vip_bg = 2131231942;
    public static final int ic_vip_group_item_bg_n = 2131231943;
    public static final int ic_vip_group_item_bg_s = 2131231944;
    public static final int ic_vip_group_title = 2131231945;
    public static final int ic_vip_pay_btn = 2131231946;
    public static final int ic_vip_pay_normal = 2131231947;
    public static final int ic_vip_pay_style_title = 2131231948;
    public static final int ic_vip_privileges = 2131231949;
    public static final int ic_vip_top_img = 2131231950;
    public static final int ic_vip_wechat_pay = 2131231951;
    public static final int ic_vip_wx_pay_checked = 2131231952;
    public static final int img_login_title = 2131231959;
    public static final int list_item = 2131232226;
    public static final int main_tab_text_color = 2131232242;
    public static final int select_main_home = 2131232900;
    public static final int tv_login_title_text = 2131232977;

    private drawable() {}
  }

  public static final class id {
    public static final int Vip_name = 2131296293;
    public static final int bottomSheet = 2131296455;
    public static final int btn_pay = 2131296492;
    public static final int cardGuessEmpty = 2131296544;
    public static final int clAddressTitle = 2131296568;
    public static final int clLogin = 2131296570;
    public static final int clVip = 2131296574;
    public static final int cvSearch = 2131296627;
    public static final int frameMap = 2131296791;
    public static final int img_alipay_pay = 2131296876;
    public static final int img_close_dialog = 2131296880;
    public static final int img_logo = 2131296891;
    public static final int img_privacy = 2131296893;
    public static final int img_wechat_pay = 2131296905;
    public static final int ivArrow = 2131296931;
    public static final int ivAvatar = 2131296932;
    public static final int ivDelete = 2131296941;
    public static final int ivIcon = 2131296949;
    public static final int ivLocation = 2131296952;
    public static final int ivMarker = 2131296954;
    public static final int ivRoute = 2131296963;
    public static final int ivSearchIcon = 2131296964;
    public static final int ivShow = 2131296965;
    public static final int ivSwitchMap = 2131296968;
    public static final int ivTopBg = 2131296971;
    public static final int layout_alipay_pay = 2131297730;
    public static final int layout_bg = 2131297733;
    public static final int layout_bottom = 2131297734;
    public static final int layout_login_btn = 2131297741;
    public static final int layout_rc = 2131297747;
    public static final int layout_title = 2131297754;
    public static final int layout_wechat_pay = 2131297760;
    public static final int llContent = 2131297794;
    public static final int llMapFunc = 2131297798;
    public static final int llMapRail = 2131297799;
    public static final int llNewPrice = 2131297800;
    public static final int llSearch = 2131297804;
    public static final int ll_login = 2131297821;
    public static final int ll_login_qq = 2131297822;
    public static final int nativeAdView = 2131298051;
    public static final int nearbyMapContainer = 2131298206;
    public static final int progressBar = 2131298290;
    public static final int rbAl = 2131298329;
    public static final int rbWx = 2131298332;
    public static final int rgPayStyle = 2131298346;
    public static final int root = 2131298388;
    public static final int rvComAddress = 2131298408;
    public static final int rvComFunc = 2131298409;
    public static final int rvGuess = 2131298413;
    public static final int rvHotSearch = 2131298416;
    public static final int rvRecommend = 2131298423;
    public static final int rvVipGroup = 2131298429;
    public static final int searchCard = 2131298449;
    public static final int spaceBottom = 2131298517;
    public static final int statusBar = 2131298556;
    public static final int tabLayout = 2131298571;
    public static final int titleBar = 2131298623;
    public static final int tvAccountID = 2131298678;
    public static final int tvAddress = 2131298680;
    public static final int tvAddressTitle = 2131298683;
    public static final int tvBindingAccount = 2131298690;
    public static final int tvComAddressManager = 2131298714;
    public static final int tvFirstTips = 2131298731;
    public static final int tvGuessEmptyDesc = 2131298736;
    public static final int tvGuessEmptyTitle = 2131298737;
    public static final int tvGuessTitle = 2131298738;
    public static final int tvLxwm = 2131298772;
    public static final int tvMoneyLogo = 2131298774;
    public static final int tvName = 2131298778;
    public static final int tvNewPrice = 2131298779;
    public static final int tvNickname = 2131298780;
    public static final int tvOpenVip = 2131298786;
    public static final int tvOriginalPrice = 2131298787;
    public static final int tvSearch = 2131298797;
    public static final int tvSearchBtn = 2131298798;
    public static final int tvSearchHint = 2131298799;
    public static final int tvTab = 2131298808;
    public static final int tvTips = 2131298815;
    public static final int tvToPay = 2131298821;
    public static final int tvType = 2131298822;
    public static final int tvUnit = 2131298824;
    public static final int tvVipDesc = 2131298829;
    public static final int tvVipType = 2131298830;
    public static final int tvVipUrl = 2131298831;
    public static final int tv_app_name = 2131298859;
    public static final int tv_app_version_name = 2131298860;
    public static final int tv_big_title = 2131298864;
    public static final int tv_cancel = 2131298869;
    public static final int tv_company_name = 2131298872;
    public static final int tv_confirm = 2131298873;
    public static final int tv_content = 2131298875;
    public static final int tv_qq_login = 2131298931;
    public static final int tv_title = 2131298967;
    public static final int tv_tourist_login = 2131298972;
    public static final int tv_vip_agreement = 2131298980;
    public static final int tv_wechart_login = 2131298989;
    public static final int viewPager2 = 2131299029;
    public static final int view_line = 2131299041;

    private id() {}
  }

  public static final class layout {
    public static final int activity_about = 2131492892;
    public static final int activity_main = 2131492906;
    public static final int activity_splash = 2131492922;
    public static final int activity_vip = 2131492930;
    public static final int dialog_location_service_tips = 2131492991;
    public static final int dialog_login_layout = 2131492992;
    public static final int fragment_home = 2131493024;
    public static final int fragment_mine = 2131493030;
    public static final int fragment_nearby = 2131493033;
    public static final int list_item_com_address = 2131493344;
    public static final int list_item_home_way = 2131493349;
    public static final int list_item_hot_search = 2131493350;
    public static final int list_item_mine_com_func = 2131493353;
    public static final int list_item_vip_group_info = 2131493364;
    public static final int tab_item_main = 2131493555;

    private layout() {}
  }

  public static final class mipmap {
    public static final int bg_wel = 2131623941;
    public static final int ic_avatar_def = 2131623954;
    public static final int ic_binding_arrow_right = 2131623958;
    public static final int ic_default_avatar = 2131623977;
    public static final int ic_launch_small = 2131624000;
    public static final int ic_launcher = 2131624001;
    public static final int ic_mine_about_us = 2131624047;
    public static final int ic_mine_add_city = 2131624048;
    public static final int ic_mine_arrow_right = 2131624049;
    public static final int ic_mine_desk_plus = 2131624050;
    public static final int ic_mine_feedback = 2131624051;
    public static final int ic_mine_kefu = 2131624052;
    public static final int ic_mine_logoff = 2131624053;
    public static final int ic_mine_logout = 2131624054;
    public static final int ic_mine_privay = 2131624055;
    public static final int ic_mine_sskf = 2131624057;
    public static final int ic_mine_user_url = 2131624059;
    public static final int ic_mine_weather_30_day = 2131624060;
    public static final int ic_mine_weather_fishing = 2131624061;
    public static final int ic_mine_weather_now = 2131624062;
    public static final int ic_mine_weather_today = 2131624063;
    public static final int icon_check_privacy_bg = 2131624124;
    public static final int icon_email_bg = 2131624126;
    public static final int icon_normal_privacy_bg = 2131624141;

    private mipmap() {}
  }

  public static final class string {
    public static final int aliyun_key = 2131820609;
    public static final int app_id = 2131820611;
    public static final int app_name = 2131820612;
    public static final int company_name = 2131820641;
    public static final int csj_id = 2131820645;
    public static final int permission_list = 2131820992;
    public static final int personal_info_collection = 2131820994;
    public static final int privacy_agreement = 2131821003;
    public static final int qq_app_id = 2131821080;
    public static final int record_number = 2131821085;
    public static final int taku_app_id = 2131821111;
    public static final int taku_app_key = 2131821112;
    public static final int third_party_sdk = 2131821116;
    public static final int umeng_key = 2131821128;
    public static final int user_agreement = 2131821129;
    public static final int vip_agreement = 2131821130;
    public static final int wx_id = 2131821132;
    public static final int wx_secret = 2131821133;

    private string() {}
  }

  public static final class style {
    public static final int MainTabBg = 2131886396;
    public static final int Theme_Jykit = 2131886681;
    public static final int Theme_MogeProject = 2131886756;

    private style() {}
  }
}
