package com.belvavio.cricket;

/**
 * Attribute sets read by the app's custom views.
 */
public class StyleResources {

    public static final class Styleable {
        /**
         * RoundedLetterView reads these by index: 0 title, 1 size, 2 title colour, 3 background
         * colour (declared in res/values/attrs.xml).
         */
        public static final int[] RoundedLetterView = R.styleable.RoundedLetterView;
    }
}
