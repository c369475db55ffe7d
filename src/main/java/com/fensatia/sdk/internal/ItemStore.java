package com.fensatia.sdk.internal;

import java.util.List;

/**
 * Holds StoredItem entries, accepts additions and takes an ItemClient.
 */
public interface ItemStore {

    void setClient(ItemClient client);

    void addItem(StoredItem item);

    List<StoredItem> getItems();

}
