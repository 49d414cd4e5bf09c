package com.talrator.carmanagement;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int divider = 2131296662;
        public static final int etCharges = 2131296706;
        public static final int etFuel = 2131296707;
        public static final int etInput1 = 2131296709;
        public static final int etInput2 = 2131296710;
        public static final int etInput3 = 2131296711;
        public static final int etInput4 = 2131296712;
        public static final int etInput5 = 2131296713;
        public static final int etTraveled = 2131296715;
        public static final int frameEmpty = 2131296783;
        public static final int frameLayout = 2131296788;
        public static final int ivDelete = 2131296941;
        public static final int ivEdit = 2131296944;
        public static final int llAddCarInfo = 2131297792;
        public static final int llFunc = 2131297795;
        public static final int llIndex = 2131297797;
        public static final int llResult = 2131297802;
        public static final int nestedScrollView = 2131298208;
        public static final int rb1 = 2131298326;
        public static final int rb2 = 2131298327;
        public static final int rb3 = 2131298328;
        public static final int rgCarType = 2131298345;
        public static final int rvCarList = 2131298407;
        public static final int seekBar = 2131298478;
        public static final int statusBar = 2131298556;
        public static final int tvCancel = 2131298700;
        public static final int tvCarEnergyType = 2131298701;
        public static final int tvCarEngineNumber = 2131298702;
        public static final int tvCarManager = 2131298703;
        public static final int tvCarModel = 2131298704;
        public static final int tvCarNumber = 2131298705;
        public static final int tvCarVin = 2131298706;
        public static final int tvConfirm = 2131298715;
        public static final int tvCount = 2131298717;
        public static final int tvIndex1 = 2131298747;
        public static final int tvIndex2 = 2131298748;
        public static final int tvIndex3 = 2131298749;
        public static final int tvRatio = 2131298793;
        public static final int tvRatioTips = 2131298794;
        public static final int tvReset = 2131298796;

        private id() {
        }
    }

    public static final class drawable {
        public static final int db_add_car = 2131231126;
        public static final int db_add_car_info = 2131231127;
        public static final int db_calctrictiy_edit = 2131231132;
        public static final int db_calculate_click_count = 2131231133;
        public static final int db_calculate_reset = 2131231134;
        public static final int db_cancel = 2131231137;
        public static final int db_car_all_type = 2131231138;
        public static final int db_car_info_edit = 2131231139;
        public static final int db_car_info_func = 2131231140;
        public static final int db_car_management = 2131231141;
        public static final int db_confirm = 2131231144;
        public static final int ds_car_type = 2131231241;
        public static final int ic_add_car = 2131231297;
        public static final int ic_car_info_logo = 2131231312;
        public static final int ic_car_logo = 2131231313;
        public static final int ic_car_manager_bg = 2131231314;
        public static final int ic_car_type = 2131231315;
        public static final int ic_count_empty = 2131231324;
        public static final int ic_to_clear = 2131231935;
        public static final int ic_to_edit = 2131231936;
        public static final int seek_bar_thumb = 2131232895;
        public static final int seekbar_progress_bg = 2131232896;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int dialog_fragment_add_car_info = 2131492985;
        public static final int fragment_calculate_1 = 2131493009;
        public static final int fragment_calculate_2 = 2131493010;
        public static final int fragment_calculate_3 = 2131493011;
        public static final int fragment_car_management = 2131493014;
        public static final int list_item_car_info = 2131493342;

        private layout() {
        }
    }

    public static final class style {
        public static final int BaseDialogStyle = 2131886368;

        private style() {
        }
    }

    public static final class color {
        public static final int cs_car_type_text = 2131099763;

        private color() {
        }
    }
}
