package org.peldevex;

/**
 * Note: 自动生成的文件，不要修改
 */
public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int black = 2130968576;
        public static final int bocop_dialog_bg = 2130968579;
        public static final int button_pressed = 2130968580;
        public static final int red = 2130968578;
        public static final int redPressed = 2130968581;
        public static final int white = 2130968577;
    }

    public static final class dimen {
        public static final int AppEditTextHeight = 2131099661;
        public static final int AppHeadHeight = 2131099662;
        public static final int AppItemHeight = 2131099660;
        public static final int AppTextHugeSize = 2131099656;
        public static final int AppTextLargeSize = 2131099655;
        public static final int AppTextSize = 2131099654;
        public static final int AppTextSmallSize = 2131099653;
        public static final int AppTextSuperHugeSize = 2131099657;
        public static final int AppTextSuperLargeSize = 2131099658;
        public static final int AppTextSuperSmallSize = 2131099652;
        public static final int IndexBannerTextSize = 2131099666;
        public static final int IndexGridViewColumnWidth = 2131099663;
        public static final int IndexIcoImgHeight = 2131099668;
        public static final int IndexIcoImgWidth = 2131099667;
        public static final int IndexIcoTextSize = 2131099669;
        public static final int LineWidth = 2131099659;
        public static final int MarginHalfSize = 2131099650;
        public static final int MarginSize = 2131099649;
        public static final int MarginTopSize = 2131099648;
        public static final int WeatherLayoutSize = 2131099651;
        public static final int contentTextSize = 2131099665;
        public static final int titleTextSize = 2131099664;
    }

    public static final class drawable {
        public static final int address_book = 2130837504;
        public static final int binguan = 2130837505;
        public static final int button_button_red_bg = 2130837506;
        public static final int calendar = 2130837507;
        public static final int camera = 2130837508;
        public static final int clock = 2130837509;
        public static final int dialog_loading_bg = 2130837510;
        public static final int games_control = 2130837511;
        public static final int ic_launcher = 2130837512;
        public static final int icon = 2130837513;
        public static final int index_banner_kuang = 2130837514;
        public static final int index_beijing = 2130837515;
        public static final int index_jiantou_left = 2130837516;
        public static final int index_jiantou_right = 2130837517;
        public static final int index_touxiang = 2130837518;
        public static final int index_xiaofang_weixin = 2130837519;
        public static final int logo = 2130837520;
        public static final int message_content_biaoqian = 2130837521;
        public static final int message_content_ding = 2130837522;
        public static final int sousuo = 2130837523;
        public static final int welcome = 2130837524;
        public static final int zoom = 2130837525;
    }

    public static final class id {
        public static final int bannerTextView = 2131230720;
        public static final int contentCatalogView = 2131230734;
        public static final int contentContentView = 2131230736;
        public static final int contentHeadImageView = 2131230724;
        public static final int contentHeadTextView = 2131230725;
        public static final int contentImageView = 2131230737;
        public static final int contentImageViewBiaoQian = 2131230728;
        public static final int contentListView = 2131230727;
        public static final int contentRemarkView = 2131230738;
        public static final int contentSearchView = 2131230726;
        public static final int contentTitleView = 2131230735;
        public static final int gridViewImage = 2131230732;
        public static final int gridViewText = 2131230733;
        public static final int indexGridView = 2131230731;
        public static final int indexLeftBtn = 2131230721;
        public static final int indexRightBtn = 2131230723;
        public static final int indexViewpager = 2131230722;
        public static final int tv = 2131230729;
        public static final int tv_point = 2131230730;
    }

    public static final class layout {
        public static final int activity_index = 2130903040;
        public static final int activity_message_content = 2130903041;
        public static final int dialog_loading = 2130903042;
        public static final int index_gridview = 2130903043;
        public static final int index_gridview_item = 2130903044;
        public static final int message_catalog_item = 2130903045;
        public static final int message_content_item = 2130903046;
    }

    public static final class string {
        public static final int MessageContentVersionUrl = 2131034120;
        public static final int app_name = 2131034135;
        public static final int bannerTextUrl = 2131034122;
        public static final int baseUrl = 2131034116;
        public static final int index_activity_banner_text = 2131034141;
        public static final int index_activity_label = 2131034140;
        public static final int index_activity_never_data = 2131034143;
        public static final int index_activity_title = 2131034142;
        public static final int index_banner_text_url = 2131034121;
        public static final int index_message_type_url = 2131034123;
        public static final int messageCatalogUrl = 2131034126;
        public static final int messageContentBehindUrl = 2131034132;
        public static final int messageContentFrontUrl = 2131034130;
        public static final int messageContentKeywordUrl = 2131034134;
        public static final int messageContentUrl = 2131034128;
        public static final int messageTypeUrl = 2131034124;
        public static final int message_catalog_url = 2131034125;
        public static final int message_content_behind_url = 2131034131;
        public static final int message_content_front_url = 2131034129;
        public static final int message_content_keyword_url = 2131034133;
        public static final int message_content_url = 2131034127;
        public static final int requestFail = 2131034137;
        public static final int requestNetworkError = 2131034139;
        public static final int requestTimeout = 2131034138;
        public static final int requesting = 2131034136;
        public static final int search_btn_ok = 2131034145;
        public static final int search_btn_quxiao = 2131034146;
        public static final int search_ini = 2131034144;
        public static final int sharedpreference_url = 2131034114;
        public static final int sharedpreference_url_baseUrl = 2131034115;
        public static final int sharedpreference_url_ip = 2131034112;
        public static final int sharedpreference_url_port = 2131034113;
        public static final int versionsUrl = 2131034118;
        public static final int welcome_message_content_versions_url = 2131034119;
        public static final int welcome_versions_url = 2131034117;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int Dialog = 2131165186;
        public static final int Dialog_bocop = 2131165187;
        public static final int IndexBannerTextStyle = 2131165190;
        public static final int IndexIcoImgStyle = 2131165191;
        public static final int IndexIcoTextStyle = 2131165192;
        public static final int MatchStyle = 2131165189;
        public static final int WrapStyle = 2131165188;
    }
}
