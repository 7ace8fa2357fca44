/*
 * Root fragment that supplies its layout and container id, puts KtzMainFragment in that container,
 * and picks the exit behavior from the SDK type.
 */
package com.lorreza.push.ui.fragment;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickBasisFragment;
import com.hz.wzsdk.core.ui.dialog.ExitDialog;
import com.lorreza.push.R;

public class KtzBasisFragment extends QuickBasisFragment {

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ktz_basis_layout;
    }

    @Override
    protected int getMainFragmentLayout() {
        return R.id.fl_container;
    }

    @Override
    protected SupportFragment getMainFragment() {
        return new KtzMainFragment();
    }

    @Override
    protected boolean onExit() {
        // For SDK type 1 an exit dialog is shown and false is returned; cancel clears the
        // inherited isExitDialogOn flag, and exit ends the process with System.exit(0).
        if (ContentConfig.getWz_sdk_type() == 1) {
            DialogApi.getInstance().showExitDialog(getActivity(), new ExitDialog.OnExitCallback() {
                @Override
                public void cancel() {
                    isExitDialogOn = false;
                }

                @Override
                public void exit() {
                    System.exit(0);
                }
            });
        } else {
            // Any other SDK type returns true straight away, with no dialog.
            return true;
        }
        return false;
    }
}
