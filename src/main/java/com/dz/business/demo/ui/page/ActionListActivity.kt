/*
 * Builds a debug screen at runtime: initView calls addSection once per feature group, and each
 * call adds an optional colored title and a horizontal row to the root container, with a builder
 * filling that row. Buttons open dialogs and pages through the MR routers, write values into
 * BaseKv, or route a typed deeplink. addSection and addRowButton share colorIndex, so successive
 * blocks rotate through colors. The logout button calls the view model, whose statusResult is
 * observed from attachLifecycle and handled by onLogoutResult.
 */
package com.dz.business.demo.ui.page

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.device.ServerTime
import app.kv.data.BaseKv
import app.toast.ToastUtils
import com.dz.business.base.demo.DemoMR
import com.dz.business.base.main.MainMR
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.splash.SplashMR
import com.dz.business.base.teenager.TeenagerMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.welfare.WelfareMR
import com.dz.business.bridge.util.AppManager
import com.dz.business.demo.databinding.DemoActionListActivityBinding
import com.dz.business.demo.vm.ActionListActivityVM
import com.dz.foundation.base.module.AppModule
import com.dz.platform.common.router.SchemeRouter

/**
 * 基础功能页面
 */
class ActionListActivity :
	BaseActivity<DemoActionListActivityBinding, ActionListActivityVM>() {
	/**
	 * Rotating index into colors; it is advanced before use and wrapped back into 0 to size-1 by
	 * addSection and addRowButton.
	 */
	private var colorIndex: Int = 0

	/**
	 * Background palette cycled once per block; its size sets the rotation period.
	 */
	val colors = intArrayOf(-6308283, -1387393, -2560781)

	/**
	 * Adds a button to the given horizontal row with weight 1, so it shares width with edit fields
	 * of weight 3.
	 */
	private fun addLayoutButton(
		layout: LinearLayout,
		explain: String,
		onClickListener: View.OnClickListener
	): Button {
		val button = Button(this)
		button.text = explain
		button.setOnClickListener(onClickListener)
		layout.addView(
			button,
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply { weight = 1F })
		return button
	}

	/**
	 * Unlike addLayoutButton, puts the button in its own colored full-width wrapper appended
	 * directly to llRoot, not to the section row. Inside a ContentBuilder it therefore lands
	 * between the section title and the section row, because addSection appends the row only after
	 * the builder returns.
	 */
	private fun addRowButton(explain: String, onClickListener: View.OnClickListener): Button {

		// Pre-increment then modulo: starting from 0, successive calls use indexes 1, 2, 0, 1 and
		// so on. The next line keeps colorIndex itself bounded, so the increment never grows
		// without limit.
		val backgroundColor = colors[(++colorIndex) % colors.size]
		colorIndex %= colors.size
		val layout = LinearLayout(this)
		layout.setBackgroundColor(backgroundColor)

		val button = Button(this)
		button.text = explain
		button.setOnClickListener(onClickListener)

		layout.addView(
			button,
			ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
		)
		viewBinding.llRoot.addView(layout)
		return button
	}

	/**
	 * Null or empty content and hint are skipped, leaving the EditText defaults. Weight 3 gives
	 * the field three quarters of the row next to one weight-1 button.
	 */
	private fun addEditField(
		layout: LinearLayout,
		content: String?,
		hint: String?
	): EditText {
		val editText = EditText(this)
		if (!TextUtils.isEmpty(content)) editText.setText(content)
		if (!TextUtils.isEmpty(hint)) editText.hint = hint
		layout.addView(
			editText,
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply { weight = 3F })
		editText.clearFocus()
		return editText
	}

	/**
	 * Takes the next color once and uses it for both the title and the row, so they read as one
	 * block. A null or empty name adds no title. The builder runs before the row is attached to
	 * llRoot.
	 */
	private fun addSection(
		name: String?,
		builder: ContentBuilder
	): LinearLayout {
		val backgroundColor = colors[(++colorIndex) % colors.size]
		colorIndex %= colors.size
		if (!TextUtils.isEmpty(name)) {

			val textView = TextView(this)
			textView.setBackgroundColor(backgroundColor)
			textView.text = name
			textView.layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
			viewBinding.llRoot.addView(textView)
		}
		val layout = LinearLayout(this)
		layout.setBackgroundColor(backgroundColor)
		layout.orientation = LinearLayout.HORIZONTAL
		builder.addContent(layout)
		viewBinding.llRoot.addView(layout)
		return layout
	}

	override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
		super.attachLifecycle(lifecycleOwner)
		// Logout results arrive here for the lifetime of lifecycleOwner; the logout button itself
		// only triggers viewModel.logout.
		viewModel.statusResult.observe(lifecycleOwner, this::onLogoutResult)
	}


	override fun initEvents() {

	}

	override fun initView() {
		addSection("青少年模式", object : ContentBuilder {
			override fun addContent(layout: LinearLayout) {
				addRowButton("青少年模式弹窗") {
					TeenagerMR.get().teenagerModeDialog().start()
				}
				addRowButton("单日阅读超时弹窗") {
					TeenagerMR.get().overtimeDialog().start()
				}
				addRowButton("不在规定时间弹窗") {
					TeenagerMR.get().transfiniteDialog().start()
				}

				// Prefilled with 40, so the adjacent button can be tapped without typing.
				val max_view = addEditField(layout,"40","单日阅读最大时长(分钟)")

				addLayoutButton(
					layout,"设置单日阅读最大时长(分钟)"){
					val text=max_view.text.toString()
					// Empty input stores 0. Text that toIntOrNull rejects, such as 12a, leaves the
					// stored value unchanged, while 40 stores 40.
					if (text.isNotEmpty()){
						text.toIntOrNull()?.let { BaseKv.teenagerOverTime = it }
					}
					else {
						BaseKv.teenagerOverTime = 0
					}
				}
			}
		})

		addSection("路由跳转", object : ContentBuilder {
			override fun addContent(layout: LinearLayout) {

				val view =
					addEditField(layout,"", "输入deeplink地址")
				addLayoutButton(layout,"deeplink跳转") {
					// The raw text is passed as is, including an empty string.
					SchemeRouter.route(view.text.toString())
				}
			}
		})

		addSection("版本升级", object : ContentBuilder {
			override fun addContent(layout: LinearLayout) {
				// The four buttons differ only in title, content length and the value given to
				// setForceUpdate: 0 for the first two and 1 for the last two.
				addLayoutButton(layout,"普通") {
					val updateIntent = MainMR.get().updateAppDialog()
					updateIntent.setTitle("新版本上线新版本上线新版本上线新")
					updateIntent.setAddress("https://download.example/dk")
					updateIntent.setContent(
						"当前版本过低，可能会影响听书功能哟，请尽快更新吧～ \n" +
								"【新版本新增功能】\n" +
								"1、优化听书功能，听书支持播放\n" +
								"1、优化听书功能，听书支持播放\n" +
								"1、优化听书功能，听书支持播放\n" +
								"1、优化听书功能，听书支持播放\n" +
								"2、优化听书功能，听书支持播放\n" +
								"2、优化听书功能，听书支持播放\n" +
								"2、优化听书功能，听书支持播放"
					)
					updateIntent.setForceUpdate(0)
					updateIntent.setVersion("1.0.110")
					updateIntent.start()
				}
				addLayoutButton(layout,"最少文本") {
					val updateIntent = MainMR.get().updateAppDialog()
					updateIntent.setTitle("新版本上线啦～")
					updateIntent.setAddress("https://download.example/dk")
					updateIntent.setContent(
						"当前版本过低，请尽快更新吧～ \n" +
								"【新版本新增功能】\n" +
								"1、优化听书功能，听书支持播放\n" +
								"1、优化听书功能，听书支持播放\n" +
								"1、优化听书功能，听书支持播放"
					)
					updateIntent.setForceUpdate(0)
					updateIntent.setVersion("1.0.110")
					updateIntent.start()
				}
				addLayoutButton(layout,"强制") {
					val updateIntent = MainMR.get().updateAppDialog()
					updateIntent.setTitle("新版本上线啦～")
					updateIntent.setAddress("https://download.example/dk")
					updateIntent.setContent(
						"当前版本过低，可能会影响听书功能哟，请尽快更新吧～ \n" +
								"【新版本新增功能】\n" +
								"1、优化听书功能，听书支持播放\n" +
								"1、优化听书功能，听书支持播放\n" +
								"1、优化听书功能，听书支持播放\n" +
								"1、优化听书功能，听书支持播放\n" +
								"2、优化听书功能，听书支持播放\n" +
								"2、优化听书功能，听书支持播放\n" +
								"2、优化听书功能，听书支持播放"
					)
					updateIntent.setForceUpdate(1)
					updateIntent.setVersion("1.0.110")
					updateIntent.start()
				}
				addLayoutButton(layout,"强制最少文字") {
					val updateIntent = MainMR.get().updateAppDialog()
					updateIntent.setTitle("新版本上线啦～")
					updateIntent.setAddress("https://download.example/dk")
					updateIntent.setContent("当前版本过低，请尽快更新吧～")
					updateIntent.setForceUpdate(1)
					updateIntent.setVersion("1.0.110")
					updateIntent.start()
				}
			}

		})

		addSection("运营位弹窗", object : ContentBuilder {
			override fun addContent(layout: LinearLayout) {
				addLayoutButton(layout,"个人信息保护指引") {
					val intent = SplashMR.get().privacyPolicy()
					// Agreeing reports consent to AppModule; refusing closes this screen.
					intent.setAgree {
						AppModule.INSTANCE.onAgreeProtocol(true)
					}
					intent.setRefuse {
						finish()
					}
					intent.start()
				}
				addLayoutButton(layout,"隐私政策更新") {
					val intent = MainMR.get().privacyPolicyUpdate()
					intent.setAgree {
						// Records ServerTime.elapsedBaseMillis as the agreement time; refusal
						// calls AppManager.redirectToLogin instead.
						BaseKv.lastPrivacyProtocolTime =
							ServerTime.elapsedBaseMillis
					}
					intent.setRefuse {
						AppManager.redirectToLogin()
					}
					intent.start()
				}
				addLayoutButton(layout,"打开推送") {
					WelfareMR.get().openPush().start()
				}
			}
		})
		addSection("注销账号", object : ContentBuilder {
			override fun addContent(layout: LinearLayout) {
				addRowButton("注销账号") {
					viewModel.logout()
				}
			}
		})
		addSection("设备单位信息", object : ContentBuilder {
			override fun addContent(layout: LinearLayout) {
				addRowButton("设备单位信息") {
					DemoMR.get().displayInfoDialog().start()
				}
			}
		})
	}

	/**
	 * Null is ignored. A value of 1 opens the logout success page and closes this screen, and 0
	 * shows viewModel.errorMessage as a toast when it is non-null. Any other value does nothing.
	 */
	private fun onLogoutResult(integer: Int?) {
		if (integer == null) return
		if (integer == 1) {
			PersonalMR.get().logoutSuccess().start()
			finish()
			return
		}
		if (integer == 0 && viewModel.errorMessage != null) {
			ToastUtils.showToastIfNotEmpty(viewModel.errorMessage)
		}
	}

	override fun initObserver() {

	}

	/**
	 * Callback that lets each section fill its row; addSection supplies the row and attaches it
	 * only after addContent returns.
	 */
	private interface ContentBuilder {

		fun addContent(layout: LinearLayout)

	}
}
