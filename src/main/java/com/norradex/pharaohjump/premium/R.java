package com.norradex.pharaohjump.premium;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int glframelayout=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int alert_cancel=0x7f050049;
        public static final int alert_exit=0x7f05004e;
        public static final int alert_no=0x7f050048;
        public static final int alert_no_thanks=0x7f050045;
        public static final int alert_yes=0x7f05004a;
        public static final int app_name=0x7f050006;
        public static final int base64EncodedPublicKey=0x7f050002;
        public static final int chartboostApp_id=0x7f050000;
        public static final int chartboostApp_sign=0x7f050001;
        public static final int gf_last=0x7f050021;
        public static final int gf_mainmenu=0x7f05001f;
        public static final int gf_music_off=0x7f05001e;
        public static final int gf_music_on=0x7f05001d;
        public static final int gf_music_on_off=0x7f05001c;
        public static final int gf_restart=0x7f05001b;
        public static final int gf_resume=0x7f05001a;
        public static final int gf_share_scores=0x7f050020;
        public static final int gf_top=0x7f050022;
        public static final int gf_total_gems=0x7f050019;
        public static final int hello=0x7f050005;
        public static final int jump_lowgems_alert_text=0x7f05004b;
        public static final int jump_lowgems_alert_title=0x7f05004c;
        public static final int mm_add_to_cart=0x7f050015;
        public static final int mm_back=0x7f05000d;
        public static final int mm_buy=0x7f05000c;
        public static final int mm_customize=0x7f050018;
        public static final int mm_get_more_gems=0x7f05000b;
        public static final int mm_hide=0x7f050014;
        public static final int mm_loading=0x7f050007;
        public static final int mm_map_a_tower=0x7f050012;
        public static final int mm_map_industrial=0x7f050010;
        public static final int mm_map_jungle=0x7f050011;
        public static final int mm_new_item_alert_text=0x7f050047;
        public static final int mm_new_item_alert_title=0x7f05004d;
        public static final int mm_new_item_alert_yes=0x7f050046;
        public static final int mm_news=0x7f050016;
        public static final int mm_play=0x7f050009;
        public static final int mm_press_unlock=0x7f05000e;
        public static final int mm_select_map=0x7f05000f;
        public static final int mm_start=0x7f050013;
        public static final int mm_store=0x7f05000a;
        public static final int mm_tap_to=0x7f050017;
        public static final int mm_tap_to_start=0x7f050008;
        public static final int st_buy=0x7f050023;
        public static final int st_customize=0x7f050024;
        public static final int st_item_1=0x7f050026;
        public static final int st_item_10=0x7f05002f;
        public static final int st_item_11=0x7f050030;
        public static final int st_item_12=0x7f050031;
        public static final int st_item_13=0x7f050032;
        public static final int st_item_14=0x7f050033;
        public static final int st_item_15=0x7f050034;
        public static final int st_item_16=0x7f050035;
        public static final int st_item_17=0x7f050036;
        public static final int st_item_18=0x7f050037;
        public static final int st_item_19=0x7f050038;
        public static final int st_item_2=0x7f050027;
        public static final int st_item_20=0x7f050039;
        public static final int st_item_21=0x7f05003a;
        public static final int st_item_22=0x7f05003b;
        public static final int st_item_23=0x7f05003c;
        public static final int st_item_24=0x7f05003d;
        public static final int st_item_25=0x7f05003e;
        public static final int st_item_26=0x7f05003f;
        public static final int st_item_28=0x7f050040;
        public static final int st_item_29=0x7f050041;
        public static final int st_item_3=0x7f050028;
        public static final int st_item_30=0x7f050042;
        public static final int st_item_31=0x7f050043;
        public static final int st_item_32=0x7f050044;
        public static final int st_item_4=0x7f050029;
        public static final int st_item_5=0x7f05002a;
        public static final int st_item_6=0x7f05002b;
        public static final int st_item_7=0x7f05002c;
        public static final int st_item_8=0x7f05002d;
        public static final int st_item_9=0x7f05002e;
        public static final int st_unlocked=0x7f050025;
        public static final int startApp_developer_id=0x7f050004;
        public static final int startApp_id=0x7f050003;
    }
    public static final class xml {
        public static final int store=0x7f040000;
        public static final int store_order=0x7f040001;
    }
}
