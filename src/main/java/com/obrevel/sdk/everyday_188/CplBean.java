/*
 * Keep-annotated item record with icon, tag, id, reward, titles, type and failure reason;
 * haveReward and haveTag check for non-empty text through AppUtils2.isNullOrEmpty.
 */
package com.obrevel.sdk.everyday_188;

import app.common.task.AppUtils2;

import androidx.annotation.Keep;

@Keep
public class CplBean {
       public String icon;//图标
       public String tag;//标签
       public String id;//id
       public String reward;//奖励
       public String title;//标题
       public String subtitle;//副标题
       public String type;//类型
       public String fail_reason;//失败原因


       public boolean haveReward(){
              return !AppUtils2.isNullOrEmpty(reward);
       }

       public boolean haveTag(){
              return !AppUtils2.isNullOrEmpty(tag);
       }

       public boolean isRaldaVio(){
              // Is true only for the exact string "0", so a null type gives false.
              return "0".equals(type);
       }
}
