/*
 * Declares the push-message module's contract as an ARouter IProvider, covering push setup, local
 * storage and lookup of message content, and task lookups.
 */
package com.ralrotix.base.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralrotix.base.data.LoadDataCallback;

public interface IPushService extends IProvider {

    /**
     * 初始化推送配置
     */
    void initPushConfig(Context mContext);

    /**
     * 保存消息内容
     */
    void saveMessageDetail(final String msgId, final String title,
                           final String desc, final String imgUrl,
                           final long msgType, final String action);

    /**
     * 保存消息信息
     */
    void saveMessageInfo(String msgIntentUri);

    /**
     * 根据msgId获取消息内容
     * @param msgId 传入的msgId
     */
    String getMessageDetail(String msgId);

    void addDefaultMessageToDB();

    void updatePushID();

    /**
     * Delivers the result through the callback rather than as a return value.
     */
    void getMsgTaskInfo(int taskId, LoadDataCallback callback);
}
