/*
 * Shows a one-to-one chat with another user, whose id, name and avatar come from the starting
 * Intent, and keeps it current over HTTP. The newest history page loads on start, pull-to-refresh
 * prepends older pages using the next_id cursor held in mNext_id, and a repeating task polls for
 * new messages. Typed text or an uploaded picture is sent and the reply is appended. Every path
 * that adds messages also records image URLs and message ids in imgNum and imgId, in adapter
 * order, so tapping an image opens the viewer at the matching index.
 */
package com.yj.obrovia.module.zb

import app.obrovia.core.ApiUrls
import app.obrovia.core.net.http.Http as PageStatus
import app.obrovia.core.net.http.Http.Body as RequestBodies
import app.obrovia.core.net.http.callback.ApiCallback as HttpCallback
import app.obrovia.core.net.http.callback.ApiResponse as ToastPosition

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_ChatUserToUserAdapter
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.BitmapUtils
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.core.utils.NetVerifyUtils
import com.yj.obrovia.core.utils.PathUtils
import com.yj.obrovia.core.utils.StatusBarUtils
import com.yj.obrovia.core.utils.Toaster
import com.yj.obrovia.data.zb_my_message.Zb_MessageHistoryUserToUserData
import com.yj.obrovia.data.zb_my_message.Zb_MessageImgData
import com.yj.obrovia.data.zb_my_message.Zb_MessageNewQuestionUserToUserData
import com.yj.obrovia.data.zb_taskdetails.UserDTO
import com.yj.obrovia.decoration.CommonItemDecoration
import com.yj.obrovia.module.ImageViewerActivity
import com.yj.obrovia.utils.DensityUtils
import com.yj.obrovia.utils.MyTimeAsyncTask1
import com.yj.obrovia.utils.SoftKeyBoardListener

import java.io.File

import kotlinx.android.synthetic.main.zb_activity_chat_other.*

import org.json.JSONObject

