/*
 * A DataSource that can also hand back a list of items.
 */
package com.fensatia.sdk.internal;

import java.util.List;

public interface ItemListSource extends DataSource {
   List<?> getItems();
}
