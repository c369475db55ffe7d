/*
 * Builds a Subtitle or SubtitleTextAppearance from a Selection, but hands back one shared empty
 * instance of each when the selection has no items, so empty selections allocate nothing.
 */
package com.fensatia.sdk.internal;

final class IndicatorFactory {

    static final EncodedSequence EMPTY_CHILD = new Subtitle();
    static final EncodableSet EMPTY_BOUNDS = new SubtitleTextAppearance();

    static EncodedSequence childIndicatorFor(Selection baseImageView) {
        if (baseImageView.items.size() <= 0) {
            return EMPTY_CHILD;
        }
        return new Subtitle(baseImageView);
    }

    static EncodableSet boundsFor(Selection baseImageView) {
        if (baseImageView.items.size() <= 0) {
            return EMPTY_BOUNDS;
        }
        return new SubtitleTextAppearance(baseImageView);
    }
}
