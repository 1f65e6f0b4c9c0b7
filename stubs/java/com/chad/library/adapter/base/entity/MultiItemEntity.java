// Stand-in for BaseRecyclerViewAdapterHelper's entity.MultiItemEntity, which no registry serves:
// an item that names its view type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
