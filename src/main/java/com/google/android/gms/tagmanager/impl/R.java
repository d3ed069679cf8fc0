package com.google.android.gms.tagmanager.impl;

public final class R {

    public static final class string {
        public static final int tagmanager_preview_dialog_button;
        public static final int tagmanager_preview_dialog_message;
        public static final int tagmanager_preview_dialog_title;

        // Assigned at class initialization so the ids are not inlined as compile-time constants
        static {
            tagmanager_preview_dialog_button = 2131821234;
            tagmanager_preview_dialog_message = 2131821235;
            tagmanager_preview_dialog_title = 2131821236;
        }

        private string() {
        }
    }

    private R() {
    }
}
