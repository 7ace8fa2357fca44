/*
 * Builds a feedback screen with a picture grid capped at six entries, a reason field with a live
 * character counter, and a commit button that shows a success dialog. initData sets up the grid
 * and the counter, then registers a listener that passes media-selection results to the grid.
 * onBindLayout supplies the layout.
 */
package com.yj.obrovia.module

import app.obrovia.core.media.ResultCallback as AppCore
import app.obrovia.core.media.MediaEvents as CallType
import app.obrovia.core.media.MediaResult as CallResult
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.yj.obrovia.R
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.dialog.SuccessHintDialog
import com.yj.obrovia.view.NineRecylerView

class FeedbackActivity : BaseActivity() {

    // Forwards media selection results to the image grid
    private fun register() {
        addListener(CallType.MEDIA_SELECTED, object : AppCore<CallResult>() {
            override fun onResult(result: CallResult) {
                // The grid is looked up again on each result instead of being kept in a field.
                val recyclerView = findViewById<NineRecylerView>(R.id.mNineRecylerView)
                recyclerView.onResult(result)
            }
        })

    }

    override fun initData() {

        var recyclerView = findViewById<NineRecylerView>(R.id.mNineRecylerView)
        recyclerView.setMaxNum(6)

        val etReason = findViewById<EditText>(R.id.etReason)
        etReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The label shows the current length against 100, so 12 typed characters display
                // "12/100".
                findViewById<TextView>(R.id.tv_tips).text = "${s.length}/100"
            }
        })
        register()
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btnCommit).setOnClickListener {
            // Tapping commit only shows the dialog; the reason text and chosen pictures are not
            // read here.
            SuccessHintDialog.builder(this).show()

        }
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_feedback
    }
}
