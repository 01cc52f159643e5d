// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad, which no registry serves in
// its support-library 2.x form): an item that tells BaseMultiItemQuickAdapter its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
