package com.example.ptable;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int bounce_in = 2130771980;
        public static int fade_in_scale = 2130771997;

        private anim() {
        }
    }

    public static final class color {
        public static int SkyBottom = 2131034112;
        public static int SkyTop = 2131034113;
        public static int black = 2131034147;
        public static int button_green = 2131034154;
        public static int button_green_shadow = 2131034155;
        public static int button_red = 2131034158;
        public static int button_red_shadow = 2131034159;
        public static int card_dark = 2131034162;
        public static int cloud_white = 2131034167;
        public static int ground_dirt = 2131034214;
        public static int ground_green = 2131034215;
        public static int ic_launcher_background = 2131034218;
        public static int menu_bg = 2131034989;
        public static int pixel_dark = 2131035047;
        public static int pixel_light = 2131035048;
        public static int prompt_card_bg = 2131035057;
        public static int purple_200 = 2131035058;
        public static int purple_500 = 2131035059;
        public static int purple_700 = 2131035060;
        public static int sky_blue = 2131035067;
        public static int teal_200 = 2131035074;
        public static int teal_700 = 2131035075;
        public static int white = 2131035080;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099794;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int back = 2131165306;
        public static int bak = 2131165307;
        public static int bg_answer_button = 2131165308;
        public static int bg_answer_correct = 2131165309;
        public static int bg_answer_wrong = 2131165310;
        public static int bg_detail_card = 2131165311;
        public static int bg_element_tile = 2131165312;
        public static int bg_ground_scene = 2131165313;
        public static int bg_mission_badge = 2131165314;
        public static int bg_pixel_button = 2131165315;
        public static int bg_pixel_button_red = 2131165316;
        public static int bg_sky = 2131165317;
        public static int ic_account_box = 2131165331;
        public static int ic_arrow_left = 2131165333;
        public static int ic_arrow_right = 2131165334;
        public static int ic_cloud = 2131165343;
        public static int ic_favorite = 2131165346;
        public static int ic_home = 2131165347;
        public static int ic_launcher_background = 2131165349;
        public static int ic_launcher_foreground = 2131165350;
        public static int icon = 2131165360;
        public static int papp = 2131165434;
        public static int papps = 2131165435;
        public static int ptable = 2131165436;

        private drawable() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131492892;
        public static int activity_atomic_name = 2131492893;
        public static int activity_atomic_number = 2131492894;
        public static int activity_atomic_symbol = 2131492895;
        public static int activity_challenge = 2131492896;
        public static int activity_drag_and_drop = 2131492897;
        public static int activity_main_menu = 2131492898;
        public static int activity_mission = 2131492899;
        public static int activity_pactivity = 2131492900;
        public static int activity_period = 2131492901;
        public static int activity_periodic_table = 2131492902;
        public static int activity_periodic_table2 = 2131492903;
        public static int activity_pure_substances = 2131492904;
        public static int activity_splash = 2131492905;
        public static int content_main_menu = 2131492906;
        public static int content_period = 2131492907;
        public static int content_periodic_table = 2131492908;
        public static int fragment_first = 2131492925;
        public static int fragment_first2 = 2131492926;
        public static int fragment_first3 = 2131492927;
        public static int fragment_second = 2131492928;
        public static int fragment_second2 = 2131492929;
        public static int fragment_second3 = 2131492930;
        public static int ic_launcher_round = 2131492931;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131689472;
        public static int nav_graph2 = 2131689473;
        public static int nav_graph3 = 2131689474;

        private navigation() {
        }
    }

    public static final class raw {
        public static int mali = 2131820544;
        public static int me = 2131820545;
        public static int no = 2131820546;
        public static int tama = 2131820547;
        public static int win = 2131820548;
        public static int yes = 2131820549;
        public static int zero = 2131820550;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131886110;
        public static int first_fragment_label = 2131886139;
        public static int lorem_ipsum = 2131886145;
        public static int next = 2131886323;
        public static int previous = 2131886330;
        public static int second_fragment_label = 2131886337;

        private string() {
        }
    }

    public static final class style {
        public static int AnswerButtonStyle = 2131951627;
        public static int Base_Theme_PTable = 2131951736;
        public static int Theme_PTable = 2131952318;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {
        }
    }

    public static final class font {
        public static int mario = 2131230720;
        public static int mario_font = 2131230721;
        public static int norwest = 2131230722;
        public static int norwester = 2131230723;
        public static int norwesters = 2131230724;
        public static int pixel = 2131230725;
        public static int pixel_font = 2131230726;

        private font() {
        }
    }

    public static final class id {
        public static int First2Fragment = 2131296261;
        public static int First3Fragment = 2131296262;
        public static int FirstFragment = 2131296263;
        public static int Second2Fragment = 2131296271;
        public static int Second3Fragment = 2131296272;
        public static int SecondFragment = 2131296273;
        public static int action_First2Fragment_to_Second2Fragment = 2131296314;
        public static int action_First3Fragment_to_Second3Fragment = 2131296315;
        public static int action_FirstFragment_to_SecondFragment = 2131296316;
        public static int action_Second2Fragment_to_First2Fragment = 2131296317;
        public static int action_Second3Fragment_to_First3Fragment = 2131296318;
        public static int action_SecondFragment_to_FirstFragment = 2131296319;
        public static int btn1 = 2131296380;
        public static int btn10 = 2131296381;
        public static int btn2 = 2131296382;
        public static int btn3 = 2131296383;
        public static int btn4 = 2131296384;
        public static int btn5 = 2131296385;
        public static int btn6 = 2131296386;
        public static int btn7 = 2131296387;
        public static int btn8 = 2131296388;
        public static int btn9 = 2131296389;
        public static int btnBack = 2131296390;
        public static int btnNext = 2131296391;
        public static int btnPrev = 2131296392;
        public static int btnStart = 2131296393;
        public static int button_first = 2131296395;
        public static int button_second = 2131296396;
        public static int cardGame = 2131296400;
        public static int cardPrompt = 2131296401;
        public static int cloud1 = 2131296420;
        public static int cloud2 = 2131296421;
        public static int dirt = 2131296457;
        public static int fab = 2131296491;
        public static int ivBackground = 2131296544;
        public static int ivCloud1 = 2131296545;
        public static int ivCloud2 = 2131296546;
        public static int ivScene = 2131296547;
        public static int layoutStatsBar = 2131296553;
        public static int main = 2131296565;
        public static int nav_graph = 2131296625;
        public static int nav_graph2 = 2131296626;
        public static int nav_graph3 = 2131296627;
        public static int nav_host_fragment_content_main_menu = 2131296629;
        public static int nav_host_fragment_content_period = 2131296630;
        public static int nav_host_fragment_content_periodic_table = 2131296631;
        public static int row1 = 2131296705;
        public static int row2 = 2131296706;
        public static int textview_first = 2131296806;
        public static int textview_second = 2131296807;
        public static int toolbar = 2131296813;
        public static int tvGround = 2131296830;
        public static int tvItems = 2131296831;
        public static int tvMissionBadge = 2131296832;
        public static int tvMissionType = 2131296833;
        public static int tvProgress = 2131296834;
        public static int tvPrompt = 2131296835;
        public static int tvScore = 2131296836;
        public static int tvTitle = 2131296837;

        private id() {
        }
    }
}
