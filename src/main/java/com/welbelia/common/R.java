package com.welbelia.common;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f020037;
        public static final int loading_bg=0x7f02003b;
        public static final int loading_spinner=0x7f02003c;
        public static final int progress_indeterminate=0x7f020041;
    }
    public static final class layout {
        public static final int keyboard_input=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f06002b;
    }
    public static final class id {
        public static final int button1=0x7f08002d;
        public static final int editText1=0x7f08002c;
        public static final int linearLayout1=0x7f08002a;
        public static final int rootViewGroup=0x7f08002e;
        public static final int textView1=0x7f08002b;
    }
}
