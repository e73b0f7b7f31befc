package com.shizhefei.view.hvscrollview;

public final class R {
	private R() {
	}

	public static final class styleable {
		public static final int HVScrollView_childLayoutCenter = 0x0;
		public static final int HVScrollView_fillViewportH = 0x1;
		public static final int HVScrollView_fillViewportV = 0x2;
		public static final int HVScrollView_scrollOrientation = 0x3;
		public static final int[] HVScrollView = { 0x7f040059, 0x7f0400a6,
				0x7f0400a7, 0x7f04016f };

		private styleable() {
		}
	}

	public static final class id {
		public static final int both = 2131296370;
		public static final int horizontal = 2131296589;
		public static final int none = 2131296843;
		public static final int vertical = 2131297217;

		private id() {
		}
	}

	public static final class attr {

		public static final int childLayoutCenter = 0x7f040059;
		public static final int fillViewportH = 0x7f0400a6;
		public static final int fillViewportV = 0x7f0400a7;
		public static final int scrollOrientation = 0x7f04016f;

		private attr() {
		}
	}
}
