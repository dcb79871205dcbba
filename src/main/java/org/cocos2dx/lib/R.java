package org.cocos2dx.lib;

public final class R {
	private R() {
	}

	public static final class string {
		public static final int done = 2131361851;
		public static final int next = 2131361859;
		public static final int go = 2131361854;
		public static final int search = 2131361868;
		public static final int send = 2131361869;

		private string() {
		}
	}
}
