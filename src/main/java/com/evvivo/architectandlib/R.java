package com.evvivo.architectandlib;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int __arcore_cancel = 0x7f0d0000;
        public static final int __arcore_continue = 0x7f0d0001;
        public static final int __arcore_install_app = 0x7f0d0002;
        public static final int __arcore_install_feature = 0x7f0d0003;
        public static final int __arcore_installing = 0x7f0d0004;
        public static final int app_name = 0x7f0d0026;

        private string() {
        }
    }

    public static final class layout {
        public static final int __arcore_education = 0x7f0b0000;

        private layout() {
        }
    }

    public static final class id {
        public static final int __arcore_cancelButton = 0x7f090006;
        public static final int __arcore_continueButton = 0x7f090007;
        public static final int __arcore_messageText = 0x7f090008;

        private id() {
        }
    }
}
