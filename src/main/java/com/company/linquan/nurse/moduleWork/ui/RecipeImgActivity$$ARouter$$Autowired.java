/*
 * Copies intent extras into a RecipeImgActivity's fields when ARouter.inject is called on it. Each
 * string field is read with its current value as the default, so an absent extras bundle or a
 * missing key leaves the field's initializer in place. For example, checkRemark stays 暂无 when no
 * checkRemark extra is sent.
 */
package com.company.linquan.nurse.moduleWork.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class RecipeImgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a RecipeImgActivity; any other object throws
    // ClassCastException.
    RecipeImgActivity substitute = (RecipeImgActivity)target;
    // getExtras() is checked before each read, because calling getString on a null bundle would
    // throw.
    substitute.imgUrl = substitute.getIntent().getExtras() == null ? substitute.imgUrl : substitute.getIntent().getExtras().getString("imgUrl", substitute.imgUrl);
    substitute.signStatus = substitute.getIntent().getExtras() == null ? substitute.signStatus : substitute.getIntent().getExtras().getString("signStatus", substitute.signStatus);
    substitute.visitId = substitute.getIntent().getExtras() == null ? substitute.visitId : substitute.getIntent().getExtras().getString("visitId", substitute.visitId);
    substitute.checkRemark = substitute.getIntent().getExtras() == null ? substitute.checkRemark : substitute.getIntent().getExtras().getString("checkRemark", substitute.checkRemark);
    substitute.recipeId = substitute.getIntent().getExtras() == null ? substitute.recipeId : substitute.getIntent().getExtras().getString("recipeId", substitute.recipeId);
    // Read without a fallback, so a missing "uniqueIdCa" extra leaves the field null.
    substitute.uniqueIds = (ArrayList)substitute.getIntent().getSerializableExtra("uniqueIdCa");
  }
}
