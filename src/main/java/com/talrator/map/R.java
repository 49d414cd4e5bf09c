package com.talrator.map;

public final class R {
  private R() {}

  public static final class color {
    public static final int cs_route_plan_list = 0x7f06007e;

    private color() {}
  }

  public static final class drawable {
    public static final int db_add_point_finish = 0x7f080198;
    public static final int db_navi_search_top = 0x7f0801bb;
    public static final int db_parking_lot_btn = 0x7f0801bc;
    public static final int db_point_end = 0x7f0801c0;
    public static final int db_point_start = 0x7f0801c1;
    public static final int db_point_stopover = 0x7f0801c2;
    public static final int db_poi_search = 0x7f0801be;
    public static final int db_poi_search_item = 0x7f0801bf;
    public static final int db_route_plan_list = 0x7f0801c4;
    public static final int db_route_planning_navi = 0x7f0801c5;
    public static final int db_stopover_point_input = 0x7f0801c7;
    public static final int ds_route_plan_light = 0x7f080213;
    public static final int ds_route_plan_list = 0x7f080214;
    public static final int ds_switch_map = 0x7f080215;
    public static final int ic_add_stopover_point = 0x7f080242;
    public static final int ic_address_clear = 0x7f080243;
    public static final int ic_address_edit = 0x7f080244;
    public static final int ic_address_search = 0x7f080245;
    public static final int ic_adr_manager_company = 0x7f080246;
    public static final int ic_adr_manager_def = 0x7f080247;
    public static final int ic_adr_manager_home = 0x7f080248;
    public static final int ic_adr_manager_school = 0x7f080249;
    public static final int ic_adr_search_add = 0x7f08024a;
    public static final int ic_adr_search_location = 0x7f08024b;
    public static final int ic_all_type_down = 0x7f08024e;
    public static final int ic_com_address_add = 0x7f080257;
    public static final int ic_com_address_company = 0x7f080258;
    public static final int ic_com_address_def = 0x7f080259;
    public static final int ic_com_address_home = 0x7f08025a;
    public static final int ic_com_address_school = 0x7f08025b;
    public static final int ic_empty_logo = 0x7f08025d;
    public static final int ic_map_hot_power = 0x7f080486;
    public static final int ic_map_location = 0x7f080487;
    public static final int ic_map_normal = 0x7f080488;
    public static final int ic_more_func_1 = 0x7f080492;
    public static final int ic_more_func_10 = 0x7f080493;
    public static final int ic_more_func_11 = 0x7f080494;
    public static final int ic_more_func_12 = 0x7f080495;
    public static final int ic_more_func_13 = 0x7f080496;
    public static final int ic_more_func_2 = 0x7f080497;
    public static final int ic_more_func_3 = 0x7f080498;
    public static final int ic_more_func_4 = 0x7f080499;
    public static final int ic_more_func_5 = 0x7f08049a;
    public static final int ic_more_func_6 = 0x7f08049b;
    public static final int ic_more_func_7 = 0x7f08049c;
    public static final int ic_more_func_8 = 0x7f08049d;
    public static final int ic_more_func_9 = 0x7f08049e;
    public static final int ic_navi_search_add_way = 0x7f0804a3;
    public static final int ic_navi_search_change = 0x7f0804a4;
    public static final int ic_navi_search_line = 0x7f0804a5;
    public static final int ic_navi_style_biking = 0x7f0804a6;
    public static final int ic_navi_style_driving = 0x7f0804a7;
    public static final int ic_navi_style_walking = 0x7f0804a8;
    public static final int ic_parking_lot_location_logo = 0x7f0804ab;
    public static final int ic_parking_lot_logo = 0x7f0804ac;
    public static final int ic_parking_lot_logo_selected = 0x7f0804ad;
    public static final int ic_parking_top_bg = 0x7f0804ae;
    public static final int ic_poi_search_navi = 0x7f0804af;
    public static final int ic_route_end_marker = 0x7f0804b0;
    public static final int ic_route_plan_drop = 0x7f0804b1;
    public static final int ic_route_plan_light_checked = 0x7f0804b2;
    public static final int ic_route_plan_light_uncheck = 0x7f0804b3;
    public static final int ic_route_search_clear = 0x7f0804b4;
    public static final int ic_route_search_location = 0x7f0804b5;
    public static final int ic_route_search_navi = 0x7f0804b6;
    public static final int ic_route_start_marker = 0x7f0804b7;
    public static final int ic_services_logo = 0x7f0804b9;
    public static final int ic_stopover_point_marker_bg = 0x7f0804bb;
    public static final int ic_switch_map_bg = 0x7f0804bc;
    public static final int iv_navi_search_history_close = 0x7f0804df;
    public static final int iv_navi_search_history_logo = 0x7f0804e0;

    private drawable() {}
  }

