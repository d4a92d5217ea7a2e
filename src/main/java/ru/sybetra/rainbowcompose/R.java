package ru.sybetra.rainbowcompose;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_m_outline_add;

        static {
            ic_m_outline_add = 0x7f08035b;
        }

        private drawable() {
        }
    }

    public static final class font {
        public static final int rds_roboto_bold;

        public static final int rds_roboto_medium;

        public static final int rds_roboto_regular;

        static {
            rds_roboto_bold = 0x7f090004;
            rds_roboto_medium = 0x7f090005;
            rds_roboto_regular = 0x7f090006;
        }

        private font() {
        }
    }

    public static final class string {
        public static final int rds_test;

        static {
            rds_test = 0x7f1404cc;
        }

        private string() {
        }
    }
}
