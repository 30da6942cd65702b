/*
 * Factory interface: createHolder supplies a holder of type Holder.
 */
package com.nortedex.qht.view.banner;

/**
 * 创建ViewHolder接口
 */
public interface CBViewHolderCreator <Holder> {
    Holder createHolder();
}
