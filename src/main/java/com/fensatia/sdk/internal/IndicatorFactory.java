package com.fensatia.sdk.internal;

final class IndicatorFactory {

    static final ChildIndicator EMPTY_CHILD = new EmptyChildIndicator();
    static final IndicatorBounds EMPTY_BOUNDS = new EmptyIndicatorBounds();

    /**
     * Sources with no values share the single empty instance; any other source gets a new
     * list-backed one.
     */
    static ChildIndicator childIndicatorFor(IndicatorSource baseImageView) {
        if (baseImageView.values.size() <= 0) {
            return EMPTY_CHILD;
        }
        return new ListChildIndicator(baseImageView);
    }

    static IndicatorBounds boundsFor(IndicatorSource baseImageView) {
        if (baseImageView.values.size() <= 0) {
            return EMPTY_BOUNDS;
        }
        return new ListIndicatorBounds(baseImageView);
    }
}
