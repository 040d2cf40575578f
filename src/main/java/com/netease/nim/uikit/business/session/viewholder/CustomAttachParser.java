/*
 * Turns the JSON text of a custom message attachment into the matching card object, and builds
 * that text for outgoing cards. The text is an object with an integer type and an optional data
 * object. parse picks a subclass by type and hands data to its fromJson, which fills the fields
 * through parseData; packData is the reverse step used by CustomAttachment.toJson.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import com.alibaba.fastjson.JSON;

public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getIntValue yields 0 when type is missing; 0, or any value with no case below such
            // as 1 to 5, leaves attachment null and parse returns null.
            int type = object.getIntValue(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.PatCard:
                    attachment = new PatCardAttachment();
                    break;
                case CustomAttachmentType.AdviceCard:
                    attachment = new AdviceCardAttachment();
                    break;
                case CustomAttachmentType.RecipeCard:
                    attachment = new RecipeCardAttachment();
                    break;
                case CustomAttachmentType.AnnouncementCard:
                    attachment = new AnnouncementCardAttachment();
                    break;
                case CustomAttachmentType.HealthEduCard:
                    attachment = new HealthEduAttachment();
                    break;
                case CustomAttachmentType.QuestionnaireCard:
                    attachment = new QuestionnaireAttachment();
                    break;
                case CustomAttachmentType.FinishCard:
                    attachment = new FinishCardAttachment();
                    break;
                case CustomAttachmentType.DiagnosisCard:
                    attachment = new DiagnosisCardAttachment();
                    break;
                case CustomAttachmentType.RefuseCard:
                    attachment = new RefuseCardAttachment();
                    break;
                case CustomAttachmentType.ConsumeCard:
                    attachment = new ConsumeCardAttachment();
                    break;

            }


            // If fromJson throws, the catch keeps the created object, so the caller gets a card
            // holding only the fields read before the failure. A failure before that point, such
            // as unparseable text, returns null.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // With null data the key is left out; on the receiving side fromJson then skips parseData,
        // so every field stays null.
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
