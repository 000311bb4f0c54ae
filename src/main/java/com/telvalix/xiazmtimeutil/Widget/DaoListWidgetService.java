/*
 * Hands each list adapter request a new DaoListRemoteViewsFactory built from the intent that
 * carries the widget id.
 */
package com.telvalix.xiazmtimeutil.Widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class DaoListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        //返回一个RemoteViewsFactory类型的实例
        return new DaoListRemoteViewsFactory(this, intent);
    }
}
