package com.xiaomi.gamecenter.gamesdk.datasdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131623984;

        private string() {
        }
    }
}