  public static final class id {
    public static final int adView = 0x7f090061;
    public static final int bottomLine = 0x7f0900c6;
    public static final int cNativeAdView = 0x7f0900fd;
    public static final int cardView = 0x7f090121;
    public static final int clContent = 0x7f090139;
    public static final int clSearch = 0x7f09013c;
    public static final int clTop = 0x7f09013d;
    public static final int etAddress = 0x7f0901c1;
    public static final int etInput = 0x7f0901c4;
    public static final int etSearch = 0x7f0901ca;
    public static final int frameLayout = 0x7f090214;
    public static final int ivAdd = 0x7f09029e;
    public static final int ivAddPoint = 0x7f0902a0;
    public static final int ivAddWay = 0x7f0902a1;
    public static final int ivBack = 0x7f0902a5;
    public static final int ivChange = 0x7f0902a9;
    public static final int ivClear = 0x7f0902aa;
    public static final int ivClose = 0x7f0902ab;
    public static final int ivHotMap = 0x7f0902b3;
    public static final int ivIcon = 0x7f0902b5;
    public static final int ivLogo = 0x7f0902b9;
    public static final int ivNormalMap = 0x7f0902bc;
    public static final int ivPoint = 0x7f0902c0;
    public static final int ivStyle = 0x7f0902c6;
    public static final int ivToNavi = 0x7f0902c9;
    public static final int llHotMap = 0x7f090604;
    public static final int llNormalMap = 0x7f090609;
    public static final int llRoutePlan = 0x7f09060b;
    public static final int llToNavi = 0x7f09060f;
    public static final int mapView = 0x7f090634;
    public static final int rvAddress = 0x7f090865;
    public static final int rvComAddress = 0x7f090868;
    public static final int rvFunc = 0x7f09086c;
    public static final int rvHistory = 0x7f09086e;
    public static final int rvList = 0x7f090873;
    public static final int rvPoi = 0x7f090875;
    public static final int rvPop = 0x7f090876;
    public static final int rvRoute = 0x7f090878;
    public static final int rvSearchHistory = 0x7f090879;
    public static final int rvSearchResult = 0x7f09087a;
    public static final int rvStopoverPoint = 0x7f09087b;
    public static final int searchView = 0x7f090892;
    public static final int statusBar = 0x7f0908fc;
    public static final int tabLayout = 0x7f09090b;
    public static final int tag_position = 0x7f090914;
    public static final int titleBar = 0x7f09093f;
    public static final int tvAddPoint = 0x7f090977;
    public static final int tvAddress = 0x7f090978;
    public static final int tvAddressDesc = 0x7f090979;
    public static final int tvAddressName = 0x7f09097a;
    public static final int tvAllType = 0x7f090980;
    public static final int tvDelete = 0x7f0909a3;
    public static final int tvDistance = 0x7f0909a6;
    public static final int tvDuration = 0x7f0909a7;
    public static final int tvEdit = 0x7f0909a8;
    public static final int tvFinish = 0x7f0909aa;
    public static final int tvFunc = 0x7f0909af;
    public static final int tvLightCount = 0x7f0909d2;
    public static final int tvMapTips = 0x7f0909d5;
    public static final int tvName = 0x7f0909da;
    public static final int tvParkingLot = 0x7f0909e4;
    public static final int tvPlanName = 0x7f0909e5;
    public static final int tvPointCount = 0x7f0909e6;
    public static final int tvSearch = 0x7f0909ed;
    public static final int tvShow = 0x7f0909f1;
    public static final int tvStartNavi = 0x7f0909f2;
    public static final int tvStyle = 0x7f0909f3;
    public static final int tvTag = 0x7f0909f9;
    public static final int tvToNavi = 0x7f090a04;

    private id() {}
  }

  public static final class layout {
    public static final int activity_address_search = 0x7f0c001e;
    public static final int activity_com_address_manager = 0x7f0c0022;
    public static final int activity_more_services = 0x7f0c002f;
    public static final int activity_navi_search = 0x7f0c0032;
    public static final int activity_navigation = 0x7f0c0033;
    public static final int activity_parking_lot = 0x7f0c0034;
    public static final int activity_poi_search = 0x7f0c0035;
    public static final int activity_route_search = 0x7f0c0037;
    public static final int dialog_fragment_switch_map = 0x7f0c007b;
    public static final int fragment_map = 0x7f0c00a5;
    public static final int fragment_navi_search = 0x7f0c00a8;
    public static final int fragment_route_planning = 0x7f0c00ae;
    public static final int fragment_stopover_point = 0x7f0c00b0;
    public static final int layout_empty_search = 0x7f0c01c4;
    public static final int list_item_address_search = 0x7f0c01dd;
    public static final int list_item_com_address_manager = 0x7f0c01e1;
    public static final int list_item_more_func = 0x7f0c01ea;
    public static final int list_item_navi_search = 0x7f0c01eb;
    public static final int list_item_navi_search_1 = 0x7f0c01ec;
    public static final int list_item_navi_search_history = 0x7f0c01ed;
    public static final int list_item_poi_search = 0x7f0c01ee;
    public static final int list_item_pop_all_type = 0x7f0c01ef;
    public static final int list_item_route_planning = 0x7f0c01f1;
    public static final int list_item_route_search = 0x7f0c01f2;
    public static final int list_item_stopover_point = 0x7f0c01f3;
    public static final int pop_layout_all_type = 0x7f0c0292;
    public static final int tab_item_navi_style = 0x7f0c02b4;

    private layout() {}
  }
}
