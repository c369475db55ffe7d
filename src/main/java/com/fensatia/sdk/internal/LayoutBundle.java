/*
 * Holds nine parts of a layout, given once to the constructor, and returns each unchanged through
 * the matching ComponentSet accessor. All fields are final, so a bundle's parts can't be swapped
 * after construction.
 */
package com.fensatia.sdk.internal;

public final class LayoutBundle implements ComponentSet {

   private final ItemTag header;
   private final ItemFooter footer;
   private final ItemBody body;
   private final ItemScroller scroller;
   private final ItemDivider divider;
   private final ItemAnchor anchor;
   private final ItemBadge badge;
   private final ItemOverlay overlay;
   private final ItemFrame frame;

   /**
    * Stores each argument as given, with no null check, so a null passed here comes back as null
    * from its accessor.
    */
   public LayoutBundle(ItemTag header,
                       ItemFooter footer,
                       ItemBody body,
                       ItemScroller scroller,
                       ItemDivider divider,
                       ItemAnchor anchor,
                       ItemBadge badge,
                       ItemOverlay overlay,
                       ItemFrame frame) {
      this.header = header;
      this.footer = footer;
      this.body = body;
      this.scroller = scroller;
      this.divider = divider;
      this.anchor = anchor;
      this.badge = badge;
      this.overlay = overlay;
      this.frame = frame;
   }

   /**
    * Each accessor returns the field set in the constructor, so repeated calls yield the same
    * object.
    */
   @Override
   public ItemTag header() {
      return header;
   }

   @Override
   public ItemFooter footer() {
      return footer;
   }

   @Override
   public ItemBody body() {
      return body;
   }

   @Override
   public ItemScroller scroller() {
      return scroller;
   }

   @Override
   public ItemDivider divider() {
      return divider;
   }

   @Override
   public ItemAnchor anchor() {
      return anchor;
   }

   @Override
   public ItemBadge badge() {
      return badge;
   }

   @Override
   public ItemOverlay overlay() {
      return overlay;
   }

   @Override
   public ItemFrame frame() {
      return frame;
   }
}
