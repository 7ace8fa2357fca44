package com.hz.wzsdk.ui.contract.interest;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.tag.TagListBean;

/**
 * The interest tags page: the apps it recommends, a tag added or removed, the chosen tags sent, and the user's tags.
 */
public interface TagView extends BaseView {

    void onLikeRecListResult(HomeRecLikeBean likeBean, boolean isError);

    void onTagListModifyResult(boolean isSuccess, int tagId, boolean isAdd);

    void onTagListAdd(boolean isSuccess);

    void onTagListResult(TagListBean tagListBean);
}
