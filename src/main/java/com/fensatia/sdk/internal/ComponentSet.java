package com.fensatia.sdk.internal;

/**
 * Nine components, each of its own type. Nothing in the tree calls a member of the components.
 */
public interface ComponentSet {
    ItemTag header();

    ItemFooter footer();

    ItemBody body();

    ItemScroller scroller();

    ItemDivider divider();

    ItemAnchor anchor();

    ItemBadge badge();

    ItemOverlay overlay();

    ItemFrame frame();
}
