/*
 * A multi-type list entity whose getItemType always returns 0.
 */
package cn.elbefen.core.Module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseOnLIneItem  implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
