/*
 * A configurable "add customer service" banner that inflates one of eight layouts chosen by the
 * uiType attribute, stays hidden until ContactServiceManager returns the contact for its group,
 * and then fills in the description and button text. A click on the banner or its add button looks
 * up the cached contact and either shows a QR dialog or opens the contact link, then reports a
 * throttled stat. The hidden flag set by hide() is read by the fetch callback, so a caller's hide
 * wins even if the fetch finishes later.
 */
package com.hz.wzsdk.core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;

public class AddCustomServiceView extends RelativeLayout {

    private int uiType;
    private int textColor;
    private String text;
    private int backgroundResId;
    private String contactType;
    private View rootView;
    private TextView descView;
    private TextView addButton;
    private int entranceType;
    private String function;
    private boolean hidden;

    public AddCustomServiceView(Context context){
        this(context, null);
    }

    public AddCustomServiceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AddCustomServiceView);
        // uiType defaults to 1; values outside 1–8 inflate no layout, leaving only the click
        // listener and the contact fetch.
        uiType = typedArray.getInt(R.styleable.AddCustomServiceView_uiType, 1);
        textColor = typedArray.getColor(R.styleable.AddCustomServiceView_acs_textColor, context.getResources().getColor(R.color.hzwz_color_242424));
        text = typedArray.getString(R.styleable.AddCustomServiceView_acs_text);
        // A resource id of 0 means no background attribute, which the later "> 0" checks use to
        // skip setting a background.
        backgroundResId = typedArray.getResourceId(R.styleable.AddCustomServiceView_acs_background, 0);
        contactType = typedArray.getString(R.styleable.AddCustomServiceView_acs_contact_type);
        function = typedArray.getString(R.styleable.AddCustomServiceView_acs_function);
        typedArray.recycle();
        // map the contact type attribute to the contact group id
        if (!TextUtils.isEmpty(contactType)) {
            // An empty or unmatched contactType leaves entranceType at 0, and that 0 is still
            // passed to the fetch and to the cache lookup.
            switch (contactType) {
                case "Group_EnterAdvertising": entranceType = 2;break;
                case "Group_EnterCore": entranceType = 3;break;
                case "Group_EnterCustomerService": entranceType = 6;break;
                case "Group_EnterComprehensive": entranceType = 1;break;
            }
        }
        inflateLayout();
    }

    private void inflateLayout() {
        View view = null;
        switch (uiType) {
            case 1: view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_1, this); break;
            case 2: view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_2, this); break;
            case 3: view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_3, this); break;
            case 4: view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_4, this); break;
            case 5: view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_5, this); break;
            case 6: view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_6, this); break;
            case 7: view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_7, this); break;
            case 8: view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_8, this); break;
        }
        if (view != null) {
            rootView =  view.findViewById(R.id.root_view);
            // The same background drawable goes on both the root view and the description view
            // when each is present in the layout.
            if (null != rootView && backgroundResId > 0) rootView.setBackground(ResUtils.getDrawable(backgroundResId));
            descView = view.findViewById(R.id.tv_desc);
            if (null != descView) {
                descView.setTextColor(textColor);
                if (backgroundResId > 0) descView.setBackground(ResUtils.getDrawable(backgroundResId));
                // The attribute text is only a placeholder; a non-empty description from the
                // fetched contact replaces it.
                if (!TextUtils.isEmpty(text)) descView.setText(text);
            }
            addButton = view.findViewById(R.id.tv_add_service);
            if (null != addButton) addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the button and the whole view lead to onServiceClick, each behind the
                    // same fast double-click guard.
                    if (ClickUtils.isFastDoubleClick(v)) {
                        return;
                    }
                    onServiceClick();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                onServiceClick();
            }
        });
        // The view starts GONE, so if the fetch fails (onError does nothing) it never appears.
        setVisibility(GONE);
        bindContact(entranceType);
    }

    private void onServiceClick() {
        // The lookup reads only the cache filled by fetchContact, so a click before the fetch
        // succeeds, or after it fails, does nothing.
        ContactServiceBean contactServiceBean = ContactServiceManager.getInstance().getCachedContact(entranceType);
        if (null == contactServiceBean) return;
        String type = "";
        // The branch depends on the bean's own entrance type, but the link handler below depends
        // on this view's entranceType: group 6 opens the URL through openWechatLink, and every
        // other group goes through QuickManager's "JOIN_QQ_GROUP" action.
        if (contactServiceBean.getEntranceType() == 1) {
            showQrDialog(contactServiceBean);
            type = "二维码";
        }
        else {
            if(entranceType == 6){
                ContactServiceManager.getInstance().openWechatLink(contactServiceBean.getUrl());
            }else{
                QuickManager.INSTANCE.startWithAndroid(getContext(),"JOIN_QQ_GROUP", contactServiceBean.getUrl());
            }
            type = "链接地址";
        }
        // The stat is keyed by the raw contactType attribute, and its message wraps the chosen
        // type label inside the function name, for example function "Home" gives "Home(进入
        // [链接地址])".
        DelayPutStatHelper.getInstance().putStatThrottled(contactType, function + "(进入 [" + type + "])");
    }

    private void showQrDialog(ContactServiceBean contactServiceBean) {
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException on a QR click.
        JoinWxGroupDialog dialog = new JoinWxGroupDialog((Activity) getContext());
        dialog.setImageUrl(contactServiceBean.getQrCode());
        dialog.show();
    }

    private void bindContact(int type) {
        ContactServiceManager.getInstance().fetchContact(type, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean bean) {
                // Showing first and then rehiding when hidden is set keeps a hide() call made
                // before the fetch finished in effect.
                setVisibility(VISIBLE);
                if (hidden) {
                    setVisibility(GONE);
                }
                if (null != descView && !TextUtils.isEmpty(bean.getDesce())) {
                    descView.setText(bean.getDesce());
                }
                if (null != addButton && !TextUtils.isEmpty(bean.getBtnName())) {
                    addButton.setText(bean.getBtnName());
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void hide() {
        hidden = true;
        setVisibility(GONE);
    }
}
