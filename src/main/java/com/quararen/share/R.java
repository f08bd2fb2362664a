package com.quararen.share;

public final class R {
	private R() {}

	public static final class layout {
		private layout() {}

		public static final int com_facebook_activity_layout = 2131492916;
		public static final int com_facebook_login_fragment = 2131492917;
	}

	public static final class id {
		private id() {}

		public static final int com_facebook_fragment_container = 2131296559;
		public static final int com_facebook_login_activity_progress_bar = 2131296560;
	}

	public static final class string {
		private string() {}

		public static final int com_facebook_dialogloginactivity_ok_button = 2131755134;
		public static final int com_facebook_image_download_unknown_error = 2131755135;
		public static final int com_facebook_internet_permission_error_message = 2131755136;
		public static final int com_facebook_internet_permission_error_title = 2131755137;
		public static final int com_facebook_like_button_liked = 2131755138;
		public static final int com_facebook_like_button_not_liked = 2131755139;
		public static final int com_facebook_loading = 2131755140;
		public static final int com_facebook_loginview_cancel_action = 2131755141;
		public static final int com_facebook_loginview_log_in_button = 2131755142;
		public static final int com_facebook_loginview_log_in_button_long = 2131755143;
		public static final int com_facebook_loginview_log_out_action = 2131755144;
		public static final int com_facebook_loginview_log_out_button = 2131755145;
		public static final int com_facebook_loginview_logged_in_as = 2131755146;
		public static final int com_facebook_loginview_logged_in_using_facebook = 2131755147;
		public static final int com_facebook_requesterror_password_changed = 2131755148;
		public static final int com_facebook_requesterror_permissions = 2131755149;
		public static final int com_facebook_requesterror_reconnect = 2131755150;
		public static final int com_facebook_send_button_text = 2131755151;
		public static final int com_facebook_share_button_text = 2131755152;
		public static final int com_facebook_tooltip_default = 2131755153;
		public static final int messenger_send_button_text = 2131755404;
		public static final int ushare_auth_cancel = 2131756069;
		public static final int ushare_network_unavailable = 2131756070;
		public static final int ushare_platform_not_install = 2131756071;
		public static final int ushare_platform_unsupport = 2131756072;
		public static final int ushare_platform_weixin = 2131756073;
		public static final int ushare_share_fail = 2131756074;
	}

	public static final class drawable {
		private drawable() {}

		public static final int com_facebook_close = 2131231174;
		public static final int umeng_socialize_facebook = 2131232620;
		public static final int umeng_socialize_fav = 2131232621;
		public static final int umeng_socialize_fbmessage = 2131232622;
		public static final int umeng_socialize_qq = 2131232626;
		public static final int umeng_socialize_qzone = 2131232627;
		public static final int umeng_socialize_sina = 2131232631;
		public static final int umeng_socialize_twitter = 2131232632;
		public static final int umeng_socialize_wechat = 2131232633;
		public static final int umeng_socialize_wxcircle = 2131232634;
	}
}
