package com.zalterel.Pesticides.widget.imgpicker;

import android.content.Context;

/**
 * Settings of one image-picker run: single or multiple choice, whether the last choice is
 * selected again on the next run, the title bar colour, and the loader that draws thumbnails.
 */
public class ImgSelConfig {
    public final boolean multiSelect;
    public final boolean rememberSelected;
    public final int titleBgColor;
    public final ImageLoader loader;

    private ImgSelConfig(Builder builder) {
        multiSelect = builder.multiSelect;
        rememberSelected = builder.rememberSelected;
        titleBgColor = builder.titleBgColor;
        loader = builder.loader;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean multiSelect = true;
        private boolean rememberSelected = true;
        private int titleBgColor = 0xFF43A047;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
