// Stands for com.youth.banner.BannerConfig (banner library 1.x): the style and gravity values the app passes as numbers.
package com.youth.banner;

public class BannerConfig {
    /** Title bar with the dots on a line of their own below the title. */
    public static final int CIRCLE_INDICATOR_TITLE = 4;
    /** Title bar with the dots inside it, beside the title. */
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    public static final int CENTER = 6;
}
