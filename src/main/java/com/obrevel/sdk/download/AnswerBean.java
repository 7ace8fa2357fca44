/*
 * Serializable answer record; haveRightAnswer is true only when AppUtils2.isNullOrEmpty rejects
 * rightAnswer.
 */
package com.obrevel.sdk.download;

import app.common.task.AppUtils2;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AnswerBean implements Serializable {
       public String answer;//我的答案
       public String rightAnswer;//正确答案
       public int aid;//题目的序号

       public boolean haveRightAnswer(){
              return !AppUtils2.isNullOrEmpty(rightAnswer);
       }


}
