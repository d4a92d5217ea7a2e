package com.github.zalmevex.transparencyseekbar;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int tb_backgroundColor = 2130970300;
        public static final int tb_enable = 2130970301;
        public static final int tb_maxProgress = 2130970302;
        public static final int tb_progress = 2130970303;
        public static final int tb_progressColor = 2130970304;
        public static final int tb_thumb = 2130970305;
        public static final int tb_thumbClickable = 2130970306;

        private attr() {
        }
    }

    public static final class color {
        public static final int backgroundColor = 2131099710;
        public static final int progressColor = 2131100817;

        private color() {
        }
    }

    public static final class drawable {
        public static final int thumb = 2131232426;

        private drawable() {
        }
    }

    public static final class styleable {
        public static final int TransParencySeekBar_tb_backgroundColor = 0;
        public static final int TransParencySeekBar_tb_enable = 1;
        public static final int TransParencySeekBar_tb_maxProgress = 2;
        public static final int TransParencySeekBar_tb_progress = 3;
        public static final int TransParencySeekBar_tb_progressColor = 4;
        public static final int TransParencySeekBar_tb_thumb = 5;
        public static final int TransParencySeekBar_tb_thumbClickable = 6;
        public static final int[] TransParencySeekBar = {2130970300, 2130970301, 2130970302, 2130970303, 2130970304, 2130970305, 2130970306};

        private styleable() {
        }
    }
}
