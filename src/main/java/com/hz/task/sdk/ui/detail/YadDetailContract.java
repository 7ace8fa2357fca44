/*
 * Defines the contract between the task detail screen and its presenter. The presenter side covers
 * finishing, grabbing and receiving a Yad, reporting steps, saving a bitmap, uploading a file and
 * cancelling everything. The view side receives the resulting info, steps, successes and errors.
 */
package com.hz.task.sdk.ui.detail;

import android.graphics.Bitmap;

import com.hz.task.sdk.bean.FinishYadBean;
import com.hz.task.sdk.bean.YadDetailBean;
import com.hz.wzsdk.common.base.BaseView;

import java.util.HashMap;
import java.util.List;

public interface YadDetailContract {

    public interface  YadDetailPresenter {

        /**
         * Finish data is keyed by Integer in a HashMap, so each key holds at most one
         * FinishYadBean.
         */
        public void  finishYad(int  adid , HashMap<Integer, FinishYadBean>  finishYadList);

        public void  grapYad(String  adDate , int  adid , int  adtype  ,int  windowid);

        public void  recYad(int  adid );

        public void  saveBitmap(Bitmap bitmap);

        public void  reportStep(int  adid , int  stepid);

        public void  cancelAll();

        public void  uploadFile(String localPath);
    }

    public interface  YadDetailView extends BaseView {

        public void  preLoadImg(String  url );

        public void  showInfo(YadDetailBean.TaskFastDTO  info );

        public void  showYadStep(List<YadDetailBean.YadStepListDTO>  raiders);

        public void  recSuccess(int  adid );

        public void  showYadError(String msg);

        /**
         * Unlike showYadError, this callback also carries the fast-task info, so the screen can
         * still show it next to the message.
         */
        public void  showYadDetailError(String msg, YadDetailBean.TaskFastDTO  fast);

        /**
         * The grab id is a long, while the ad ids elsewhere in this contract are int.
         */
        public void  grapSuccess(long grapId,int  windowid);

        public void  grapFail(String  msg );

        public void  uploadSuccess(String  localPath ,int  id , int  type);

        public void  uploadFail(String msg);

        public void  finishYadSuccess();

        public void  finishYadFail();

        public void  collectionResult(int  adid , boolean  isSuccess);

        public void  onFail(String msg);


    }
}