class ZB_ChatOtherActivity : AppCompatActivity() {
	lateinit var employer_id: String
	lateinit var employer_name: String
	lateinit var employer_head_img: String
	/**
	 * Length of the input text after each edit; zero switches the input bar back to the camera
	 * button.
	 */
	var et_num = 0
	/**
	 * History paging cursor: 0 before the first load, then the next_id of each response; a
	 * response with 0 means no older page is left, and pull-to-refresh is turned off.
	 */
	var mNext_id = 0
	/**
	 * Request code passed to startActivityForResult by pickPicture and checked again in
	 * onActivityResult.
	 */
	val imageCode = 1
	/**
	 * Image URLs of loaded messages that have an image, kept parallel to imgId so index n in both
	 * lists refers to the same message.
	 */
	var imgNum = ArrayList<String>()
	var imgId = ArrayList<String>()
	/**
	 * The click listener reacts only to Zb_MessageImgData items; taps on other item types are
	 * ignored.
	 */
	val mAdapter = ZB_ChatUserToUserAdapter(this, ArrayList()).apply {
		setListener2(object : ZB_ChatUserToUserAdapter.OnItemClickListener {
			override fun <T> onItemClick(o: T, _position: Int) {
				if (o is Zb_MessageImgData) {
					var _id = 0
					// Finds where the tapped image's id sits in imgId; indexOf returns the first
					// match, so with no match _id stays 0 and the viewer opens at the first image.
					// Example: imgId [7, 9, 12] and tapped id 9 gives index 1.
					imgId.forEach {
						if (it == o.id) {
							_id = imgId.indexOf(it)
						}
					}
					var bundle = Bundle()
					// The viewer receives the whole image list plus a start index, so it can page
					// through every chat image.
					bundle.putSerializable("data", imgNum)
					bundle.putSerializable("index", _id)
					bundle.putSerializable("step_desc", "")
					ActivityStackManager.startActivity(ImageViewerActivity::class.java, bundle)
				}
			}
		})
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.zb_activity_chat_other)
		StatusBarUtils.transparencyBar(this, true)
		// Order matters: initView reads the lateinit ids from the Intent before initData sends
		// requests that use employer_id.
		initView()
		initData()
		initListener()
	}

	@SuppressLint("SetTextI18n")
	fun initView() {
		// Missing extras become empty strings, so each lateinit field is set before any request
		// reads it.
		employer_id = intent.getStringExtra("employer_id") ?: ""
		employer_name = intent.getStringExtra("employer_name") ?: ""
		employer_head_img = intent.getStringExtra("employer_head_img") ?: ""

		recycle.addItemDecoration(CommonItemDecoration(DensityUtils.dp2px(0F)))
		recycle.layoutManager = LinearLayoutManager(this)
		recycle.adapter = mAdapter
		tv_nickname.text = employer_name
		tv_id.text = "【ID：$employer_id】"
		// Only pulling down is enabled; it loads older messages, never newer ones.
		mRefreshLayout.setEnableRefresh(true)
		mRefreshLayout.setEnableLoadMore(false)
		mRefreshLayout.setOnRefreshListener { refreshLayout -> // 刷新数据
			refreshData(false)
		}
	}

	fun initData() {
		imgNum.clear()
		refreshData(true)
		// Starts the polling task with 1 as its argument; see startCountDown.
		startCountDown(1)
	}

	fun initListener() {
		btn_back.setOnClickListener { finish() }
		iv_camera.setOnClickListener { pickPicture() }
		// Text messages are sent with an empty image path.
		tv_send.setOnClickListener { sendMessage(et.getText().toString(), "") }
		et.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}

			// Only one of send and camera is visible: send while there is text, camera when the
			// field is empty, which also happens after sendMessage clears it.
			override fun afterTextChanged(s: Editable?) {
				et_num = s?.length ?: 0
				if (et_num == 0) {
					tv_send.visibility = View.GONE
					iv_camera.visibility = View.VISIBLE
				} else {
					tv_send.visibility = View.VISIBLE
					iv_camera.visibility = View.GONE
				}
			}
		})
		//软件盘监听
		var softKeyBoardListener = SoftKeyBoardListener(this)
		// Whenever the keyboard opens or closes, the scroll view jumps to its bottom so the latest
		// messages stay visible; on open the input also takes focus.
		softKeyBoardListener.setListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
			override fun keyBoardShow(height: Int) {
				scroll.fullScroll(NestedScrollView.FOCUS_DOWN)
				et.requestFocus()
			}

			override fun keyBoardHide(height: Int) {
				scroll.fullScroll(NestedScrollView.FOCUS_DOWN)
			}
		})
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Cancelled picks and results without data are ignored.
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == imageCode) {
				val imagePath = PathUtils.getPath(Uri.parse(data.data.toString()), this)
				// Compression runs on a new thread; the upload is then posted back to the main
				// looper so its callback can update views.
				Thread(Runnable {
					// The compressed copy goes into the app's files directory, named from app id,
					// user id and the picked file's name, e.g. picking /x/IMG_1.jpg gives
					// <appId>_<userId>_IMG_1.jpg_message.jpg.
					var filePath = ActivityStackManager.getApplicationContext().filesDir.path + "/" + ConfigManager.getInstance().appId + "_" + ConfigManager.getInstance().userId + "_" + imagePath?.substringAfterLast('/') + "_message.jpg"
					// If compressFile returns false, the original file is uploaded instead and
					// toastInDebug reports the failure.
					if (!BitmapUtils.compressFile(imagePath, 480, 800, 80, filePath)) {
						filePath = imagePath

						Toaster.getInstance().toastInDebug("压缩失败")

					}
					val s1 = filePath
					Handler(Looper.getMainLooper()).post(Runnable {
						PageStatus.newRequest(ApiUrls.uploadFileUrl())
							.body(RequestBodies.newBuilder().file("file", File(s1)).build())
							.perform(object : HttpCallback<String>() {
								override fun onResponse(response: ToastPosition<String, String>) {
									// On a successful upload, the server's "Path" value is sent as
									// an image message with empty text.
									if (NetVerifyUtils.isImgSuccess(response)) { //返回成功
										val path = NetVerifyUtils.getDataString(response.result().toString(), "Path")
										sendMessage("", path)
									}
								}

								// Upload failures only show a toast; nothing is retried.
								override fun onException(e: Exception?) {
									Toaster.getInstance()
										.toastInDebug("上传失败，请重新上传")
								}
							})
					})

				}).start()
			}
		}
	}

	/**
	 * Current polling task, held so startCountDown can cancel the old one and onDestroy can stop
	 * it.
	 */
	var mTimeAsyncTask: MyTimeAsyncTask1? = null

	override fun onDestroy() {
		super.onDestroy()
		mTimeAsyncTask?.cancel(true)
	}

	//********************************************工具方法**********************************************
	private fun pickPicture() {
		// ACTION_GET_CONTENT is tried first; if starting it throws, ACTION_PICK is used with the
		// same image type and request code.
		try {
			val intent = Intent(Intent.ACTION_GET_CONTENT)
			intent.type = "image/*"
			startActivityForResult(intent, imageCode)
		} catch (e: Exception) {
			val intent = Intent(Intent.ACTION_PICK)
			intent.type = "image/*"
			startActivityForResult(intent, imageCode)
		}
	}

	/**
	 * isFirst true loads the newest page and replaces the adapter list; false loads the page
	 * before mNext_id and prepends it.
	 */
	private fun refreshData(isFirst: Boolean) { //拉取二人聊天记录
		if (isFirst == true) {
			// On the first load, message_id is still 0.
			PageStatus.newRequest(ApiUrls.chatHistoryUrl())
				.intParam("is_first", 1)
				.intParam("message_id", mNext_id)
				.param("user_id", employer_id)
				.header("authorization", ConfigManager.getInstance().token)
				.perform(object : HttpCallback<String>() {
					override fun onResponse(response: ToastPosition<String, String>) {
						val body = response.result().toString()
						val bodys = JSONObject(body)
						val info = JSONObjectInUtils.getPublicFiled(bodys.optJSONObject("data"), Zb_MessageHistoryUserToUserData::class.java)
						mNext_id = info.next_id
						// Each parsed message gets the "user" object at the same index in
						// data.rows; the counter i walks the raw array in step with the list.
						val list = JSONObjectInUtils.getArrayList(bodys.optJSONObject("data")?.optJSONArray("rows"), Zb_MessageNewQuestionUserToUserData::class.java).apply {
							var i = 0
							forEach {
								val user = JSONObjectInUtils.getPublicFiled(bodys.optJSONObject("data")?.optJSONArray("rows")?.optJSONObject(i++)?.optJSONObject("user"), UserDTO::class.java)
								it.user = user
							}
						}
						info.rows = list
						if (!info.rows.isEmpty()) {
							info.rows.forEach {
								if (it.img.length > 0) {
									imgNum.add(it.img)
									imgId.add(it.id)
								}
							}
							mAdapter.setList(info.rows.toList(), scroll)
						}
						//如果返回的数据，next_id为0，则禁用下拉刷新
						if (mNext_id == 0) {
							mRefreshLayout.setEnableRefresh(false)
						}
					}

					// The first load starts no refresh indicator, so there is nothing to finish
					// here.
					override fun onEnd() {}
				})
		} else {
			// Older-page request: is_first 0, with the cursor from the previous response.
			PageStatus.newRequest(ApiUrls.chatHistoryUrl())
				.intParam("is_first", 0)
				.intParam("message_id", mNext_id)
				.param("user_id", employer_id)
				.header("authorization", ConfigManager.getInstance().token)
				.perform(object : HttpCallback<String>() {
					override fun onResponse(response: ToastPosition<String, String>) {
						val body = response.result().toString()
						val bodys = JSONObject(body)
						val info = JSONObjectInUtils.getPublicFiled(bodys.optJSONObject("data"), Zb_MessageHistoryUserToUserData::class.java)
						mNext_id = info.next_id
						val list = JSONObjectInUtils.getArrayList(bodys.optJSONObject("data")?.optJSONArray("rows"), Zb_MessageNewQuestionUserToUserData::class.java).apply {
							var i = 0
							forEach {
								val user = JSONObjectInUtils.getPublicFiled(bodys.optJSONObject("data")?.optJSONArray("rows")?.optJSONObject(i++)?.optJSONObject("user"), UserDTO::class.java)
								it.user = user
							}
						}
						info.rows = list
						if (!info.rows.isEmpty()) {
							// Older images are collected separately and inserted at index 0, so
							// both lists stay in chat order, like the adapter insert at position
							// 0. Example: imgNum [c, d] with older [a, b] becomes [a, b, c, d].
							val imgTemp=ArrayList<String>()
							val imgIdTemp =ArrayList<String>()
							info.rows.forEach {
								if (it.img.length > 0) {
									imgTemp.add(it.img)
									imgIdTemp.add(it.id)
								}
							}
							imgNum.addAll(0,imgTemp)
							imgId.addAll(0,imgIdTemp)
							mAdapter.addData(info.rows.toList(), scroll, 0)
						}
						//如果返回的数据，next_id为0，则禁用下拉刷新
						if (mNext_id == 0) {
							mRefreshLayout.setEnableRefresh(false)
						}
					}

					override fun onEnd() { //隐藏加载框
						// Stops the pull-to-refresh indicator that the user's pull started.
						mRefreshLayout.finishRefresh()
					}
				})
		}
	}

	/**
	 * Sends one message to employer_id; callers pass either text with an empty path, or an
	 * uploaded image path with empty text.
	 */
	private fun sendMessage(text: String, path: String) {
		PageStatus.newRequest(ApiUrls.sendMessageUrl())
			.param("message", text)
			.param("img", path)
			.param("user_id", employer_id)
			.header("authorization", ConfigManager.getInstance().token)
			.perform(object : HttpCallback<String>() {
				override fun onResponse(response: ToastPosition<String, String>) {
					val body = response.result().toString()
					val bodys = JSONObject(body)
					// The response's data array holds the messages to append; each gets its user
					// object by index, as in refreshData.
					val list = JSONObjectInUtils.getArrayList(bodys.optJSONArray("data"), Zb_MessageNewQuestionUserToUserData::class.java).apply {
						var i = 0
						forEach {
							val user = JSONObjectInUtils.getPublicFiled(bodys.optJSONArray("data")?.optJSONObject(i++)?.optJSONObject("user"), UserDTO::class.java)
							it.user = user
						}
					}
					// New images go to the end of imgNum and imgId, matching addData appending
					// them at the end of the adapter.
					if (!list.isEmpty()) {
						list.forEach {
							if (it.img.length > 0) {
								imgNum.add(it.img)
								imgId.add(it.id)
							}
						}

						mAdapter.addData(list.toList(), scroll, et)
					}
					//发送后的文本为0，清空文本
					et.setText(null)
				}

				override fun onEnd() {}
			})
	}

	/**
	 * Cancels any running polling task and replaces it with a new MyTimeAsyncTask1 built from
	 * settime.
	 */
	fun startCountDown(settime: Int) {
		mTimeAsyncTask?.cancel(true)
		mTimeAsyncTask = MyTimeAsyncTask1(settime, object : MyTimeAsyncTask1.onProgressListener {
			override fun onProgress(second: Int) {
				// Polls only on ticks whose second is a multiple of 3, e.g. 3, 6 or 9; all other
				// ticks do nothing.
				if (second % 3 == 0) {
					PageStatus.newRequest(ApiUrls.newMessagesUrl())
						.param("user_id", employer_id)
						.header("authorization", ConfigManager.getInstance().token)
						.perform(object : HttpCallback<String>() {
							override fun onResponse(response: ToastPosition<String, String>) {
								val body = response.result().toString()
								val bodys = JSONObject(body)
								val list = JSONObjectInUtils.getArrayList(bodys.optJSONArray("data"), Zb_MessageNewQuestionUserToUserData::class.java).apply {
									var i = 0
									forEach {
										val user = JSONObjectInUtils.getPublicFiled(bodys.optJSONArray("data")?.optJSONObject(i++)?.optJSONObject("user"), UserDTO::class.java)
										it.user = user
									}
								}
								if (!list.isEmpty()) {
									list.forEach {
										// Messages with a null or empty img add nothing to the
										// image lists.
										if (!it.img.isNullOrEmpty()) {
											imgNum.add(it.img)
											imgId.add(it.id)
										}
									}
									// Polled messages are appended at the end of the adapter,
									// after those already shown.
									mAdapter.addData(list.toList(), scroll)
								}
							}

							override fun onEnd() {}
						})
				}
			}

			override fun onEnd() {}
		})
	}
}
