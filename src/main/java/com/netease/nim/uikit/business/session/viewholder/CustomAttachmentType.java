/*
 * Integer codes written into the type field of every custom attachment. CustomAttachParser maps 7
 * through 16 to card classes and has no case for 1 through 5.
 */
package com.netease.nim.uikit.business.session.viewholder;

public interface CustomAttachmentType {
    int Guess = 1;
    /*阅后即焚*/
    int SnapChat = 2;
    /*贴图*/
    int Sticker = 3;
    int RTS = 4;
    int Crops = 5;
    int PatCard = 7;
    /*医嘱卡片*/
    int AdviceCard = 8;
    /*处方卡片*/
    int RecipeCard = 9;

    /*公告*/
    int AnnouncementCard = 10;
    /*健康宣教*/
    int HealthEduCard = 11;
    /*问卷调查*/
    int QuestionnaireCard = 12;
    int FinishCard=13;
    int DiagnosisCard = 14;
    int RefuseCard = 15;

    int ConsumeCard = 16;
}
