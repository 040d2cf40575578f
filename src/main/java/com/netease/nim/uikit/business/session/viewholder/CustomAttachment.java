/*
 * Base for every card attachment. It stores the type code and ties each subclass's packData and
 * parseData to the SDK's attachment interface through the envelope that CustomAttachParser builds.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

//所有的custom消息都必须实现该接口
public abstract class CustomAttachment implements MsgAttachment {
    public int type;

    public CustomAttachment(int type) {
        this.type = type;
    }
    public void fromJson(JSONObject data){
        if(data!=null){
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean b) {
        return CustomAttachParser.packData(type,packData());
    }
    /**
     * 解析拓展字段
     */
    public abstract void parseData(JSONObject data);

    /**
     * 封装拓展字段
     */
    public abstract JSONObject packData();

    public int getType() {
        return type;
    }
}
