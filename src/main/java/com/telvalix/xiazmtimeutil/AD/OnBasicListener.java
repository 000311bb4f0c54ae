/*
 * Callback giving an outcome: a success flag and message text.
 */
package com.telvalix.xiazmtimeutil.AD;

/**
 * 通用结果回调
 */
public interface OnBasicListener {
    void result(boolean isSuccess, String msg);
}
