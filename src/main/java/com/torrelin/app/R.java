package com.torrelin.app;

public final class R {
    public static final class anim {
        public static final int dialog_enter=0x7f040000;
        public static final int dialog_exit=0x7f040001;
        public static final int in_from_left=0x7f040002;
        public static final int in_from_right=0x7f040003;
        public static final int out_to_left=0x7f040004;
        public static final int out_to_right=0x7f040005;
        public static final int pop_in=0x7f040006;
        public static final int pop_out=0x7f040007;
        public static final int slide_in_from_bottom=0x7f040008;
        public static final int slide_in_from_top=0x7f040009;
        public static final int slide_out_to_bottom=0x7f04000a;
        public static final int slide_out_to_top=0x7f04000b;
        public static final int umeng_fb_slide_in_from_left=0x7f04000c;
        public static final int umeng_fb_slide_in_from_right=0x7f04000d;
        public static final int umeng_fb_slide_out_from_left=0x7f04000e;
        public static final int umeng_fb_slide_out_from_right=0x7f04000f;
    }
    public static final class attr {
        public static final int item_count=0x7f010013;
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class color {
        public static final int Gainsboro=0x7f090031;
        public static final int actionbar_color=0x7f090019;
        public static final int baby_blue=0x7f090002;
        public static final int backColor=0x7f090015;
        public static final int background_color=0x7f09001d;
        public static final int bg=0x7f090038;
        public static final int bg_color=0x7f090033;
        public static final int black=0x7f090001;
        public static final int blue_btn_bg_color=0x7f090025;
        public static final int blue_btn_bg_pressed_color=0x7f090026;
        public static final int button_text_color=0x7f090022;
        public static final int dialog_btn=0x7f090014;
        public static final int dialog_divider=0x7f09000b;
        public static final int dialog_info=0x7f09000c;
        public static final int dialog_info1=0x7f09000d;
        public static final int dialog_info2=0x7f09000e;
        public static final int dialog_info3=0x7f09000f;
        public static final int dialog_info4=0x7f090010;
        public static final int dialog_info5=0x7f090011;
        public static final int dialog_info6=0x7f090012;
        public static final int dialog_text=0x7f090013;
        public static final int dialog_title=0x7f09000a;
        public static final int drawer_arrow_second_color=0x7f09001a;
        public static final int drawer_bottom_bg=0x7f09001c;
        public static final int drawer_bottom_line=0x7f09001b;
        public static final int error_stroke_color=0x7f090029;
        public static final int float_transparent=0x7f090020;
        public static final int gray=0x7f09001e;
        public static final int gray_btn_bg_color=0x7f090023;
        public static final int gray_btn_bg_pressed_color=0x7f090024;
        public static final int gray_dark=0x7f090034;
        public static final int gray_simple=0x7f090032;
        public static final int h1=0x7f09002d;
        public static final int h2=0x7f09002e;
        public static final int item_color=0x7f090035;
        public static final int ldrawer_color=0x7f090018;
        public static final int list_seting_line=0x7f09003a;
        public static final int list_seting_text=0x7f090039;
        public static final int main_item_bg=0x7f090008;
        public static final int main_list_divider_bg=0x7f090009;
        public static final int menu_bg=0x7f090037;
        public static final int pressed_bg=0x7f090005;
        public static final int primary=0x7f090016;
        public static final int primary_pressed=0x7f090017;
        public static final int red_btn_bg_color=0x7f090027;
        public static final int red_btn_bg_pressed_color=0x7f090028;
        public static final int scan_bottom_bg=0x7f090007;
        public static final int sliding_bg=0x7f090004;
        public static final int song_color=0x7f090030;
        public static final int success_stroke_color=0x7f09002a;
        public static final int sweet_dialog_bg_color=0x7f090021;
        public static final int text_gray=0x7f09001f;
        public static final int top=0x7f090036;
        public static final int trans_success_stroke_color=0x7f09002b;
        public static final int transparent=0x7f090003;
        public static final int transparent_background=0x7f09002f;
        public static final int view_bg=0x7f090006;
        public static final int warning_stroke_color=0x7f09002c;
        public static final int white=0x7f090000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060005;
        public static final int activity_vertical_margin=0x7f060006;
        public static final int header_footer_left_right_padding=0x7f060003;
        public static final int header_footer_top_bottom_padding=0x7f060004;
        public static final int indicator_corner_radius=0x7f060001;
        public static final int indicator_internal_padding=0x7f060002;
        public static final int indicator_right_padding=0x7f060000;
    }
    public static final class drawable {
        public static final int app_seat=0x7f020000;
        public static final int default_ptr_flip=0x7f020001;
        public static final int default_ptr_rotate=0x7f020002;
        public static final int dialog_bottom_shape=0x7f020003;
        public static final int dialog_loading=0x7f020004;
        public static final int dialog_loading_img=0x7f020005;
        public static final int dialog_top_shape=0x7f020006;
        public static final int dot_blur=0x7f020007;
        public static final int dot_focus=0x7f020008;
        public static final int flag_01=0x7f020009;
        public static final int flag_02=0x7f02000a;
        public static final int home_item_shape=0x7f02000b;
        public static final int ic_about=0x7f02000c;
        public static final int ic_arrow_back=0x7f02000d;
        public static final int ic_barmenu=0x7f02000e;
        public static final int ic_check=0x7f02000f;
        public static final int ic_checked=0x7f020010;
        public static final int ic_default=0x7f020011;
        public static final int ic_exit=0x7f020012;
        public static final int ic_launcher=0x7f020013;
        public static final int ic_menu=0x7f020014;
        public static final int ic_pause=0x7f020015;
        public static final int ic_play=0x7f020016;
        public static final int ic_search=0x7f020017;
        public static final int ic_stop=0x7f020018;
        public static final int ic_sysbar_menu=0x7f020019;
        public static final int ic_upload=0x7f02001a;
        public static final int ic_view_headline_black_24dp=0x7f02001b;
        public static final int ic_view_headline_white_24dp=0x7f02001c;
        public static final int image1=0x7f02001d;
        public static final int image2=0x7f02001e;
        public static final int image3=0x7f02001f;
        public static final int img_album_background=0x7f020020;
        public static final int index_bg1=0x7f020021;
        public static final int index_bg2=0x7f020022;
        public static final int index_bg3=0x7f020023;
        public static final int indicator_arrow=0x7f020024;
        public static final int indicator_bg_bottom=0x7f020025;
        public static final int indicator_bg_top=0x7f020026;
        public static final int item1=0x7f020027;
        public static final int item2=0x7f020028;
        public static final int item3=0x7f020029;
        public static final int item4=0x7f02002a;
        public static final int item5=0x7f02002b;
        public static final int item6=0x7f02002c;
        public static final int line=0x7f02002d;
        public static final int loading_bg=0x7f02002e;
        public static final int login=0x7f02002f;
        public static final int logo=0x7f020030;
        public static final int migu_checked=0x7f020031;
        public static final int migu_compact_close=0x7f020032;
        public static final int migu_compact_logo=0x7f020033;
        public static final int migu_contract_press=0x7f020034;
        public static final int migu_edit_del=0x7f020035;
        public static final int migu_icon_extend=0x7f020036;
        public static final int migu_icon_shrink=0x7f020037;
        public static final int migu_piccode=0x7f020038;
        public static final int migu_piccode_refresh=0x7f020039;
        public static final int migu_unchecked=0x7f02003a;
        public static final int playback_seekbar2=0x7f02003b;
        public static final int player_setting_bright_progressbar=0x7f02003c;
        public static final int player_settings_bright_thumb=0x7f02003d;
        public static final int selector_music_btn=0x7f02003e;
        public static final int setting_bright_seekbar_background=0x7f02003f;
        public static final int setting_bright_seekbar_progress=0x7f020040;
        public static final int text_select_selector=0x7f020041;
        public static final int translucent_background=0x7f020044;
        public static final int tv_shape=0x7f020042;
        public static final int white=0x7f020043;
    }
    public static final class id {
        public static final int MiguFraglayout=0x7f07000f;
        public static final int action_settings=0x7f070058;
        public static final int appInfo=0x7f07002c;
        public static final int back=0x7f070031;
        public static final int both=0x7f070003;
        public static final int bottomLayout=0x7f07001f;
        public static final int btn_cancel=0x7f07004c;
        public static final int btn_play2=0x7f070023;
        public static final int content_layout=0x7f07002f;
        public static final int dialogContent=0x7f07004b;
        public static final int dialog_bottom=0x7f070043;
        public static final int dialog_center_item=0x7f070044;
        public static final int dialog_loading_view=0x7f070045;
        public static final int dialog_top=0x7f070048;
        public static final int disabled=0x7f070004;
        public static final int dotLayout=0x7f07004e;
        public static final int duration_tv2=0x7f070027;
        public static final int et_search=0x7f070030;
        public static final int eton_placeholder=0x7f07001a;
        public static final int fl_inner=0x7f070052;
        public static final int flip=0x7f07000a;
        public static final int flowitems=0x7f070033;
        public static final int flowlayout=0x7f070032;
        public static final int gridview=0x7f070000;
        public static final int header=0x7f07002a;
        public static final int headicon_iv=0x7f070021;
        public static final int home_download=0x7f070016;
        public static final int home_jd=0x7f070014;
        public static final int home_mysong=0x7f070015;
        public static final int home_new=0x7f070011;
        public static final int home_rank=0x7f070013;
        public static final int home_ring=0x7f070012;
        public static final int home_whole_layout=0x7f07000c;
        public static final int id_vp=0x7f07001d;
        public static final int image3=0x7f07003f;
        public static final int img=0x7f07003a;
        public static final int img1=0x7f07003d;
        public static final int img2=0x7f070041;
        public static final int item1=0x7f070034;
        public static final int item2=0x7f070035;
        public static final int item3=0x7f070036;
        public static final int item4=0x7f070037;
        public static final int item5=0x7f070038;
        public static final int layout_seekbar=0x7f07001e;
        public static final int line=0x7f070026;
        public static final int listsearch=0x7f070028;
        public static final int main_layout=0x7f070017;
        public static final int maintext=0x7f07001b;
        public static final int manualOnly=0x7f070005;
        public static final int migutext=0x7f07001c;
        public static final int mlist=0x7f070029;
        public static final int music_name=0x7f070049;
        public static final int musicinfo=0x7f070051;
        public static final int musicname=0x7f070024;
        public static final int persion_ni=0x7f07003b;
        public static final int playLayout=0x7f070022;
        public static final int position_tv2=0x7f070025;
        public static final int progressBar1=0x7f070046;
        public static final int pullDownFromTop=0x7f070006;
        public static final int pullFromEnd=0x7f070007;
        public static final int pullFromStart=0x7f070008;
        public static final int pullUpFromBottom=0x7f070009;
        public static final int pull_refresh_list=0x7f07000e;
        public static final int pull_to_refresh_image=0x7f070053;
        public static final int pull_to_refresh_progress=0x7f070054;
        public static final int pull_to_refresh_sub_text=0x7f070056;
        public static final int pull_to_refresh_text=0x7f070055;
        public static final int rl_about=0x7f07003c;
        public static final int rl_exit=0x7f070040;
        public static final int rl_localmusic=0x7f07003e;
        public static final int rl_upload=0x7f070039;
        public static final int rotate=0x7f07000b;
        public static final int scrollview=0x7f070002;
        public static final int search=0x7f070018;
        public static final int seting=0x7f070019;
        public static final int setting_view_bright_seekbar=0x7f070020;
        public static final int singer=0x7f07002d;
        public static final int singer_name=0x7f07004a;
        public static final int singer_pic=0x7f07002b;
        public static final int slideshowView=0x7f070010;
        public static final int slidpull_refresh_list=0x7f070042;
        public static final int tipTextView=0x7f070047;
        public static final int top=0x7f07000d;
        public static final int update_progress=0x7f070057;
        public static final int v_dot1=0x7f07004f;
        public static final int v_dot2=0x7f070050;
        public static final int vername=0x7f07002e;
        public static final int viewPager=0x7f07004d;
        public static final int webview=0x7f070001;
    }
    public static final class layout {
        public static final int activity_aboutus=0x7f030000;
        public static final int activity_frmain=0x7f030001;
        public static final int activity_frmigu=0x7f030002;
        public static final int activity_home=0x7f030003;
        public static final int activity_local_music=0x7f030004;
        public static final int activity_localmusic_item=0x7f030005;
        public static final int activity_login=0x7f030006;
        public static final int activity_main=0x7f030007;
        public static final int activity_search=0x7f030008;
        public static final int activity_seting=0x7f030009;
        public static final int activity_slide=0x7f03000a;
        public static final int dialog_bottom_item=0x7f03000b;
        public static final int dialog_center_item=0x7f03000c;
        public static final int dialog_loading=0x7f03000d;
        public static final int dialog_top_item=0x7f03000e;
        public static final int findsong_item=0x7f03000f;
        public static final int layout_choice=0x7f030010;
        public static final int layout_slideshow=0x7f030011;
        public static final int localsong_item=0x7f030012;
        public static final int pull_to_refresh_header_horizontal=0x7f030013;
        public static final int pull_to_refresh_header_vertical=0x7f030014;
        public static final int softupdate_progress=0x7f030015;
        public static final int song_item=0x7f030016;
    }
    public static final class menu {
        public static final int about_us=0x7f0b0000;
        public static final int home=0x7f0b0001;
        public static final int local_music=0x7f0b0002;
        public static final int login=0x7f0b0003;
        public static final int main=0x7f0b0004;
        public static final int seting=0x7f0b0005;
    }
    public static final class raw {
        public static final int bap=0x7f050000;
        public static final int wsgs=0x7f050001;
        public static final int zgzx=0x7f050002;
    }
    public static final class string {
        public static final int about=0x7f08000e;
        public static final int action_settings=0x7f080009;
        public static final int app_name=0x7f080006;
        public static final int company=0x7f08000f;
        public static final int hello_world=0x7f080008;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
        public static final int title_activity_about_us=0x7f08000d;
        public static final int title_activity_home=0x7f080011;
        public static final int title_activity_local_music=0x7f080010;
        public static final int title_activity_login=0x7f080007;
        public static final int title_activity_main=0x7f08000a;
        public static final int title_activity_search=0x7f08000c;
        public static final int title_activity_seting=0x7f08000b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int Dialog_Transparent_Theme=0x7f0a0007;
        public static final int MyDialogStyle=0x7f0a0004;
        public static final int PopWindowAnimStyle=0x7f0a0002;
        public static final int activityTheme=0x7f0a0003;
        public static final int popupAnimation=0x7f0a0006;
        public static final int text_flag_01=0x7f0a0005;
    }
    public static final class styleable {
        /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.torrelin.app:ptrAdapterViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.torrelin.app:ptrAnimationStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawable com.torrelin.app:ptrDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.torrelin.app:ptrDrawableBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.torrelin.app:ptrDrawableEnd}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.torrelin.app:ptrDrawableStart}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.torrelin.app:ptrDrawableTop}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.torrelin.app:ptrHeaderBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.torrelin.app:ptrHeaderSubTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.torrelin.app:ptrHeaderTextAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.torrelin.app:ptrHeaderTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.torrelin.app:ptrListViewExtrasEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrMode com.torrelin.app:ptrMode}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.torrelin.app:ptrOverScroll}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.torrelin.app:ptrRefreshableViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.torrelin.app:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.torrelin.app:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.torrelin.app:ptrShowIndicator}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.torrelin.app:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
           </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrAnimationStyle
        */
        public static final int PullToRefresh_ptrAnimationStyle=12;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrDrawable
        */
        public static final int PullToRefresh_ptrDrawable=6;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrDrawableBottom
        */
        public static final int PullToRefresh_ptrDrawableBottom=18;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrDrawableEnd
        */
        public static final int PullToRefresh_ptrDrawableEnd=8;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrDrawableStart
        */
        public static final int PullToRefresh_ptrDrawableStart=7;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrDrawableTop
        */
        public static final int PullToRefresh_ptrDrawableTop=17;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrHeaderBackground
        */
        public static final int PullToRefresh_ptrHeaderBackground=1;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrHeaderSubTextColor
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrHeaderTextColor
        */
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrListViewExtrasEnabled
        */
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrMode
        */
        public static final int PullToRefresh_ptrMode=4;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrOverScroll
        */
        public static final int PullToRefresh_ptrOverScroll=9;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrRefreshableViewBackground
        */
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrRotateDrawableWhilePulling
        */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrScrollingWhileRefreshingEnabled
        */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrShowIndicator
        */
        public static final int PullToRefresh_ptrShowIndicator=5;
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.torrelin.app:ptrSubHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        /** Attributes that can be used with a ViewPagerIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ViewPagerIndicator_item_count com.torrelin.app:item_count}</code></td><td></td></tr>
           </table>
           @see #ViewPagerIndicator_item_count
         */
        public static final int[] ViewPagerIndicator={
            0x7f010013
        };
        /**
          <p>This symbol is the offset where the {@link com.torrelin.app.R.attr#item_count}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          @attr name com.torrelin.app:item_count
        */
        public static final int ViewPagerIndicator_item_count=0;
    }
}
