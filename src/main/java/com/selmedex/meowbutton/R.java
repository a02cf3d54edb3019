package com.selmedex.meowbutton;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int shake = 2130837548;
  }

  public static final class color {
    private color() {}

    public static int bgUnselected = 2131099715;
    public static int black = 2131099716;
    public static int button_recharge_background = 2131099729;
    public static int colorAccent = 2131099736;
    public static int colorBlack = 2131099737;
    public static int colorPrimary = 2131099738;
    public static int colorPrimaryDark = 2131099739;
    public static int colorRed = 2131099740;
    public static int colorWhite = 2131099741;
    public static int dialog_out_of_energy_background = 2131099791;
    public static int dropdwon_spinner_color = 2131099796;
    public static int energy_bar_progress = 2131099797;
    public static int grayText = 2131099803;
    public static int grey26 = 2131099804;
    public static int grey42 = 2131099805;
    public static int ic_launcher_background = 2131099808;
    public static int transparent = 2131100503;
    public static int under_color = 2131100504;
    public static int white = 2131100505;
  }

  public static final class dimen {
    private dimen() {}

    public static int arrow_sounds = 2131165312;
    public static int arrow_sounds_land = 2131165313;
    public static int energy_bar_corner_radius = 2131165381;
    public static int energy_bar_stroke_width = 2131165382;
    public static int fragment_one_icon_height = 2131165386;
    public static int fragment_one_icon_width = 2131165387;
    public static int margin10 = 2131165780;
    public static int margin12 = 2131165781;
    public static int margin14 = 2131165782;
    public static int margin20 = 2131165783;
    public static int margin30 = 2131165784;
    public static int margin4 = 2131165785;
    public static int margin40 = 2131165786;
    public static int margin6 = 2131165787;
    public static int margin8 = 2131165788;
    public static int size150 = 2131166058;
    public static int spinner_arrow_size = 2131166059;
    public static int spinner_dropdown_width = 2131166060;
    public static int spinner_icon_height = 2131166061;
    public static int spinner_icon_width = 2131166062;
    public static int spinner_width = 2131166063;
    public static int text_spiner_main = 2131166065;
    public static int text_spiner_subtitle = 2131166066;
    public static int text_spiner_title = 2131166067;
    public static int visualizer_height = 2131166076;
    public static int visualizer_height_land = 2131166077;
    public static int volume_slide_height = 2131166078;
  }

  public static final class drawable {
    private drawable() {}

    public static int arrow_right_circle = 2131230983;
    public static int banner_big_bruh = 2131230986;
    public static int bg_corner_10 = 2131230987;
    public static int bg_record = 2131230988;
    public static int button_recharge_background = 2131230997;
    public static int close = 2131230998;
    public static int dp = 2131231023;
    public static int dpprime = 2131231024;
    public static int ellypsis_vertical = 2131231025;
    public static int energy_bar_background = 2131231026;
    public static int energy_bar_progress = 2131231027;
    public static int gray = 2131231030;
    public static int ic_arrow_down_ = 2131231032;
    public static int ic_back = 2131231035;
    public static int ic_baseline_check_24 = 2131231036;
    public static int ic_baseline_clear_24 = 2131231037;
    public static int ic_close = 2131231047;
    public static int ic_energy = 2131231050;
    public static int ic_launcher_background = 2131231084;
    public static int ic_launcher_foreground = 2131231085;
    public static int ic_mic = 2131231095;
    public static int ic_next = 2131231231;
    public static int ic_pause = 2131231232;
    public static int ic_play = 2131231233;
    public static int ic_previous = 2131231234;
    public static int ic_rate_us = 2131231235;
    public static int ic_rating_now = 2131231236;
    public static int ic_selected_rate = 2131231238;
    public static int ic_unselected_rate = 2131231240;
    public static int insta = 2131231249;
    public static int m1 = 2131231250;
    public static int m2 = 2131231251;
    public static int mic_background = 2131231273;
    public static int next = 2131231342;
    public static int selector = 2131231356;
    public static int shuffleoff = 2131231357;
    public static int shuffleon = 2131231358;
    public static int timer_off = 2131231360;
    public static int timer_on = 2131231361;
    public static int z_bruh = 2131231364;
    public static int z_detector = 2131231365;
    public static int z_fbi = 2131231366;
    public static int z_game = 2131231367;
    public static int z_haha = 2131231368;
    public static int z_headshot = 2131231369;
    public static int z_jeff = 2131231370;
    public static int z_lava = 2131231371;
    public static int z_liar = 2131231372;
    public static int z_money = 2131231373;
    public static int z_no = 2131231374;
    public static int z_nuts = 2131231375;
    public static int z_ok = 2131231376;
    public static int z_oof = 2131231377;
    public static int z_pig = 2131231378;
    public static int z_please = 2131231379;
    public static int z_punch = 2131231380;
    public static int z_scary = 2131231381;
    public static int z_seriously = 2131231382;
    public static int z_siren = 2131231383;
    public static int z_timewarp = 2131231384;
    public static int z_watersort = 2131231385;
    public static int z_way = 2131231386;
    public static int z_why = 2131231387;
    public static int z_years = 2131231388;
    public static int z_yeet = 2131231389;
    public static int z_yes = 2131231390;
    public static int z_yesno = 2131231391;
  }

  public static final class font {
    private font() {}

    public static int poppins_regular = 2131296256;
    public static int poppins_semi_bold = 2131296257;
  }

  public static final class id {
    private id() {}

    public static int activity_main = 2131361865;
    public static int adView = 2131361866;
    public static int bannerView = 2131361956;
    public static int barrier = 2131361961;
    public static int buttonDelete = 2131361979;
    public static int buttonRecord = 2131361981;
    public static int buttonSave = 2131361982;
    public static int checkboxBackground = 2131361997;
    public static int checkboxPlayer = 2131361998;
    public static int currentLevelView = 2131362022;
    public static int divider = 2131362050;
    public static int dpprime = 2131362051;
    public static int dropDwonIcon = 2131362060;
    public static int energyProgressIconView = 2131362075;
    public static int energyProgressLayout = 2131362076;
    public static int energyProgressPercentsView = 2131362077;
    public static int energyProgressView = 2131362078;
    public static int groupControls = 2131362116;
    public static int groupSaveStop = 2131362117;
    public static int hourPicker = 2131362129;
    public static int imageViewAds = 2131362138;
    public static int imageViewMic = 2131362139;
    public static int imageViewNext = 2131362140;
    public static int imageViewPlay = 2131362141;
    public static int imageViewPrevious = 2131362142;
    public static int imageViewShuffle = 2131362143;
    public static int img1 = 2131362145;
    public static int imgClose = 2131362146;
    public static int insta = 2131362151;
    public static int ivBack = 2131362158;
    public static int ivClose = 2131362159;
    public static int ivCross = 2131362160;
    public static int ivOk = 2131362161;
    public static int ivSettings = 2131362162;
    public static int levelSeekBar = 2131362172;
    public static int levelSeekBarLayout = 2131362173;
    public static int linear3 = 2131362178;
    public static int manualView = 2131362184;
    public static int minutePicker = 2131362216;
    public static int other_apps = 2131362351;
    public static int pickerContainer = 2131362370;
    public static int playBackground = 2131362372;
    public static int playerView = 2131362373;
    public static int popupWindow = 2131362374;
    public static int prime = 2131362378;
    public static int privacy_policy = 2131362379;
    public static int progressBar = 2131362382;
    public static int progressBar2 = 2131362383;
    public static int rate1 = 2131362388;
    public static int rate2 = 2131362389;
    public static int rate3 = 2131362390;
    public static int rate4 = 2131362391;
    public static int rate5 = 2131362392;
    public static int rate_app = 2131362393;
    public static int rechargeBtn = 2131362395;
    public static int recordingView = 2131362396;
    public static int rvRecordingList = 2131362414;
    public static int secondsPicker = 2131362436;
    public static int setTimerBtn = 2131362440;
    public static int setTimerLayout = 2131362441;
    public static int share = 2131362442;
    public static int spinner = 2131362463;
    public static int spinnerIcon = 2131362464;
    public static int spinnerSubText = 2131362465;
    public static int spinnerText = 2131362466;
    public static int tabLayout = 2131362491;
    public static int textSoundName = 2131362509;
    public static int textView = 2131362514;
    public static int textViewAds = 2131362515;
    public static int textViewCancel = 2131362516;
    public static int textViewCurrentDuration = 2131362517;
    public static int textViewDuration = 2131362518;
    public static int textViewSoundName = 2131362519;
    public static int timerText = 2131362531;
    public static int toolbar = 2131362539;
    public static int tvDelete = 2131362552;
    public static int tvHour = 2131362553;
    public static int tvMin = 2131362554;
    public static int tvPleasestartyour = 2131362555;
    public static int tvRecordingName = 2131362556;
    public static int tvRecordingTime = 2131362557;
    public static int tvRename = 2131362558;
    public static int tvSecs = 2131362559;
    public static int tvShare = 2131362560;
    public static int tvTitle = 2131362561;
    public static int txtCancel = 2131362562;
    public static int txtSec = 2131362563;
    public static int txtShare = 2131362564;
    public static int txtStartTimer = 2131362565;
    public static int txtSubmit = 2131362566;
    public static int txt_splash_text = 2131362567;
    public static int viewPager = 2131362577;
    public static int visualizer = 2131362586;
    public static int website = 2131362588;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 2131558428;
    public static int activity_recording = 2131558429;
    public static int activity_splash = 2131558430;
    public static int dialog_out_of_energy = 2131558468;
    public static int dialog_player = 2131558469;
    public static int dialog_ratting = 2131558470;
    public static int dialog_recorder = 2131558471;
    public static int dialog_time_input = 2131558472;
    public static int fragment_one = 2131558473;
    public static int fragment_recorder = 2131558474;
    public static int fragment_recordinglist = 2131558475;
    public static int fragment_two = 2131558476;
    public static int item_recording = 2131558479;
    public static int item_spinner = 2131558480;
    public static int item_spinner_drop_down = 2131558481;
    public static int popup_window = 2131558582;
    public static int toolbar = 2131558587;
  }

  public static final class menu {
    private menu() {}

    public static int menu_main = 2131689474;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131755008;
    public static int ic_launcher_foreground = 2131755009;
    public static int ic_launcher_round = 2131755010;
  }

  public static final class raw {
    private raw() {}

    public static int m1 = 2131886083;
    public static int m2 = 2131886084;
    public static int m3 = 2131886085;
    public static int m4 = 2131886086;
    public static int m5 = 2131886087;
    public static int m6 = 2131886088;
    public static int m7 = 2131886089;
  }

  public static final class string {
    private string() {}

    public static int addBtnTxt = 2131951643;
    public static int add_sec_manually = 2131951644;
    public static int ads_desc = 2131951645;
    public static int ads_id_banner = 2131951646;
    public static int appShare = 2131951702;
    public static int app_name = 2131951703;
    public static int cancel = 2131951751;
    public static int cancel_button = 2131951752;
    public static int count = 2131951776;
    public static int count_achived = 2131951777;
    public static int current_level_value = 2131951778;
    public static int dialog_out_of_energy_recharge = 2131951779;
    public static int dialog_out_of_energy_title = 2131951780;
    public static int enter_new_name = 2131951781;
    public static int errorManualTime = 2131951782;
    public static int finished_last_level_message = 2131951800;
    public static int finished_level_message = 2131951801;
    public static int interstitial_ads_id_timer = 2131951805;
    public static int interstitial_save = 2131951806;
    public static int key_3_ad_count = 2131951808;
    public static int my_sound = 2131951943;
    public static int no_activity_found = 2131951947;
    public static int open_ads = 2131951958;
    public static int please_take_a_moment_to_rate_app = 2131951964;
    public static int recording = 2131951965;
    public static int recording_start = 2131951966;
    public static int recording_stop = 2131951967;
    public static int rename = 2131951968;
    public static int rename_recording = 2131951969;
    public static int save_sound_message = 2131951977;
    public static int set_timer = 2131951982;
    public static int share = 2131951983;
    public static int shuffleOff = 2131951984;
    public static int shuffleOn = 2131951985;
    public static int sound_text = 2131951988;
    public static int splash_title = 2131951989;
    public static int submit = 2131951991;
    public static int subtitle = 2131951992;
    public static int thanks_rate = 2131951993;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2132017196;
    public static int DialogStyle = 2132017476;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 2132148224;
  }
}
