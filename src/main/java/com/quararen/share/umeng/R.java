package com.quararen.share.umeng;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int com_facebook_close = 0x7f0801c6;

    public static final int umeng_socialize_back_icon = 0x7f080766;

    public static final int umeng_socialize_btn_bg = 0x7f080767;

    public static final int umeng_socialize_copy = 0x7f080768;

    public static final int umeng_socialize_copyurl = 0x7f080769;

    public static final int umeng_socialize_delete = 0x7f08076a;

    public static final int umeng_socialize_edit_bg = 0x7f08076b;

    public static final int umeng_socialize_facebook = 0x7f08076c;

    public static final int umeng_socialize_fav = 0x7f08076d;

    public static final int umeng_socialize_fbmessage = 0x7f08076e;

    public static final int umeng_socialize_line = 0x7f08076f;

    public static final int umeng_socialize_menu_default = 0x7f080770;

    public static final int umeng_socialize_more = 0x7f080771;

    public static final int umeng_socialize_qq = 0x7f080772;

    public static final int umeng_socialize_qzone = 0x7f080773;

    public static final int umeng_socialize_share_music = 0x7f080774;

    public static final int umeng_socialize_share_video = 0x7f080775;

    public static final int umeng_socialize_share_web = 0x7f080776;

    public static final int umeng_socialize_sina = 0x7f080777;

    public static final int umeng_socialize_twitter = 0x7f080778;

    public static final int umeng_socialize_wechat = 0x7f080779;

    public static final int umeng_socialize_wxcircle = 0x7f08077a;

    private drawable() {
    }
  }

  public static final class id {
    public static final int com_facebook_fragment_container = 0x7f09012f;

    public static final int com_facebook_login_activity_progress_bar = 0x7f090130;

    public static final int progress_bar_parent = 0x7f09043b;

    public static final int root = 0x7f09048b;

    public static final int socialize_image_view = 0x7f09063c;

    public static final int socialize_text_view = 0x7f09063d;

    public static final int umeng_back = 0x7f0907f0;

    public static final int umeng_del = 0x7f0907f1;

    public static final int umeng_image_edge = 0x7f0907f2;

    public static final int umeng_share_btn = 0x7f0907f3;

    public static final int umeng_share_icon = 0x7f0907f4;

    public static final int umeng_socialize_follow = 0x7f0907f5;

    public static final int umeng_socialize_follow_check = 0x7f0907f6;

    public static final int umeng_socialize_share_bottom_area = 0x7f0907f7;

    public static final int umeng_socialize_share_edittext = 0x7f0907f8;

    public static final int umeng_socialize_share_titlebar = 0x7f0907f9;

    public static final int umeng_socialize_share_word_num = 0x7f0907fa;

    public static final int umeng_socialize_titlebar = 0x7f0907fb;

    public static final int umeng_title = 0x7f0907fc;

    public static final int umeng_web_title = 0x7f0907fd;

    public static final int webView = 0x7f090827;

    private id() {
    }
  }

  public static final class layout {
    public static final int com_facebook_activity_layout = 0x7f0c0034;

    public static final int com_facebook_login_fragment = 0x7f0c0035;

    public static final int socialize_share_menu_item = 0x7f0c0206;

    public static final int umeng_socialize_oauth_dialog = 0x7f0c020e;

    public static final int umeng_socialize_share = 0x7f0c020f;

    private layout() {
    }
  }

  public static final class string {
    public static final int com_facebook_dialogloginactivity_ok_button = 0x7f10007e;

    public static final int com_facebook_image_download_unknown_error = 0x7f10007f;

    public static final int com_facebook_internet_permission_error_message = 0x7f100080;

    public static final int com_facebook_internet_permission_error_title = 0x7f100081;

    public static final int com_facebook_like_button_liked = 0x7f100082;

    public static final int com_facebook_like_button_not_liked = 0x7f100083;

    public static final int com_facebook_loading = 0x7f100084;

    public static final int com_facebook_loginview_cancel_action = 0x7f100085;

    public static final int com_facebook_loginview_log_in_button = 0x7f100086;

    public static final int com_facebook_loginview_log_in_button_long = 0x7f100087;

    public static final int com_facebook_loginview_log_out_action = 0x7f100088;

    public static final int com_facebook_loginview_log_out_button = 0x7f100089;

    public static final int com_facebook_loginview_logged_in_as = 0x7f10008a;

    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f10008b;

    public static final int com_facebook_requesterror_password_changed = 0x7f10008c;

    public static final int com_facebook_requesterror_permissions = 0x7f10008d;

    public static final int com_facebook_requesterror_reconnect = 0x7f10008e;

    public static final int com_facebook_send_button_text = 0x7f10008f;

    public static final int com_facebook_share_button_text = 0x7f100090;

    public static final int com_facebook_tooltip_default = 0x7f100091;

    public static final int messenger_send_button_text = 0x7f10018c;

    public static final int umeng_socialize_sharetodouban = 0x7f100412;

    public static final int umeng_socialize_sharetolinkin = 0x7f100413;

    public static final int umeng_socialize_sharetorenren = 0x7f100414;

    public static final int umeng_socialize_sharetosina = 0x7f100415;

    public static final int umeng_socialize_sharetotencent = 0x7f100416;

    public static final int umeng_socialize_sharetotwitter = 0x7f100417;

    public static final int ushare_auth_cancel = 0x7f100425;

    public static final int ushare_network_unavailable = 0x7f100426;

    public static final int ushare_platform_not_install = 0x7f100427;

    public static final int ushare_platform_unsupport = 0x7f100428;

    public static final int ushare_platform_weixin = 0x7f100429;

    public static final int ushare_share_fail = 0x7f10042a;

    private string() {
    }
  }

  public static final class style {
    public static final int Theme_UMDefault = 0x7f1101c8;

    public static final int umeng_socialize_popup_dialog = 0x7f11029c;

    private style() {
    }
  }
}
