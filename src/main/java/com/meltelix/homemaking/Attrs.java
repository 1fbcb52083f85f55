package com.meltelix.homemaking;

/**
 * Attribute arrays of the app's custom views, as generated in R.styleable.
 */
public final class Attrs {

    public static final class StyleableAttrs {
        /**
         * Indexes 0-8: curved, cyclic, mustBeOnFuture, selectedTextColor, selectorColor,
         * selectorHeight, textColor, textSize, visibleItemCount.
         */
        public static final int[] DatePickLayout = R.styleable.DatePickLayout;
    }
}
