package com.yj.obrovia.module;

import android.app.Dialog;

/** What confirming a {@link com.yj.obrovia.dialog.RiskNotesDialog} does. */
public abstract class RiskConfirmListener {
    public abstract void run(Dialog dialog);
}
