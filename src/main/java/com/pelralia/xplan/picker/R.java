package com.pelralia.xplan.picker;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int bottom_in = 2130771980;
        public static final int bottom_out = 2130771981;
        public static final int shake = 2130771994;
        public static final int shake_cycle = 2130771995;
    }

    public static final class array {
        private array() {
        }

        public static final int WheelArrayDefault = 2130903040;
    }

    public static final class attr {
        private attr() {
        }

        public static final int wheel_atmospheric = 2130969226;
        public static final int wheel_curtain = 2130969227;
        public static final int wheel_curtain_color = 2130969228;
        public static final int wheel_curved = 2130969229;
        public static final int wheel_cyclic = 2130969230;
        public static final int wheel_data = 2130969231;
        public static final int wheel_indicator = 2130969232;
        public static final int wheel_indicator_color = 2130969233;
        public static final int wheel_indicator_size = 2130969234;
        public static final int wheel_item_align = 2130969235;
        public static final int wheel_item_select_text_size = 2130969236;
        public static final int wheel_item_space = 2130969237;
        public static final int wheel_item_text_color = 2130969238;
        public static final int wheel_item_text_size = 2130969239;
        public static final int wheel_maximum_width_text = 2130969240;
        public static final int wheel_maximum_width_text_position = 2130969241;
        public static final int wheel_same_width = 2130969242;
        public static final int wheel_selected_item_position = 2130969243;
        public static final int wheel_selected_item_text_color = 2130969244;
        public static final int wheel_visible_item_count = 2130969245;
    }

    public static final class color {
        private color() {
        }

        public static final int top_title_line = 2131099809;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int WheelIndicatorSize = 2131165184;
        public static final int WheelItemSpace = 2131165185;
        public static final int WheelItemTextSize = 2131165186;
        public static final int WheelMargins = 2131165187;
        public static final int WheelSelectItemTextSize = 2131165188;
    }

    public static final class id {
        private id() {
        }

        public static final int center = 2131296354;
        public static final int dialog_wheel_date = 2131296403;
        public static final int left = 2131296506;
        public static final int picker = 2131296578;
        public static final int right = 2131296589;
        public static final int tv_cancel = 2131296693;
        public static final int tv_confirm = 2131296694;
        public static final int tv_title = 2131296728;
        public static final int wheel_date_picker_day = 2131296744;
        public static final int wheel_date_picker_hour = 2131296745;
        public static final int wheel_date_picker_min = 2131296746;
        public static final int wheel_date_picker_month = 2131296747;
        public static final int wheel_date_picker_year = 2131296748;
    }

    public static final class layout {
        private layout() {
        }

        public static final int dialog_date_time_picker = 2131492931;
        public static final int dialog_date_time_picker2 = 2131492932;
        public static final int dialog_output_picker = 2131492935;
        public static final int dialog_temperature_picker = 2131492937;
        public static final int view_wheel_date_picker = 2131492991;
        public static final int view_wheel_date_time_picker = 2131492992;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755060;
    }

    public static final class style {
        private style() {
        }

        public static final int Dialog_Bottom_Style = 2131820746;
        public static final int LineStyle = 2131820748;
        public static final int LoadingStyle = 2131820749;
        public static final int Text_16sp_blue = 2131820914;
        public static final int Text_16sp_white = 2131820915;
        public static final int Text_Item_Style = 2131820916;
        public static final int Text_L_style = 2131820917;
        public static final int Text_XL_style = 2131820918;
        public static final int Text_XXL_style = 2131820919;
        public static final int Text_XXXL_style = 2131820920;
        public static final int Translucent_NoTitle = 2131820988;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int WheelPicker_wheel_atmospheric = 0;
        public static final int WheelPicker_wheel_curtain = 1;
        public static final int WheelPicker_wheel_curtain_color = 2;
        public static final int WheelPicker_wheel_curved = 3;
        public static final int WheelPicker_wheel_cyclic = 4;
        public static final int WheelPicker_wheel_data = 5;
        public static final int WheelPicker_wheel_indicator = 6;
        public static final int WheelPicker_wheel_indicator_color = 7;
        public static final int WheelPicker_wheel_indicator_size = 8;
        public static final int WheelPicker_wheel_item_align = 9;
        public static final int WheelPicker_wheel_item_select_text_size = 10;
        public static final int WheelPicker_wheel_item_space = 11;
        public static final int WheelPicker_wheel_item_text_color = 12;
        public static final int WheelPicker_wheel_item_text_size = 13;
        public static final int WheelPicker_wheel_maximum_width_text = 14;
        public static final int WheelPicker_wheel_maximum_width_text_position = 15;
        public static final int WheelPicker_wheel_same_width = 16;
        public static final int WheelPicker_wheel_selected_item_position = 17;
        public static final int WheelPicker_wheel_selected_item_text_color = 18;
        public static final int WheelPicker_wheel_visible_item_count = 19;
        public static final int[] WheelPicker = { 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245 };
    }
}
