// Stand-in for Vitamio's resource class (io.vov.vitamio.R): the three ids its popup uses, taken from the app's resources.
package io.vov.vitamio;

public final class R {

    public static final class layout {
        public static final int media_back = com.norvaro.R.layout.media_back;
    }

    public static final class id {
        public static final int ll_title_back_media = com.norvaro.R.id.ll_title_back_media;
        public static final int tv_header_text = com.norvaro.R.id.tv_header_text;
    }
}
