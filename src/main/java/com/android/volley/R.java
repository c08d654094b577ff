package com.android.volley;

public final class R {
	private R() { }
	public static final class string {
		public static final int auth_failed = 0x7f11002d;
		public static final int generic_error = 0x7f110053;
		public static final int generic_server_down = 0x7f110054;
		public static final int generic_server_timeout = 0x7f110055;
		public static final int no_internet = 0x7f110065;
		public static final int no_network_connection = 0x7f110066;
		public static final int parsing_failed = 0x7f11006b;
		private string() { }
	}
	public static final class dimen {
		public static final int photo_crop_stroke_width = 0x7f0700e7;
		public static final int photo_crop_width = 0x7f0700e8;
		public static final int photo_preview_size = 0x7f0700e9;
		private dimen() { }
	}
	public static final class color {
		public static final int photo_crop_dim_color = 0x7f0600b9;
		public static final int photo_crop_highlight_color = 0x7f0600ba;
		public static final int solid_black = 0x7f0600d1;
		private color() { }
	}
}
